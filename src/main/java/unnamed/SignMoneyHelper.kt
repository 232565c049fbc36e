package unnamed

import com.quaronia.finevideo.module.sign.bean.SignConfig

/** The sign-in reward of a day (1 to 7) as the sign configuration gives it. */
object SignMoneyHelper {
    private var config: SignConfig? = null

    fun getMoneyText(day: Int, signConfig: SignConfig): String {
        config = signConfig
        return with(signConfig) {
            when (day) {
                1 -> firstDay
                2 -> secondDay
                3 -> thirdDay
                4 -> fourthDay
                5 -> fifthDay
                6 -> sixthDay
                else -> seventhDay
            }
        }
    }

    /** The reward of [day] in the configuration last read here; "" before any. */
    fun getSignDayMoneyText(day: Int): String = config?.let { getMoneyText(day, it) } ?: ""
}
