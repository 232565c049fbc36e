package unnamed

import com.brimelor.base.vip.PayFailScene

/** The end of a payment. */
interface PayResultCallback {
    fun onSuccess()

    fun onFail(scene: PayFailScene)

    /** The failure under its other name. */
    fun onFailure(scene: PayFailScene) = onFail(scene)
}
