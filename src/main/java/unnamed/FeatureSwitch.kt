package unnamed

/** Whether the app's full style (hints, extra functions) is on, as the server's main-tab settings say. */
object FeatureSwitch {
    fun isEnabled(): Boolean = UserManager.mainTab()?.controlAppStyle ?: true
}
