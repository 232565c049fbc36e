/*
 * Holds one material entry as an ExecItem, mapping name, video number and VIP status to exec name,
 * id and VIP features; mixed video and image URLs come from the layer list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import unnamed.ExecItem

@Keep
open class MaterialBean(
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick: Boolean = false,
    // 图片组装模块结果列表，保存图层信息的列表
    val layoutInfos: List<ImgStickerLayout> = emptyList(),
    // 人脸模版标识：0-普通，1-双人
    val faceType: Int = 0,
    val photoFaceResp: PhotoFaceResp? = null,
) : BaseBean(), ExecItem {
    /**
     * A null name or videoNo yields an empty string.
     */
    override fun getExtName() = name ?: ""
    override fun getExecId() = videoNo ?: ""
    override fun getExecVipFeatures() = vipStatus
    override val itemType: Int get() = 0

    val isDualFaceType get() = faceType == 1
    /**
     * Takes the url of the first layer whose type is 1, so types [2, 1] give the second layer's
     * url; if no layer matches, the result is an empty string.
     */
    val mixVideoUrl: String
        get() = if (layoutInfos.isNullOrEmpty()) "" else layoutInfos.firstOrNull { it.type == 1 }?.url ?: ""
    val mixImgUrl: String
        get() = if (layoutInfos.isNullOrEmpty()) "" else layoutInfos.firstOrNull { it.type == 2 }?.url ?: ""
}
