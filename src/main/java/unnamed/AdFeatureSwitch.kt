package unnamed

/** The main screen's ad extras; the no-fill ad stand-in has no icon ad or header reward tip to show. */
object AdFeatureSwitch {
    fun isHeaderRewardTipEnabled() = AdTipSwitch.isHeaderTipEnabled()

    fun isIconAdEnabled() = false
}
