package com.quaronia.finevideo.module.adhelper

import android.app.Activity
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest

/**
 * The reward video of an ad product: load, show, and the callbacks of what became of it (shown, rewarded,
 * closed, failed). With auto-show a loaded ad shows at once. The ad SDK is a stand-in with no ads, so every
 * load fails (the failure callbacks run) and nothing is shown.
 */
class NiceAdHelper(private val host: Activity?, private val productId: String) {

    /** A named ad config of [configure]. */
    class Config(val name: String)

    private var loader: AdLoader2? = null
    private var loaded = false
    private var autoShow = false
    private val onShown = mutableListOf<() -> Unit>()
    private val onRewarded = mutableListOf<() -> Unit>()
    private val onClosedList = mutableListOf<() -> Unit>()
    private val onFailed = mutableListOf<() -> Unit>()
    private val onReady = mutableListOf<() -> Unit>()
    private val onLoadedResult = mutableListOf<(Boolean) -> Unit>()
    private val onSaveResult = mutableListOf<(Boolean) -> Unit>()
    private val onCheckResult = mutableListOf<(Boolean) -> Unit>()

    fun getProductId(): String = productId

    fun adConfig(name: String) = Config(name)

    fun defaultConfig() = Config(productId)

    /** Takes the configs and starts loading. */
    fun configure(config: Config, fallback: Config) = loadAd()

    fun loadAd() {
        loader?.destroy()
        loaded = false
        loader = AdLoader2(host, AdRequest(productId), listener = object : AdListener2 {
            override fun onAdLoaded() {
                loaded = true
                onLoadedResult.forEach { it(true) }
                onReady.forEach { it() }
                if (autoShow) showAd()
            }

            override fun onAdFailed(error: String?) {
                loaded = false
                onLoadedResult.forEach { it(false) }
                onFailed.forEach { it() }
            }

            override fun onAdShowed() = onShown.forEach { it() }

            override fun onRewardVerified() {
                onRewarded.forEach { it() }
                onCheckResult.forEach { it(true) }
                onSaveResult.forEach { it(true) }
            }

            override fun onAdClosed() = onClosedList.forEach { it() }
        }).also { it.load() }
    }

    fun preloadAd() = loadAd()
    fun load() = loadAd()
    fun prepare() {}

    /** Loads and shows as soon as the ad is ready. */
    fun setAutoShow(auto: Boolean) {
        autoShow = auto
        if (auto && loader == null) loadAd()
        else if (auto && loaded) showAd()
    }

    /** Shows the loaded ad (nothing when none is loaded). */
    fun showAd() {
        val activity = host ?: return
        if (loaded) loader?.show(activity)
    }

    /** Shows the loaded ad when [condition] allows it for a video ([forceVideoAd]). */
    fun showAd(condition: (Boolean) -> Boolean) {
        if (condition(true)) showAd()
    }

    fun show() = showAd()
    fun show(condition: (Boolean) -> Boolean) = showAd(condition)

    /** Shows the ad if one is loaded; [onShow] gets whether it was shown. */
    fun showAdOrSave(onShow: (Boolean) -> Unit) {
        val shown = loaded && host != null
        if (shown) showAd()
        onShow(shown)
    }

    fun onShow(callback: () -> Unit) { onShown.add(callback) }
    fun setShowListener(callback: () -> Unit) = onShow(callback)

    fun onResult(callback: () -> Unit) { onRewarded.add(callback) }
    fun setRewardListener(callback: () -> Unit) = onResult(callback)
    fun setOnRewardListener(callback: () -> Unit) = onResult(callback)

    fun setOnClosed(callback: () -> Unit) { onClosedList.add(callback) }
    fun setCloseListener(callback: () -> Unit) = setOnClosed(callback)
    fun setOnAdClosedListener(callback: () -> Unit) = setOnClosed(callback)

    fun onFail(callback: () -> Unit) { onFailed.add(callback) }
    fun onError(callback: () -> Unit) = onFail(callback)
    fun setOnFailed(callback: () -> Unit) = onFail(callback)
    fun setOnAdFailed(callback: () -> Unit) = onFail(callback)
    fun setOnAdFailedListener(callback: () -> Unit) = onFail(callback)

    fun setOnAdReady(callback: () -> Unit) { onReady.add(callback) }

    fun setOnLoaded(callback: (Boolean) -> Unit) { onLoadedResult.add(callback) }

    fun setOnSaveResult(callback: (Boolean) -> Unit) { onSaveResult.add(callback) }

    fun setOnCheckResult(callback: (Boolean) -> Unit) { onCheckResult.add(callback) }

    /** Forgets the loaded ad (the callbacks stay). */
    fun reset() {
        loader?.destroy()
        loader = null
        loaded = false
    }

    fun clearState() = reset()
    fun closeAd() = reset()
    fun releaseAd() = reset()
    fun release() = destroy()

    fun destroy() {
        reset()
        listOf(onShown, onRewarded, onClosedList, onFailed, onReady).forEach { it.clear() }
        onLoadedResult.clear()
        onSaveResult.clear()
        onCheckResult.clear()
    }
}
