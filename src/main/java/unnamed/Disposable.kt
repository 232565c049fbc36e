package unnamed

/** The end of a VIP, unlock or ad step; each caller overrides the moments it cares about. */
interface Disposable {
    fun onGranted() {}

    fun onUnlocked() {}

    fun onAdLoaded() {}

    fun onComplete() {}

    fun onFinish() {}

    fun close() {}

    fun dispose() {}
}
