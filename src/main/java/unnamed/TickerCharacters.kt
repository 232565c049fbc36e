package unnamed

import com.robinhood.ticker.TickerUtils

/** The characters the money tickers roll through. */
object TickerCharacters {
    /** The digits. */
    @JvmStatic
    fun numberList(): String = TickerUtils.provideNumberList()

    /** The digits and the decimal point. */
    @JvmStatic
    fun lists(): Array<String> = arrayOf(TickerUtils.provideNumberList() + ".")
}
