package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserBusinessInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The ad-focused user's business info and lucky-wheel config, fetched from the server and kept for the screens
 * that read the free makes it grants. A failed call keeps what was held.
 */
object AdWheelConfigHolder {
    private class AdFocusedUserInfoRequest : BaseRequestData()
    private class AdWheelConfigRequest : BaseRequestData()

    @get:JvmName("currentConfig")
    var config: AdFocusedUserActivityWheelConfig? = null
        private set
    private var businessInfo: AdFocusedUserBusinessInfo? = null

    fun getConfig() = config
    fun getWheelConfig() = config
    fun getBusinessInfo() = businessInfo

    suspend fun loadConfig(): AdFocusedUserBusinessInfo? =
        fetch<AdFocusedUserBusinessInfo>(StringDecoder.decode("", ""), AdFocusedUserInfoRequest())?.also { businessInfo = it }

    suspend fun fetchConfig(): AdFocusedUserActivityWheelConfig? =
        fetch<AdFocusedUserActivityWheelConfig>(StringDecoder.decode("", ""), AdWheelConfigRequest())?.also { config = it }

    suspend fun load() {
        loadConfig()
        fetchConfig()
    }

    suspend fun refreshFreeUse() = fetchConfig()

    /** One free make is used: the held count drops until the next fetch. */
    fun consumeFreeUse() {
        config = config?.run { copy(freeUseMaterial = (freeUseMaterial - 1).coerceAtLeast(0)) }
    }

    private suspend inline fun <reified T : Any> fetch(path: String, request: BaseRequestData): T? = suspendCoroutine { cont ->
        RetrofitHelper.request(path, request, object : HttpObserver<HttpResult<T>>() {
            override fun onSuccess(result: HttpResult<T>) = cont.resume(result.data)
        }, Consumer { cont.resume(null) })
    }
}
