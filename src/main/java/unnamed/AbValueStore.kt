package unnamed

/** The A/B test values the server gave at launch, kept in [PrefsStore]. */
object AbValueStore {
    private const val EID_465 = "ab_eid465"
    private const val EID_514 = "ab_eid514"
    private const val AD_ADD = "ab_ad_add"
    private const val ICON = "ab_icon"

    fun setEid465(value: Int) = PrefsStore.putInt(EID_465, value)
    fun setEid514(value: Int) = PrefsStore.putInt(EID_514, value)
    fun setAdAddAbValue(value: Int) = PrefsStore.putInt(AD_ADD, value)
    fun setIconAbValue(value: Int) = PrefsStore.putInt(ICON, value)

    /** Whether the ad-add group is on. */
    fun isEnabled() = PrefsStore.getInt(AD_ADD) > 0

    /** Ads are switched on by the app config. */
    fun isAdOpen() = !AppConfig.isAdDisabled()
}
