package unnamed

/** Why a payment did not go through, as the billing service tells it. */
class PayCheckResult(private val message: String) {
    fun getMessage(): String = message
}
