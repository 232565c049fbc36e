package unnamed

/** Whether the reward tip is shown over an ad; follows [AdTipSwitch]. */
object AdHeaderRewardTipSwitch {
    fun isEnabled() = AdTipSwitch.isHeaderTipEnabled()
}
