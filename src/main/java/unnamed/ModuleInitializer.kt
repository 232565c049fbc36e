package unnamed

/**
 * Tells when the app's SDK modules are started. Stand-in: this build has no SDK module to start, so a callback
 * hears at once, with 0 modules pending.
 */
object ModuleInitializer {
    fun registerCallback(callback: Callback2<Int>) {
        callback.call(0)
    }
}
