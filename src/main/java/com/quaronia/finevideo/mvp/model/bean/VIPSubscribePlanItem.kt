package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A VIP plan on sale: its commodity, prices and their texts, tags, pay channels and subscription rule. */
@Keep
class VIPSubscribePlanItem(
    val commodityId: String? = null,
    val commodityName: String? = null,
    val commodityProperty: String? = null,
    val unitPrice: Double = 0.0,
    val showTotalAmountStr: String? = null,
    val showDayAmountStr: String? = null,
    val configJson: String? = null,
    val complianceCopywrite: String? = null,
    val showDoc: String? = null,
    val specialTag: Int = 0,
    val countDown: String? = null,
    val payChannel: List<PayChannel> = emptyList(),
    val agreementDto: AgreementDto? = null
) : Serializable {
    /** A way to pay: 1 WeChat, 2 Alipay. */
    @Keep
    class PayChannel(val channelCode: Int = 0) : Serializable
}
