package com.brimelor.base.vip.bean

import androidx.annotation.Keep

/** A way to pay for a product (1: WeChat, 2: Alipay). */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
