package unnamed

/** The characters a money ticker rolls through: digits and the decimal point. */
object MoneyTickerUtils {
    fun characterList(): String = "0123456789."
}
