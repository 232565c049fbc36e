package unnamed

/** The account's purchase side: in-app purchase is unavailable here, and ads are never turned off by it. */
object AccountCancellation {
    /** The in-app purchase service; none is connected. */
    fun getInnerBuy(): InnerBuy? = null

    fun isAdFreeMode() = false

    interface InnerBuy {
        fun setUserId(id: String)
    }
}
