package unnamed

object TextUtils2 {
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
