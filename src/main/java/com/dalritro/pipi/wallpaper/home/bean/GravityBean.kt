/*
 * Wallpaper item model that extends BaseBean and answers ExecItem from its own fields. type
 * becomes itemType, id becomes the exec id as text, and vipFeatures is returned unchanged. Image
 * data sits in imageGroup and xlist, which are both null until assigned.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecItem
import unnamed.StringDecoder

@Keep
class GravityBean(var type : Int = 0) : BaseBean(), ExecItem {
    var depth: Int = 0
    var downloadCount: Int = 0
    var fm = true
    var id: Int = 0
    var imageGroup: ArrayList<GravityGroup>? = null
    var likeCount: Int = 0
    var maskAble: Boolean = false
    var mb: Boolean = false
    var previewImage: String? = null
    var size: Long = 0
    var sourceType: Int = 0
    /**
     * The private setter lets only this class assign vipFeatures. Outside code can read it here or
     * through getExecVipFeatures, but cannot change it.
     */
    var vipFeatures: Int = 0
        private set
    var wallpaperName: String? = null
    var xlist: ArrayList<Float>? = null

    /**
     * type is read on every access, so a later change to type shows at once.
     */
    override val itemType: Int get() {
        return type
    }

    /**
     * id 42 gives "42", and the default 0 gives "0".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun toString(): String {
        return "${StringDecoder.decode("")}${type}" +
                "${StringDecoder.decode("")}${id}" +
                "${StringDecoder.decode("")}${depth}" +
                "${StringDecoder.decode("")}${downloadCount}" +
                "${StringDecoder.decode("")}${likeCount}" +
                "${StringDecoder.decode("")}${previewImage}" +
                "${StringDecoder.decode("")}${size}" +
                "${StringDecoder.decode("")}${wallpaperName}" +
                "${StringDecoder.decode("")}${imageGroup}" +
                "${StringDecoder.decode("")}${maskAble}" +
                "${StringDecoder.decode("")}${sourceType}" +
                "${StringDecoder.decode("")}${xlist}" +
                "${StringDecoder.decode("")}${fm}" +
                "${StringDecoder.decode("")}${mb}" +
                "${StringDecoder.decode("")}${vipFeatures})"
    }

    /**
     * Always returns null, because this model holds no author.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }


}
