/*
 * Gives the shared AI effect view model the settings for the face-pretty effect: log and request
 * tags, a file prefix, a default source image, a page size of 2 and a placeholder first item.
 * convertImage sends the source image to VolcNetHelper.facePretty and returns the image from the
 * response.
 */
package com.quaronia.finevideo.module.aieffect.facepretty

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import unnamed.StringDecoder

class AIEffectFacePrettyViewModel : AIEffectCommonViewModel() {

    /**
     * Decoded once when the instance is created, and logTag returns it.
     */
    val cacheKey: String = StringDecoder.decode("", "")

    // 日志TAG
    override val logTag: String
        get() = cacheKey

    // 默认文件保存前缀
    override val filePrefix: String
        get() = defaultTag

    // 默认原图BASE64
    override val originBase64: String
        get() = StringDecoder.decode("", "")

    /**
     * Page size of 2 given to the common view model, half the convert-photo value.
     */
    override val pageSize: Int
        get() = 2

    // 接口请求TAG
    override val requestTag: String
        get() = StringDecoder.decode("", "")

    // 创建空列表项目
    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        // Built fresh on each call, with its strings decoded again every time.
        return AIEffectClassifyInfoItem(
            2, "", "", "", StringDecoder.decode("", ""), "", 0,
            StringDecoder.decode("", ""), 0, 21
        )
    }

    // 实际执行图像转换操作
    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        // Returns the response's image field, which may be null. targetItem is not sent with the
        // request.
        return VolcNetHelper.facePretty(originImgBase64).image
    }

    companion object {
        /**
         * The companion decodes this once for all instances, and filePrefix returns it.
         */
        val defaultTag: String = StringDecoder.decode("", "")
    }

}
