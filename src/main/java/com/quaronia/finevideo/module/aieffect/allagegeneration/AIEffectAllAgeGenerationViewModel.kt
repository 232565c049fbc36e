/*
 * Runs the all-age generation effect by sending the stored source image path and an integer type
 * id for the chosen style item to a remote visual service, then publishing the returned image.
 * startConversion runs on the IO dispatcher in a lifecycle-bound network scope and turns on
 * loading. It builds the request body through getTypeId and TCNetHelper and checks that
 * currentScope is still active before it changes any state. Results are cached per classifyUrl,
 * posted and selected, while errors and throwables go to the base reporting methods. The companion
 * keys drive both the type mapping and the file prefix.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import androidx.lifecycle.scopeNetLife

import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.AdLogger
import unnamed.ScopeUtils
import unnamed.StringDecryptor
import kotlinx.coroutines.Dispatchers

class AIEffectAllAgeGenerationViewModel : AIEffectCommonViewModel() {
    override val originBase64: String
        get() = StringDecryptor.decrypt("", "")

    override val filePrefix: String
        get() = classifyKey

    override val logTag: String
        get() = logTag2

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        return ""
    }

    // 根据分类 key 返回请求参数,未匹配时为 80
    fun getTypeId(classifyUrl: String): Int {
        // The first branch whose key equals classifyUrl wins, so a typeKeyThree item yields 35,
        // while typeKeyFive and any unmatched key both give 80.
        return when (classifyUrl) {
            typeKeyOne -> 8
            typeKeyTwo -> 20
            typeKeyThree -> 35
            typeKeyFour -> 65
            typeKeyFive -> 80
            else -> 80
        }
    }

    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            AdLogger.info(logTag, StringDecryptor.decrypt("", ""))
            // The request time is stamped before the request is built, so it is set even when the
            // call later throws.
            setLastRequestTime(System.currentTimeMillis())
            setLoading(true)
            val originImgUrl = getConvertedPath(StringDecryptor.decrypt("", ""))
            val stringAllAgeGenerationEffectRequestBodyVisual =
                TCNetHelper.buildRequestBody(
                    originImgUrl,
                    getTypeId(targetItem.classifyUrl)
                )
            val listTCServiceFTResponse =
                TCNetHelper.postVisualRequest(
                    StringDecryptor.decrypt("", ""),
                    requestBody = stringAllAgeGenerationEffectRequestBodyVisual
                )
            val tcServiceFTResponse = listTCServiceFTResponse.response
            // 如果请求期间销毁了
            val scope = currentScope
            if (scope == null || !ScopeUtils.isActive(scope)) {
                AdLogger.error(logTag, StringDecryptor.decrypt("", ""))
                return@scopeNetLife
            }
            val resultImage = tcServiceFTResponse.resultImage
            val tcError = tcServiceFTResponse.error
            // A result image takes precedence over an error. If both are null, nothing is
            // reported, though finally still clears loading.
            if (resultImage != null) {
                AdLogger.info(logTag, StringDecryptor.decrypt("", "") + targetItem.name)
                putConvertedPath(targetItem.classifyUrl, resultImage)
                // postValue is used because this block runs on the IO dispatcher rather than the
                // main thread.
                convertedPathLiveData.postValue(resultImage)
                selectItem(targetItem)
                trackResultLog(true)
            } else if (tcError != null) {
                reportVisualError(tcError)
            }
        }.catch {
            reportThrowable(it)
        }.finally {
            // This runs after success, after the early return and after a caught throwable, so
            // loading is cleared on each exit path.
            setLoading(false)
        }
    }

    override val pageSize: Int
        get() = 3

    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            3, "", "", "", StringDecryptor.decrypt("", ""), "", 0,
            StringDecryptor.decrypt("", ""), 0, 21
        )
    }

    @JvmField
    val logTag2 = StringDecryptor.decrypt("", "")

    companion object {
        @JvmField
        val classifyKey = StringDecryptor.decrypt("", "")
        @JvmField
        val typeKeyOne = StringDecryptor.decrypt("", "")
        @JvmField
        val typeKeyTwo = StringDecryptor.decrypt("", "")
        @JvmField
        val typeKeyThree = StringDecryptor.decrypt("", "")
        @JvmField
        val typeKeyFour = StringDecryptor.decrypt("", "")
        @JvmField
        val typeKeyFive = StringDecryptor.decrypt("", "")


    }
}
