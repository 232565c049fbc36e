/*
 * Runs the image-animation AI effect on top of the common AI effect view model, supplying its file
 * prefix, log tag, page size, empty item and conversion logic. startConversion runs in a
 * network-lifetime scope that turns loading on and asks VolcNetHelper for an animation video. A
 * non-empty result is stored, saved to a file, posted to convertedPathLiveData and selected. Any
 * failure goes to reportError, and loading is turned off in finally on every path.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.Logger2
import unnamed.StringDecryptor

class AIEffectImageAnimationViewModel : AIEffectCommonViewModel() {

    companion object {
        @JvmField
        val imageTag: String = StringDecryptor.decrypt("", "")
        @JvmField
        val promptPrefix: String = StringDecryptor.decrypt("", "")
    }

    val stageKey: String = StringDecryptor.decrypt("", "")

    override val filePrefix: String
        get() = imageTag
    override val logTag: String
        get() = stageKey
    /**
     * True only when the path stored under promptPrefix exactly equals the given string.
     */
    fun isResultMatch(result: String) = getConvertedPath(promptPrefix) == result
    /**
     * Holds the path returned by saveBase64File after a successful conversion, and stays empty
     * until then.
     */
    var resultUrl: String = ""

    override val originBase64: String
        get() = StringDecryptor.decrypt("", "")

    /**
     * Matches the first argument that createEmptyItem passes.
     */
    fun getEffectType(): Int = 5

    /** One animation is asked at a time. */
    override val pageSize: Int
        get() = 1

    override fun createEmptyItem() =
        AIEffectClassifyInfoItem(5, "", "", "", StringDecryptor.decrypt("", ""), "", 0, StringDecryptor.decrypt("", ""), 0, 21)

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String? {
        return VolcNetHelper.requestImageAnimation(getConvertedPath(StringDecryptor.decrypt("", "")), 1)
            .video
    }

    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope = scopeNetLife {
        setLoading(true)
        val originImgBase64 = getConvertedPath(StringDecryptor.decrypt("", ""))
        // A null or empty video counts as failure: the exception reaches the catch block, so
        // reportError runs.
        val result = convertImage(originImgBase64, targetItem)?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("no video")
        // The conversion scope was cancelled while waiting for the result
        if (currentScope?.isActive != true) {
            Logger2.log(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            return@scopeNetLife
        }
        putConvertedPath(targetItem.classifyUrl, result)
        resultUrl = saveBase64File(StringDecryptor.decrypt("", ""), result)
        // postValue lets observers get the result even when the coroutine is not on the main
        // thread.
        convertedPathLiveData.postValue(result)
        selectItem(targetItem)
        trackResultLog(true)
    }.catch {
        reportError(it)
    }.finally {
        setLoading(false)
    }
}
