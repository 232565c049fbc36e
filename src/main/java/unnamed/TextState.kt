package unnamed

/** Which agreement text this device is shown, by its A/B group (0: the default text, 1: the expected one). */
object TextState {
    @JvmStatic
    fun isDefault(): Boolean = UserManager.getAbCode() == 0

    @JvmStatic
    fun isExpected(): Boolean = UserManager.getAbCode() == 1
}
