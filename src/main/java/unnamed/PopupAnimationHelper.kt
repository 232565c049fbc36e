package unnamed

/** The popup animation builder (PopupAnimations.Builder) under the name the new-user dialogs use. */
object PopupAnimationHelper {
    fun builder() = PopupAnimations.Builder()
}
