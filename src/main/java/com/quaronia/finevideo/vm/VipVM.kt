/*
 * Backs the VIP purchase page. parseIntent reads where the page was opened from, and three
 * requests fill the plan, recent-buyer and review LiveData. The page stores its chosen plan, pay
 * channel, video position and feature index here, so they survive a configuration change. The
 * tracking calls pass the stored from value and the chosen plan's commodity id to EventTracker, so
 * parseIntent and selectPlan need to run first for those values to be set. The plan list gets a
 * value on failure too, while the recent-record and review requests are given no failure handler
 * here.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.VipActivity
import java.io.File
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.TypeCapture
import unnamed.VipManager

/**
 * The VIP purchase page: where it was opened from (intent), the plans, recent buyers and reviews from the server,
 * the chosen plan and pay channel, the background video position and the payment tracking.
 */
class VipVM : ViewModel() {
    /** The three calls' bodies (they carry no fields; their names tell the calls apart at the server). */
    private class VipPlanListRequest : BaseRequestData()
    private class RecentVipRecordRequest : BaseRequestData()
    private class VipEvaluationRequest : BaseRequestData()

    private val planListData = MutableLiveData<VIPSubscribePlanResponse>()
    /**
     * Nullable: an answer without data posts null here, unlike the plan list and reviews, which
     * post empty values.
     */
    private val recentVipRecordData = MutableLiveData<RecentVipRecordResponse?>()
    private val evaluationData = MutableLiveData<List<VipSubscribeEvaluationItem>>()
    /** A newer version the server offers while paying is not possible. */
    private val newVersionData = MutableLiveData<CheckVersionResponse.Config>()

    private var from: String? = null
    /**
     * -1 means no source was given; parseIntent reads the extra with the same default.
     */
    private var sourceCode = -1
    private var trialScene = false
    private var tryoutEnabled = false
    private var playTag: String? = null
    private var selectedPlan: VIPSubscribePlanItem? = null
    private var selectedPosition = 0
    private var payChannelCode = 0
    private var singlePayChannel = false
    /**
     * Set by setPurchasing and cleared by onPayResult; nothing in this class reads it.
     */
    private var purchasing = false
    private var seekPosition = 0
    private var featureIndex = 0
    /**
     * Three subtitles, decoded once at construction; getFeatureSubtitles returns this same list.
     */
    private val featureSubtitles = listOf(
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
    )

    fun parseIntent(intent: Intent) {
        // Missing extras leave from null, sourceCode -1 and both flags false. trialScene is read
        // from idExtra and tryoutEnabled from resultExtra.
        from = intent.getStringExtra(VipActivity.fromExtra)
        sourceCode = intent.getIntExtra(VipActivity.sourceExtra, -1)
        trialScene = intent.getBooleanExtra(VipActivity.idExtra, false)
        tryoutEnabled = intent.getBooleanExtra(VipActivity.resultExtra, false)
    }

    fun getPlanListData(): LiveData<VIPSubscribePlanResponse> = planListData
    fun getRecentVipRecordData(): LiveData<RecentVipRecordResponse?> = recentVipRecordData
    fun getEvaluationData(): LiveData<List<VipSubscribeEvaluationItem>> = evaluationData
    fun getNewVersionData(): LiveData<CheckVersionResponse.Config> = newVersionData
    /**
     * The current value or null. A value set with postValue is not seen here until it has been
     * dispatched.
     */
    fun getUpdateConfig(): CheckVersionResponse.Config? = newVersionData.value

    fun requestPlanList() = RetrofitHelper.request(StringDecoder.decode("", ""), VipPlanListRequest(),
        object : TypeCapture<HttpResult<VIPSubscribePlanResponse>>() {
            override fun write(data: HttpResult<VIPSubscribePlanResponse>) {
                // Missing data becomes an empty response, as does a failed call, so observers
                // always receive a non-null value.
                planListData.postValue(data.data ?: VIPSubscribePlanResponse())
            }
        }, { planListData.postValue(VIPSubscribePlanResponse()) })

