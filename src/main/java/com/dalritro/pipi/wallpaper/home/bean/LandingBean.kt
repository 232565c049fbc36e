/*
 * Landing wallpaper model built on BaseBean and ExecItem. type feeds itemType, id feeds the exec
 * id as text, and vipFeatures is returned unchanged. elementGroup starts as an empty list rather
 * than null, so callers can iterate it without a null check.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecItem
import unnamed.StringDecoder

/**
 * 降落bean实体
 */
@Keep
class LandingBean(var type : Int = 0) : BaseBean(), ExecItem {
    var auhor: String? = null
    var downloadCount: Int = 0
    var elementGroup: ArrayList<LandingElementGroupBean> = ArrayList()
    var id: Int = 0
    var likeCount: Int = 0
    /**
     * Only this class can assign make. userMake below is a separate flag that anyone can set.
     */
    var make: Boolean = false
        private set
    var previewImage: String? = null
    var size: Int = 0
    var sourceImage: String? = null
    var userMake: Boolean = false
    var vipFeatures: Int = 0
    var wallpaperName: String? = null

    override val itemType: Int get() {
        return type
    }

    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    /**
     * Always returns null, so no author photo comes from this model.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    /**
     * Lists every field, including both make and userMake. Each field follows a
     * StringDecoder.decode piece, and the text ends with ")".
     */
    override fun toString(): String {
        return "${StringDecoder.decode("")}${type}${StringDecoder.decode("")}${auhor}" +
                "${StringDecoder.decode("")}${downloadCount}" +
                "${StringDecoder.decode("")}${elementGroup}" +
                "${StringDecoder.decode("")}${id}" +
                "${StringDecoder.decode("")}${likeCount}" +
                "${StringDecoder.decode("")}${previewImage}" +
                "${StringDecoder.decode("")}${sourceImage}" +
                "${StringDecoder.decode("")}${size}" +
                "${StringDecoder.decode("")}${vipFeatures}" +
                "${StringDecoder.decode("")}${wallpaperName}" +
                "${StringDecoder.decode("")}${userMake}" +
                "${StringDecoder.decode("")}${make})"
    }
}
