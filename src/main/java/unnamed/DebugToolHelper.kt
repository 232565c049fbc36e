package unnamed

/** The debug panel's view of the user (debug builds only). */
object DebugToolHelper {
    interface Callback {
        fun isVip(): Boolean

        fun isLoggedIn(): Boolean
    }

    @JvmStatic
    var callback: Callback? = null
        private set

    @JvmStatic
    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
