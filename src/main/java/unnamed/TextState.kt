package unnamed

object TextState {
    private val defaultValue = "".decodeWith("")
    private val expectedValue = "".decodeWith("")
    val currentValue = "".decodeWith("")

    val isExpected: Boolean get() = currentValue == expectedValue
    val isDefault: Boolean get() = currentValue == defaultValue
}
