/*
 * Holds the data needed to produce a face-fusion result: template identifiers, type and lock
 * values, cover images, template info entries, the template width and height pair, the user's
 * chosen local faces, output paths, export destination and watermark flag. @Keep stops code
 * shrinking from removing or renaming it. The two output paths are the only mutable fields. clone
 * builds a copy that differs only in export type and watermark flag.
 */
package com.quaronia.finevideo.module.detail.face.bean

import androidx.annotation.Keep

import com.quaronia.business.bean.FuseFaceTemplateInfoItem

import unnamed.FaceItem

/**
 * Describe:包含用户选择的表情、模板信息等生产合成需要的数据Holder
 */
@Keep
data class FaceMakingInfo(
    val templateName: String,
    val templateId: String,
    val templateType: Int,
    val lockType: Int,
    val videoType : Int,
    val modelId : String,
    val projectId : String,
    val coverImg: String,
    val coverGifImg: String,
    val videoId: String,
    val id: String,
    val templateFaceId: String,
    val templateInfoList: List<FuseFaceTemplateInfoItem>,
    val templateWidthHeightPair: Pair<Int, Int>,
    val localFaceList: List<FaceItem>,
    val isVideo :Boolean,
    //私有存储输出视频路径
    var privateOutputFilePath: String = "",
    //公有存储输出视频路径
    var publicOutputFilePath: String = "",
    val exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM,
    val hasWatermark: Boolean = false
) {
    /**
     * 拷贝一个新实例
     */
    fun clone(
        modifiedExportType: FaceMakingExportType,
        modifiedHasWatermark: Boolean
    ): FaceMakingInfo {
        // Lists and the pair are passed by reference, so the copy shares them with this instance,
        // and the current output path values are carried over.
        return FaceMakingInfo(
            templateName,
            templateId,
            templateType,
            lockType,
            videoType,
            modelId,
            projectId,
            coverImg,
            coverGifImg,
            videoId,
            id,
            templateFaceId,
            templateInfoList,
            templateWidthHeightPair,
            localFaceList,
            isVideo,
            privateOutputFilePath,
            publicOutputFilePath,
            modifiedExportType,
            modifiedHasWatermark
        )
    }

}