    fun requestRecentVipRecords() = RetrofitHelper.request(StringDecoder.decode("", ""), RecentVipRecordRequest(),
        object : TypeCapture<HttpResult<RecentVipRecordResponse>>() {
            override fun write(data: HttpResult<RecentVipRecordResponse>) {
                recentVipRecordData.postValue(data.data)
            }
        })

    fun requestEvaluations() = RetrofitHelper.request(StringDecoder.decode("", ""), VipEvaluationRequest(),
        object : TypeCapture<HttpResult<List<VipSubscribeEvaluationItem>>>() {
            override fun write(data: HttpResult<List<VipSubscribeEvaluationItem>>) {
                // Null data becomes an empty list.
                evaluationData.postValue(data.data ?: emptyList())
            }
        })

    /**
     * Null until selectPlan is called; the tracking calls below pass this id as it is, null
     * included.
     */
    fun getPlanId(): String? = selectedPlan?.commodityId
    fun getSelectedPlan() = selectedPlan
    fun selectPlan(item: VIPSubscribePlanItem) { selectedPlan = item }
    fun getSelectedPosition() = selectedPosition
    fun setSelectedPosition(position: Int) { selectedPosition = position }
    fun getPayChannelCode() = payChannelCode
    fun setPayChannelCode(code: Int) { payChannelCode = code }
    fun isSinglePayChannel() = singlePayChannel
    fun setSinglePayChannel(single: Boolean) { singlePayChannel = single }
    fun setPurchasing(value: Boolean) { purchasing = value }
    fun setPlayTag(tag: String?) { playTag = tag }
    fun getSeekPosition() = seekPosition
    fun saveSeekPosition(position: Int) { seekPosition = position }
    fun getFeatureIndex() = featureIndex
    fun setFeatureIndex(index: Int) { featureIndex = index }
    fun getFeatureSubtitles() = featureSubtitles
    fun getSourceCode() = sourceCode
    fun isTrialScene() = trialScene
    fun isTryoutEnabled() = tryoutEnabled

    /** The agreement box must be ticked before paying (no server switch turns this off here). */
    fun isAgreementRequired() = true

    /** The page's looping background video, downloaded beforehand into the app's files. */
    fun getBackgroundVideoPath(): String = File(AppContext.getContext().filesDir, "vip_background.mp4").path

    /** A page opened while logged in syncs the VIP state once. */
    fun needSyncVipState() = !VipManager.isFirstLogin()

    fun syncVipState() {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared first.
        viewModelScope.launch { VipManager.refreshUserState() }
    }

    /**
     * The refresh is launched and the event tracked at once; the tracking does not wait for the
     * refresh to finish.
     */
    fun refreshUserInfo(afterPurchase: Boolean) {
        viewModelScope.launch { VipManager.refreshUserState() }
        EventTracker.trackEvent(VipActivity.pageTag, afterPurchase)
    }

    fun onPayResult(success: Boolean, message: String?) {
        // The purchasing flag is cleared whatever the result. Then the outcome, message, plan id
        // and source are reported.
        purchasing = false
        EventTracker.trackEvent(VipActivity.pageTag, success, message, getPlanId(), from)
    }

    fun trackPurchaseClick() = EventTracker.trackClick(VipActivity.pageTag, getPlanId(), from)

    fun trackPayStart(price: Double, channel: String, name: String?, id: String?) =
        EventTracker.trackEvent(VipActivity.pageTag, price, channel, name, id, from)

    fun trackTryoutAd(event: String) = EventTracker.trackEvent(VipActivity.pageTag, event, playTag)

    fun trackAdError(event: String, error: String?) = EventTracker.trackEvent(VipActivity.pageTag, event, error)

    fun onTryoutAdClosed() = EventTracker.trackEvent(VipActivity.pageTag, sourceCode)
}
