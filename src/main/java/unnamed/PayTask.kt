package unnamed

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.brimelor.base.vip.PayViewHelper
import com.brimelor.base.vip.bean.VipProductBean
import com.brimelor.wallpaper.base.enum_class.PayType
import java.util.UUID

/**
 * One payment: the product, the way to pay, where it was asked for and the order it is for. It stands in for
 * the billing service's order: no payment completes here, so it stays unpaid; only a test may set it paid.
 */
class PayTask(private val activity: Activity, private val product: VipProductBean, private val payType: PayType) {
    val context: Context get() = activity
    var sceneId: String = ""

    private val payOrderId = UUID.randomUUID().toString()
    private var sceneDesc = ""
    private var orderInfo: OrderInfo? = null
    private var viewHelper: PayViewHelper? = null
    private var payCallback: PayResultCallback? = null
    private var needsContractCheck = true
    private var paid = false

    fun getActivity(): Activity = activity

    fun getProduct(): VipProductBean = product
    fun showGoods(): VipProductBean = product
    fun getGoodsInfo(): VipProductBean = product

    fun getPayType(): PayType = payType
    fun getPayWay(): PayType = payType
    fun goods(): PayType = payType
    fun payType(): String = payType.des

    fun setOrderInfo(info: OrderInfo?) { orderInfo = info }
    fun getTaskInfo(): OrderInfo? = orderInfo
    fun orderInfo(): OrderInfo? = orderInfo
    fun getGoodsBean(): OrderInfo? = orderInfo

    /** This side's order number (the out trade id). */
    fun payOrderId(): String = payOrderId

    fun setSceneDesc(desc: String) { sceneDesc = desc }
    fun getScene(): String = sceneDesc
    fun getSourcePage(): String = sceneDesc
    fun getSourceType(): String = sceneId

    fun setPayViewHelper(helper: PayViewHelper) { viewHelper = helper }
    fun getViewHelper(): PayViewHelper? = viewHelper

    fun setPayCallback(callback: PayResultCallback) { payCallback = callback }
    fun getPayCallback(): PayResultCallback? = payCallback

    fun needsContractCheck(): Boolean = needsContractCheck
    fun setNeedsContractCheck(needs: Boolean) { needsContractCheck = needs }

    /** 1 paid, 0 unpaid. */
    fun getPayResult(): Int = if (paid) 1 else 0

    @VisibleForTesting
    fun setPaid(isPaid: Boolean) { paid = isPaid }
}
