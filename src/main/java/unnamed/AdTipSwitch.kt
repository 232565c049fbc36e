package unnamed

/** Whether the ad SDK's header reward tip is shown over a playing ad; the no-fill ad stand-in has none to show. */
object AdTipSwitch {
    fun isHeaderTipEnabled() = false
}
