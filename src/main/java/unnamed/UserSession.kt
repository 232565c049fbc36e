package unnamed

/** The signed-in user of the finevideo screens. */
object UserSession {
    /** The signed-in user's id, empty for a guest (callers test it for emptiness). */
    @JvmStatic
    fun isLoggedIn(): String = VipManager.getUserId()
}
