package unnamed

/** The "can't find my creation" guide: shown until its entry is clicked once. */
class CreationGuideManager private constructor() {
    fun markEntryClicked() = PrefsStore.putBoolean(KEY, true)

    companion object {
        private const val KEY = "creation_guide_entry_clicked"
        private val instance = CreationGuideManager()
        fun getInstance() = instance
    }
}
