/*
 * Loads home data for a screen and publishes it through homeLiveData, alongside two helpers that
 * read redirect JSON. Constructing the VM starts getHomeInfo on the IO dispatcher, and each call
 * to requestHomeInfo launches one more request. A success posts the response's data and a failure
 * posts null, so observers see null both for a failed request and for a successful one that
 * carries no data.
 */
package com.quaronia.finevideo.module.main.play_ways.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.HttpObserver
import unnamed.Logger2
import unnamed.ServiceLocator
import unnamed.StringDecryptor

class PlayWaysVM : ViewModel() {
    val logTag = StringDecryptor.decrypt("", "")
    val homeLiveData = MutableLiveData<HomeResponse?>()

    init {
        getHomeInfo()
    }

    /**
     * Returns the string stored under one key of the parsed JSON object; null input becomes an
     * empty string, which JSONObject rejects, so null, malformed JSON or a missing key all land in
     * the catch and yield an empty string.
     */
    fun extractRedirectUrl(redirectJson: String?): String {
        return try {
            JSONObject(redirectJson ?: "").getString(StringDecryptor.decrypt("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            if (ServiceLocator.isLoggable()) {
                Logger2.AdLogger.log(logTag, StringDecryptor.decrypt("", "") + redirectJson + StringDecryptor.decrypt("", ""))
            }
            ""
        }
    }

    /**
     * Any exception from Gson is swallowed and turned into null.
     */
    fun parseRedirectInfo(redirectJson: String): SpecialEffectTopBannerRedirectInfo? {
        return try {
            Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        } catch (_: Exception) {
            null
        }
    }
    fun getHomeInfo(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.request(StringDecryptor.decrypt("", ""), BaseRequestData(),
                object : HttpObserver<HttpResult<HomeResponse?>>() {
                    override fun write(result: HttpResult<HomeResponse?>) {
                        // postValue is used because this runs off the main thread (the request is
                        // launched on Dispatchers.IO), where setValue is not allowed.
                        homeLiveData.postValue(result.data)
                    }
                }, {
                    homeLiveData.postValue(null)
                }
            )
        }
    }

    fun requestHomeInfo() = getHomeInfo()
}
