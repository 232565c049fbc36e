package unnamed

/** The popup animation builder (PopupAnimations.Builder) under the name the finevideo dialogs use. */
object PopupAnimation {
    @JvmStatic
    fun builder() = PopupAnimations.Builder()

    @JvmStatic
    fun create() = PopupAnimations.Builder()
}
