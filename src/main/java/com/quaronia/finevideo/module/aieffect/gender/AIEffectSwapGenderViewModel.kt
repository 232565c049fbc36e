/*
 * Runs the gender-swap conversion for the shared AI-effect edit flow. startConversion opens a
 * network-lifecycle scope on the IO dispatcher, turns loading on and fetches a previously
 * converted source image. It sends that image with a gender code derived from the chosen item's
 * classify URL. On success it caches the result under that URL, posts it to the live data and
 * selects the item. Failures go to the base-class reporters, and loading is cleared in finally
 * whether the request succeeds, throws or is dropped.
 */
package com.quaronia.finevideo.module.aieffect.gender

import androidx.lifecycle.scopeNetLife

import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

import unnamed.Logger2
import unnamed.StringDecryptor

class AIEffectSwapGenderViewModel : AIEffectCommonViewModel() {
    companion object {
        private val TAG = StringDecryptor.decrypt("", "")
        private val FEMALE_CLASSIFY_URL = StringDecryptor.decrypt("", "")
        private val MALE_CLASSIFY_URL = StringDecryptor.decrypt("", "")
    }

    private val logTag3 = StringDecryptor.decrypt("", "")
    override val logTag: String
        get() = logTag3
    override val filePrefix: String
        get() = TAG
    override val originBase64: String
        get() = StringDecryptor.decrypt("", "")
    override val pageSize: Int
        get() = 6

    override suspend fun convertImage(
        originImgBase64: String, targetItem: AIEffectClassifyInfoItem
    ): String? {
        return ""
    }

    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            Logger2.info(
                logTag, StringDecryptor.decrypt("", "")
            )
            // The request time is recorded before loading starts, so it marks when this attempt
            // began.
            setLastRequestTime(System.currentTimeMillis())
            setLoading(true)
            val sourceImage = getConvertedPath(
                StringDecryptor.decrypt("", "")
            )
            // The parameters combine the source image with the gender code from resolveGenderType,
            // which is 0 or 1.
            val response = TCNetHelper.requestFT(
                StringDecryptor.decrypt("", ""),
                params = TCNetHelper.buildFTParams(sourceImage, resolveGenderType(targetItem.classifyUrl))
            ).response

            // A null or inactive currentScope drops the response, so a reply that arrives after
            // the scope ended changes no cache, live data or selection.
            if (currentScope?.isActive != true) {
                Logger2.log(
                    logTag, StringDecryptor.decrypt("", "")
                )
                return@scopeNetLife
            }

            val resultImage = response.resultImage
            val error = response.error

            // If the response has neither a result image nor an error, nothing is posted and only
            // finally clears loading.
            when {
                resultImage != null -> {
                    Logger2.info(
                        logTag, StringDecryptor.decrypt("", "") + targetItem.name
                    )
                    // The result is cached under the item's classify URL before being posted, so
                    // the same item can be looked up again later.
                    putConvertedPath(targetItem.classifyUrl, resultImage)
                    convertedPathLiveData.postValue(resultImage)
                    selectItem(targetItem)
                    trackResultLog(true)
                }
                error != null -> reportVisualError(error)
            }
        }
            .catch { reportThrowable(it) }
            .finally {
                setLoading(false)
            }
    }

    override fun createEmptyItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            6, "", "", "", StringDecryptor.decrypt("", ""), "", 0,
            StringDecryptor.decrypt("", ""), 0, 21
        )
    }


    /** 返回性别 0 male(默认) 1 female */
    private fun resolveGenderType(classifyUrl: String): Int {
        // A URL equal to FEMALE_CLASSIFY_URL gives 1, while MALE_CLASSIFY_URL or any unmatched URL
        // gives 0.
        return when (classifyUrl) {
            MALE_CLASSIFY_URL -> 0
            FEMALE_CLASSIFY_URL -> 1
            else -> 0
        }
    }


}
