/*
 * Holds the wheel screen's state and talks to the backend. fetchConfigs loads the wheel
 * configuration from AdWheelConfigHolder, keeps it and its winConfigResponse as the next reward,
 * and posts it to configLiveData for the view. requestReward wraps a callback-style POST in a
 * suspend call. On success it tracks the reward, reloads the configs and then returns the reward;
 * on any error it returns null. trackEvent tags each event with the page source and the next
 * reward's name.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.mvp.model.bean.HttpResult

import io.reactivex.functions.Consumer

import kotlinx.coroutines.launch

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import unnamed.AdWheelConfigHolder
import unnamed.HttpObserver
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class AdFocusedUserWheelVM: ViewModel(){
    val eventKey: String = StringDecryptor.decrypt(encryptedBase64 = "", keySeed = "")

    var rewardRequested = false
    var wheelTitle = ""
    var pageSource = ""

    private val _configLiveData = UnPeekLiveData<AdFocusedUserActivityWheelConfig>()

    /**
     * Exposes the mutable UnPeekLiveData only as its protected read-only type, so only this
     * ViewModel posts values.
     */
    val configLiveData: ProtectedUnPeekLiveData<AdFocusedUserActivityWheelConfig>
        get() = _configLiveData

    var wheelConfig: AdFocusedUserActivityWheelConfig? = null

    var nextRewardConfig: AdFocusedUserWheelNextRewardConfig? = null


    fun trackEvent(action: String){
        // Uses a fallback label when no next-reward config has been loaded.
        val nextReward = nextRewardConfig?.name ?: StringDecryptor.decrypt(encryptedBase64 = "", keySeed = "")
        VideoEffectTracker.trackWheelEvent(
            eventKey, action, pageSource, nextReward)
    }

    suspend fun fetchConfigs(){
        wheelConfig = AdWheelConfigHolder.fetchConfig()
        nextRewardConfig = wheelConfig?.winConfigResponse
        // postValue can be called from any thread, and observers get the value on the main thread;
        // a null wheelConfig is posted as null.
        _configLiveData.postValue(wheelConfig)
    }

    fun hasRemainDraw(config: AdFocusedUserActivityWheelConfig): Boolean{
        // Zero or negative remaining draws both count as none left.
        return config.remainDraw > 0
    }

    /**
     * Turns any request failure into a null result, so callers of requestReward get null instead
     * of an exception.
     */
    private class RewardErrorHandler(private val cont: Continuation<AdFocusedUserWheelReward?>) : Consumer<Throwable> {
        override fun accept(th: Throwable) {
            cont.resume(null)
        }
    }

    suspend fun requestReward(isDouble: Boolean): AdFocusedUserWheelReward? {
        return suspendCoroutine { cont->
            val url = StringDecryptor.decrypt(
                encryptedBase64 = if (isDouble) "" else "",
                keySeed = if (isDouble) "" else ""
            )
            val requestData = BaseRequestData()
            val observer= object : HttpObserver<HttpResult<AdFocusedUserWheelReward>>() {
                override fun onSuccess(result: HttpResult<AdFocusedUserWheelReward>) {
                    val reward = result.data
                    // Launched in viewModelScope because onSuccess is not a suspend function but
                    // fetchConfigs is; the reward is returned only after the configs reload, so
                    // observers see the updated remaining draws.
                    viewModelScope.launch {
                        VideoEffectTracker.trackNextReward(nextRewardConfig?.name ?: "")
                        fetchConfigs()
                        cont.resume(reward)
                    }
                }
            }
            RetrofitHelper.postRequest(url, requestData, observer, RewardErrorHandler(cont))
        }
    }
}
