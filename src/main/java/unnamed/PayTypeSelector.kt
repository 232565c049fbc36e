package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/**
 * The way to pay picked on the VIP dialog: its WeChat and Alipay rows, shown only where some product can be paid
 * that way; a tap on a row picks it and tells the [Listener].
 */
class PayTypeSelector {
    private var payType = PayType.WX
    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: Listener? = null

    interface Listener {
        fun onTypeSelected(type: PayType)
    }

    /** The picked way to pay. */
    fun getScene(): PayType = payType

    fun bindPayTypeViews(wxView: View, aliView: View, listener: Listener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { selectPayType(PayType.WX) }
        aliView.setOnClickListener { selectPayType(PayType.ALI) }
    }

    fun setProductAvailability(hasWx: Boolean, hasAli: Boolean) {
        wxView?.visibility = if (hasWx) View.VISIBLE else View.GONE
        aliView?.visibility = if (hasAli) View.VISIBLE else View.GONE
    }

    fun selectPayType(type: PayType) {
        payType = type
        wxView?.isSelected = type == PayType.WX
        aliView?.isSelected = type == PayType.ALI
        listener?.onTypeSelected(type)
    }
}
