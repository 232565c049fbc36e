/*
 * Runs a style-transfer conversion for one selected classify item and publishes the resulting
 * image. startConversion launches a lifecycle-bound IO scope. It records the request time, turns
 * loading on, reads a stored image path, maps the item's classifyUrl to a style and calls
 * BDNetHelper.requestConversion. A returned image is stored under the item's classifyUrl, posted
 * to convertedPathLiveData and selected. A missing image is reported with the response's error
 * fields. Results are dropped once currentScope is inactive, and loading is always cleared at the
 * end.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import kotlinx.coroutines.isActive
import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.BDNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import unnamed.Logger
import unnamed.StringDecryptor
import kotlinx.coroutines.Dispatchers

class AIEffectStyleTransViewModel : AIEffectCommonViewModel() {
    /**
     * Reuses the companion's featureName, so every instance has the same prefix.
     */
    override val filePrefix: String
        get() = featureName
    override val originBase64: String
        get() = StringDecryptor.decrypt("", "")
    override val logTag: String
        get() = logTag4

    private val logTag4 = StringDecryptor.decrypt("", "")

    override suspend fun convertImage(
        originImgBase64: String, targetItem: AIEffectClassifyInfoItem
    ): String? {
        return ""
    }

    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            9, "", "", "", StringDecryptor.decrypt("", ""), "", 0, StringDecryptor.decrypt("", ""), 0, 21
        )
    }

    override val pageSize: Int
        get() = 9

    /**
     * The request starts as soon as this is called; the returned scope lets the caller keep or
     * cancel it.
     */
    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            Logger.info(logTag, StringDecryptor.decrypt("", ""))
            // The time and loading flag are set before the network call, so loading is already on
            // while the request runs.
            setLastRequestTime(System.currentTimeMillis())
            setLoading(true)
            val imagePath: String =
                getConvertedPath(StringDecryptor.decrypt("", ""))
            // A classifyUrl outside the nine codes falls to the else style instead of failing.
            val style = mapClassifyToStyle(targetItem.classifyUrl)
            val commonResponse = BDNetHelper.requestConversion(imagePath, style)
            // A null currentScope makes this comparison false, so the result is discarded and only
            // the warning below is logged.
            if (currentScope?.isActive == true) {
                val success = commonResponse.image
                // Each null error field becomes an empty string, so the failure message is always
                // built and trackResultLog is not called.
                if (success != null) {
                    Logger.info(
                        logTag, StringDecryptor.decrypt("", "") + targetItem.name
                    )
                    // Stored under classifyUrl, the same key mapClassifyToStyle switches on.
                    putConvertedPath(targetItem.classifyUrl, success)
                    convertedPathLiveData.postValue(success)
                    selectItem(targetItem)
                    trackResultLog(true)
                } else {
                    reportMessage(
                        StringDecryptor.decrypt("", "") + (commonResponse.error_code ?: "") + StringDecryptor.decrypt(
                            "",
                            ""
                        ) + (commonResponse.error_msg ?: "") + StringDecryptor.decrypt("", "") + (commonResponse.log_id ?: "")
                    )
                }
            } else {
                Logger.warn(
                    logTag,
                    StringDecryptor.decrypt("", "")
                )
            }
        }.catch {
            // Any exception from the request goes here instead of the success or failure branches.
            reportThrowable(it)
        }.finally {
            // Runs after success, failure or exception, so loading never stays on.
            setLoading(false)
        }
    }

    // Maps the item's classify code to the style sent with the conversion request
    private fun mapClassifyToStyle(styleUrl: String): String {
        // Branches are compared by string equality in order, so if two codes hold equal values,
        // only the first branch can match.
        return when (styleUrl) {
            classifyCode_48 -> StringDecryptor.decrypt("", "")

            classifyCode_49 -> StringDecryptor.decrypt("", "")

            classifyCode_50 -> StringDecryptor.decrypt("", "")

            classifyCode_51 -> StringDecryptor.decrypt("", "")

            classifyCode_52 -> StringDecryptor.decrypt("", "")

            classifyCode_53 -> StringDecryptor.decrypt("", "")

            classifyCode_54 -> StringDecryptor.decrypt("", "")

            classifyCode_55 -> StringDecryptor.decrypt("", "")

            classifyCode_56 -> StringDecryptor.decrypt("", "")

            else -> StringDecryptor.decrypt("", "")
        }
    }

    /**
     * Computed once when the class loads and shared by every instance.
     */
    companion object {
        val featureName: String = StringDecryptor.decrypt("", "")
        val classifyCode_48 = StringDecryptor.decrypt("", "")
        val classifyCode_49 = StringDecryptor.decrypt("", "")
        val classifyCode_50 = StringDecryptor.decrypt("", "")
        val classifyCode_51 = StringDecryptor.decrypt("", "")
        val classifyCode_52 = StringDecryptor.decrypt("", "")
        val classifyCode_53 = StringDecryptor.decrypt("", "")
        val classifyCode_54 = StringDecryptor.decrypt("", "")
        val classifyCode_55 = StringDecryptor.decrypt("", "")
        val classifyCode_56 = StringDecryptor.decrypt("", "")
    }
}
