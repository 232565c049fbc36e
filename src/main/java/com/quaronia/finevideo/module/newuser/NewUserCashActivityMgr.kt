/*
 * Keeps the new-user cash activity state. fetchConfig loads the config from the network and
 * mirrors it into KvStore, while loadConfig and the availability checks read only that cached
 * copy, so they give null or false until a fetch has succeeded. Each fetchConfig also starts a
 * request for the recent VIP record. requestReward claims a reward and refetches the config before
 * returning the money, using suspendCoroutine to turn callbacks into suspend results.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardResponse
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardTypeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppEventBus
import unnamed.EntryReporter
import unnamed.EventMessage
import unnamed.HttpObserver
import unnamed.KvStore
import unnamed.Logger2

object NewUserCashActivityMgr {

    @JvmField
    val TAG = ""

    val netScope by lazy { AndroidScope() }

    private var cachedVipRecord: RecentVipRecordResponse? = null
    var recentVipRecord: RecentVipRecordResponse?
        get() = cachedVipRecord
        set(value) {
            cachedVipRecord = value
        }

    /**
     * Returns the fresh config, or null on empty data or failure; both null cases also clear the
     * cache. The VIP record request runs alongside and does not delay this result.
     */
    suspend fun fetchConfig(): NewUserCashActivityConfig? = suspendCoroutine { continuation ->
        fetchRecentVipRecord()
        val callback = object : HttpObserver<HttpResult<NewUserCashActivityConfig?>>() {
            override fun onSuccess(result: HttpResult<NewUserCashActivityConfig?>) {
                val data = result.data
                if (data == null) {
                    KvStore.remove("")
                    continuation.resume(null)
                    return
                }
                KvStore.put("", data)
                // Posted only after the put and only for non-null data.
                AppEventBus.getDefault().post(EventMessage(10033))
                continuation.resume(data)
            }
        }
        val errAct = Consumer<Throwable> {
            KvStore.remove("")
            continuation.resume(null)
        }
        RetrofitHelper.request("", BaseRequestData(), callback, errAct)
    }

    fun reportEntry(context: Context) {
        Logger2.AdLogger.d(TAG, "")
        EntryReporter.report(context)
    }

    /**
     * Needs a cached config, else false. A type is available when its status field is 1, e.g.
     * HUNDRED_CASH with userDesktopUnloadToolCashStatus 1 gives true and 0 gives false. Two types
     * share one field, and unlisted types give false.
     */
    fun isRewardAvailable(rewardType: NewUserCashRewardType): Boolean {
        val config = loadConfig() ?: return false
        return when (rewardType) {
            NewUserCashRewardType.HUNDRED_CASH,
            NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW ->
                config.userDesktopUnloadToolCashStatus == 1

            NewUserCashRewardType.WALLPAPER_FLOAT_BALL ->
                config.userLevitatedSphereCashStatus == 1

            NewUserCashRewardType.PUSH_DIALOG ->
                config.userDesktopPushPopWindowCashStatus == 1

            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> {
                Logger2.AdLogger.i(TAG, "")
                config.userMsgPushCashStatus == 1
            }

            NewUserCashRewardType.PINNED_NOTIFICATION ->
                config.userFixedPushCashStatus == 1

            else -> false
        }
    }

    /**
     * Resumes with the reward money, or null on failure. isDouble only picks the request path.
     */
    suspend fun requestReward(
        rewardType: NewUserCashRewardType,
        isDouble: Boolean = false
    ): String? = suspendCoroutine { continuation ->
        val requestPath = if (isDouble) "" else ""
        val successCallback = object : HttpObserver<HttpResult<NewUserCashRewardResponse>>() {
            override fun onSuccess(result: HttpResult<NewUserCashRewardResponse>) {
                // The caller gets the money only after the config refetch has refreshed or cleared
                // the cache.
                netScope.launch {
                    fetchConfig()
                    continuation.resume(result.data.money)
                }
            }
        }
        val errorCallback = RewardErrorConsumer(continuation)

        val request = NewUserCashRewardTypeRequest(rewardType.type)
        RetrofitHelper.request(requestPath, request, successCallback, errorCallback)
    }

    /**
     * The default reads the cache at call time. A null config maps to -1, so only status 1 counts
     * as active.
     */
    fun isUserActive(config: NewUserCashActivityConfig? = loadConfig()): Boolean {
        val status = config?.userStatus ?: -1
        return status == 1
    }

    fun loadConfig(): NewUserCashActivityConfig? {
        return try {
            // A missing entry fails the non-null cast and is caught as null.
            KvStore.get("") as NewUserCashActivityConfig
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns at once. Errors leave recentVipRecord unchanged.
     */
    fun fetchRecentVipRecord() {
        val callback = RecentVipRecordCallback()
        val errAct = Consumer<Throwable> { e -> ignoreError(e) }
        RetrofitHelper.request("", BaseRequestData(), callback, errAct)
    }

    private class RecentVipRecordCallback : HttpObserver<HttpResult<RecentVipRecordResponse>>() {
        override fun onSuccess(result: HttpResult<RecentVipRecordResponse>) {
            recentVipRecord = result.data
        }
    }

    private fun ignoreError(e: Throwable) {
        // no-op
    }

    /**
     * Resumes the caller with null on a failed claim.
     */
    private class RewardErrorConsumer(
        private val continuation: Continuation<String?>
    ) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            continuation.resume(null)
        }
    }
}
