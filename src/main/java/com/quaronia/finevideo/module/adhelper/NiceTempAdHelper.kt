package com.quaronia.finevideo.module.adhelper

import android.app.Activity
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest

/**
 * The interstitial ad of a scene, loaded as soon as the helper is made: when the load ends the result
 * callbacks run; a show needs a loaded ad and its show condition. The ad SDK is a stand-in with no ads, so
 * every load ends without an ad and nothing is shown.
 */
class NiceTempAdHelper(host: Activity?, private val scene: String) {

    private var loaded = false
    private var condition: () -> Boolean = { true }
    private val onResult = mutableListOf<() -> Unit>()
    private val onLoadEnd = mutableListOf<() -> Unit>()
    private val onClosed = mutableListOf<() -> Unit>()
    private val loader = AdLoader2(host, AdRequest(scene), listener = object : AdListener2 {
        override fun onAdLoaded() {
            loaded = true
            onResult.forEach { it() }
            onLoadEnd.toList().also { onLoadEnd.clear() }.forEach { it() }
        }

        override fun onAdFailed(error: String?) {
            loaded = false
            onResult.forEach { it() }
            onLoadEnd.toList().also { onLoadEnd.clear() }.forEach { it() }
        }

        override fun onAdClosed() = onClosed.forEach { it() }
    })

    init {
        loader.load()
    }

    fun load() = loader.load()

    fun load(onLoaded: () -> Unit) {
        onLoadEnd.add(onLoaded)
        loader.load()
    }

    fun prepare() {}

    /** Shows the loaded ad when its condition holds. */
    fun show() {
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        show(activity)
    }

    fun show(activity: Activity) {
        if (loaded && condition()) loader.show(activity)
    }

    fun show(force: Boolean) {
        val saved = condition
        if (force) condition = { true }
        show()
        condition = saved
    }

    fun show(condition: () -> Boolean) {
        this.condition = condition
        show()
    }

    fun showAd() = show()

    fun showAd(condition: () -> Boolean) = show(condition)

    /** The condition checked before a show. */
    fun setShowCondition(condition: () -> Boolean) {
        this.condition = condition
    }

    fun setCheckShowCondition(condition: () -> Boolean) = setShowCondition(condition)
    fun setCanShow(condition: () -> Boolean) = setShowCondition(condition)
    fun setOnShow(condition: () -> Boolean) = setShowCondition(condition)

    /** Runs when the load ends (with or without an ad). */
    fun setOnResult(callback: () -> Unit) {
        onResult.add(callback)
    }

    fun setOnLoadedListener(callback: () -> Unit) = setOnResult(callback)

    /** Runs when a shown ad is closed. */
    fun setOnAdClosed(callback: () -> Unit) {
        onClosed.add(callback)
    }

    fun setAdCloseListener(callback: () -> Unit) = setOnAdClosed(callback)
    fun setOnClosedListener(callback: () -> Unit) = setOnAdClosed(callback)
    fun setOnClose(callback: () -> Unit) = setOnAdClosed(callback)
    fun setOnAdClosedCallback(callback: () -> Unit) = setOnAdClosed(callback)
}
