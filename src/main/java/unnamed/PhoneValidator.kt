package unnamed

/** Text checks of the mine, camera and face-fusion screens. */
object PhoneValidator {
    /** True when the text has characters. */
    @JvmStatic
    fun isValid(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
