package unnamed

import android.provider.Settings
import com.dalritro.pipi.wallpaper.MainApplication

/** Device and build facts the finevideo screens ask about. */
object AppConfig {
    private const val FIRST_SEEN = "first_seen_version"

    /** The device's Android id. */
    fun getDeviceId(): String =
        Settings.Secure.getString(MainApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** True on the first run of this install (the run that records it). */
    fun isNewInstall(): Boolean {
        val first = !PrefsStore.getBoolean(FIRST_SEEN)
        PrefsStore.putBoolean(FIRST_SEEN, true)
        return first
    }

    fun isDebug() = WindowFocusHelper.isDebug()

    /** Mini programs are shared as their preview version in debug builds. */
    fun isMiniPreviewEnabled() = isDebug()

    /** Ads are on in this build (the ad SDK answers no fill). */
    fun isAdDisabled() = false

    /** Whether made videos are exported without the watermark for everyone; no such config is set. */
    fun isWaterMarkFree() = false

    fun isRequestDisabled() = false

    /** Whether this is the alternate build (its own filing number); this build is the default one. */
    fun isAlternateBuild(): Boolean = false

    /** The upload mode the app runs in; this build has the one mode 0. */
    fun uploadMode(): Int = 0

    /** The language the agreement pages are asked in. */
    fun getLanguage(): String = java.util.Locale.getDefault().language

    /** The channel this build was published to (its package name here: no channel is set). */
    fun getChannelName(context: android.content.Context): String = context.packageName

    /** This build talks to the one (stand-in) server: no test server, no test accounts. */
    fun isTestEnv() = false
    fun isTestAccount() = false

    // ---- the finevideo main screen's switches ----

    /** The main screen's pick-a-photo entry: type 1 opens the effect editor of a set type, 2 the direct one. */
    class EntryConfig(val type: Int)

    /** This build's entry opens the all-ages editor (type 1). */
    fun currentEntryConfig() = EntryConfig(1)

    /** The channel the ad SDK's in-app purchase part is given; this build has none. */
    fun innerBuyParam(): String = ""

    /** The new-user cash ads (reward videos and the cash splash of the cash dialogs); on, as ads are (no fill). */
    fun isCashAdEnabled() = !isAdDisabled()

    /** The exit ad is tried before the exit dialog (it answers no fill, so the dialog shows). */
    fun isExitAdDisabled() = isAdDisabled()

    /** Screens may be captured. */
    fun isScreenshotForbidden() = false

    /** The AI effects are on in this build. */
    fun isAiEffectEnabled() = true

    /** This is the full build, not the store-review one. */
    fun isReviewVersion() = false

    /** This is the full edition, not the basic one (which has no VIP offers). */
    val isBasicEdition: Boolean get() = false

    /** Templates are not all unlocked for free; VIP unlocks them. */
    fun isFreeUnlocked() = false

    /** The server config hides the VIP upgrade entry (no config values are set: shown). */
    fun isUpdateVipHidden() = false
}
