package unnamed

/** What the substitute pages ask of the app that hosts them. */
object SubstituteHost {
    /** The host's handlers of the Mine page's entries; get() is null until a host sets [current]. */
    interface Callback {
        fun openUserAgreement()
        fun openPrivacyPolicy()
        fun openFeedback()
        fun logout()

        companion object {
            var current: Callback? = null

            fun get(): Callback? = current
        }
    }
}
