package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.constants.Tag

/**
 * One ad request for an [AdTag], made with [AdRequestBuilder].
 * Stand-in for the ad SDK, which is not in this build: every load ends with no fill, reported to the
 * callback as a failed load, and no ad is ever shown; a show with nothing loaded is reported as a failed show.
 * The callers' failure path then goes on as when no ad is available.
 */
class AdLoader private constructor(
    val tag: AdTag?,
    private var callback: AdCallbackAdapter?,
    private var container: AdContainer?
) {
    private var loaded = false
    private var request: AdRequest? = null
    private var listener: AdListener? = null

    /**
     * A finevideo screen's request of the ad slot [request], told to [listener]: a load ends with no fill
     * (onAdFailed) and a show with no ad (onAdShowFailed), both on the main thread after the call.
     */
    constructor(context: Context?, request: AdRequest, config: AdRequestConfig?, listener: AdListener?) :
        this(null, null, null) {
        this.request = request
        this.listener = listener
    }

    /** Builds a request; the SDK options (cache, auto show, scene name, position...) have nothing to act on. */
    open class AdRequestBuilder(private val tag: AdTag) {
        private var callback: AdCallbackAdapter? = null
        private var container: AdContainer? = null

        fun prepare() = this
        fun configure() = this
        fun enableCache() = this
        fun applyDefaults() = this
        fun withDefaults() = this
        fun autoShow() = this
        fun setAutoShow() = this
        fun setNeedShow() = this
        fun showAfterLoad() = this
        fun light() = this
        fun setSceneName(name: String) = this
        fun withPlacement(name: String) = this
        fun setTag(name: String) = this
        fun setPosition(position: Int) = this

        fun setCallback(callback: AdCallbackAdapter) = apply { this.callback = callback }
        fun setListener(callback: AdCallbackAdapter) = setCallback(callback)
        fun setAdListener(callback: AdCallbackAdapter) = setCallback(callback)
        fun withCallback(callback: AdCallbackAdapter) = setCallback(callback)

        fun setContainer(container: AdContainer) = apply { this.container = container }
        fun setAdContainer(container: AdContainer) = setContainer(container)
        fun withContainer(container: AdContainer) = setContainer(container)
        fun container(container: AdContainer) = setContainer(container)
        fun setAdView(container: AdContainer) = setContainer(container)

        fun build() = AdLoader(tag, callback, container)
        fun builder() = build()
        fun load() = build().load()
    }

    /** The request builder under its other name. */
    class Builder(tag: AdTag) : AdRequestBuilder(tag)

    fun setCallback(callback: AdCallbackAdapter) = apply { this.callback = callback }
    fun setListener(callback: AdCallbackAdapter) = setCallback(callback)
    fun withContainer(container: AdContainer) = apply { this.container = container }
    fun create() = this

    /** Requests the ad: there is no ad SDK, so the request ends with no fill. */
    fun load(): AdLoader {
        loaded = true
        Tag.log("ad ${tag ?: request?.adUnitId}: no fill")
        callback?.onAdLoadFailed(this)
        listener?.let { Handler(Looper.getMainLooper()).post { listener?.onAdFailed("no fill") } }
        return this
    }

    fun load(activity: Activity) = load()
    fun loadInTime(activity: Activity) = load()
    fun load(container: AdContainer) = withContainer(container).load()

    /** Shows the loaded ad: there never is one; without a load first, that is a failed show. */
    fun show(): AdLoader {
        listener?.let { Handler(Looper.getMainLooper()).post { listener?.onAdShowFailed(AdError(-1, "no ad loaded")) } }
        if (!loaded) {
            loaded = true
            callback?.onAdShowFailed(this)
        }
        return this
    }

    fun show(activity: Activity) = show()
    fun showAd(activity: Activity) = show()
    fun showIn(activity: Activity) = show()
    fun into(activity: Activity) = show()
    fun showIn(activity: Activity, container: AdContainer) = withContainer(container).show()

    /** Nothing to prepare before a show: no ad is ever loaded. */
    fun prepareShow() = this

    /** Drops the listeners: nothing more is told. */
    fun destroy() {
        listener = null
        callback = null
    }

    /** Ties the ad to the page's life; with no ad shown there is nothing to release. */
    fun bind(owner: LifecycleOwner) = this
}
