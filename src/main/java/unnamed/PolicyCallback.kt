package unnamed

/** Answers of the privacy prompt of [ServiceLocator.checkPolicy]. */
interface PolicyCallback {
    /** The prompt is done with and the start goes on (the callers continue the launch from here). */
    fun onPolicyRejected()

    /** 0: the policy was agreed to; 1 and 2: a permission asked with it was granted or denied. */
    fun onPolicyResult(resultCode: Int)
}
