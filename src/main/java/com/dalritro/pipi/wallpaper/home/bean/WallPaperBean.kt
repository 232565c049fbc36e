/*
 * Holds one wallpaper list entry: media URLs, names, tag text, counts, user flags and author, most
 * defaulting to empty strings, zero or false. The type passed to the constructor becomes itemType.
 * The ExecItem methods hand out the id as a string, the author and vipFeatures. Cover and
 * background URLs are read from the first and second entries of imageGroup.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecItem
import unnamed.StringDecoder

/**
 * 描述 列表中的数据Bean
 */
@Keep
class WallPaperBean (var type:Int= 0) : BaseBean() ,ExecItem{
    var videoUrl: String? = "" // 视频URL
    var downloadUrl: String? = "" // 下载URL
    var designer: String = "" // 设计师
    var tags: String? = "" // 标签
    var wallpaperImg: String = "" // 壁纸图片
    var wallpaperName: String = "" // 壁纸名称
    /**
     * Position matters: index 0 feeds getCoverUrl and index 1 feeds bgUrl.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList() // 图片组
    var videoSize: String = "" // 视频大小
    var reSizeImg: String = "" // 调整尺寸的图片
    var videoImg: String? = "" // 视频图片

    var imgUrls: ArrayList<String>? =  ArrayList()

    var tagDes: String? = "" // tag 描述
    var tagName: String? = "" // tag 名字
    var tagDayStr: String? = ""
    var rowDoc: String? = ""
    var week: String? = ""

    var wds: ArrayList<KeyWordsBean> = ArrayList()

    var previewImage: String? = "" // 展示的图片
    var categoryId = 0
    var id = 0
    /**
     * These count strings are kept apart from collectNum and likeNum below, and nothing here keeps
     * each pair in step.
     */
    var collectNumStr: String = ""
    var likeNumStr: String = ""

    var downloadNum = 0
    var collectNum = 0
    var likeNum = 0
    /**
     * Only code inside this class can assign it; other code reads it through getExecVipFeatures.
     */
    var vipFeatures:Int = 0
        private set
    var author: AuthorBean? = null
    var isSelect = false // 是否选中
    var isClick = false // 是否点击
    var collectStatus = false // 收藏状态
    var likeStatus = false // 点赞状态
    var isOccupy = false // 假数据，一般用来占个空位的
    var localPathBean:LocalPathBean? = null
    var userMakeWallpaper:Boolean =  false
    // 第二张图片的地址，没有时为空串
    val bgUrl: String get() = imageGroup?.let { if (it.size >= 2) (it[1]?.imgUrl ?: "") else "" } ?: ""
    // 第一张图片的地址，没有时为空串
    fun getCoverUrl(): String {
        // A null list yields null, which the outer elvis turns into an empty string; an empty
        // list, a null first entry or a null imgUrl also end as an empty string.
        return (if(imageGroup == null)  {
            null
        } else if (imageGroup!!.size >= 1 && null != imageGroup!![0]) {
            imageGroup!![0]?.imgUrl ?: ""
        } else "") ?: ""
    }
    /**
     * This flag is separate from userMakeWallpaper, and neither flag updates the other.
     */
    var make: Boolean =  false // 壁纸是否自己制作的

    var userMakeWallpaperId:String? = null
    // 本地壁纸开始播放的时间
    var startPlayTime = 0L

    override val itemType: Int
        get() = this.type
    /**
     * The default id of 0 gives the string "0".
     */
    override fun getExecId(): String = this.id.toString()
    override fun getExecAuthorPhoto(): AuthorBean? = this.author
    override fun getExecVipFeatures(): Int = this.vipFeatures

    override fun toString(): String {
        // Writes the fields in a fixed order, each preceded by a StringDecoder.decode result, and
        // ends with itemType and a closing parenthesis.
        return "${StringDecoder.decode("")}$type${StringDecoder.decode("")}$pageNo${StringDecoder.decode("")}$videoUrl${StringDecoder.decode("")}$downloadUrl${StringDecoder.decode("")}$collectNum${StringDecoder.decode("")}" +
                "$collectNumStr${StringDecoder.decode("")}$designer${StringDecoder.decode("")}$likeNum${StringDecoder.decode("")}$likeNumStr${StringDecoder.decode("")}$tags${StringDecoder.decode("")}$downloadNum${StringDecoder.decode("")}" +
                "$wallpaperImg${StringDecoder.decode("")}$likeStatus${StringDecoder.decode("")}$id${StringDecoder.decode("")}$wallpaperName${StringDecoder.decode("")}$categoryId${StringDecoder.decode("")}$collectStatus${StringDecoder.decode("")}" +
                "$imageGroup${StringDecoder.decode("")}$videoSize${StringDecoder.decode("")}$reSizeImg${StringDecoder.decode("")}$vipFeatures${StringDecoder.decode("")}$author${StringDecoder.decode("")}$wallpaperExposure${StringDecoder.decode("")}" +
                "$wallpaperIntentionPercent${StringDecoder.decode("")}$imgUrls${StringDecoder.decode("")}$tagDes${StringDecoder.decode("")}$tagName${StringDecoder.decode("")}$tagDayStr${StringDecoder.decode("")}$rowDoc${StringDecoder.decode("")}$week" +
                "${StringDecoder.decode("")}$itemType)"
    }
}
