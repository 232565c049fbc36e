package com.brimelor.wallpaper.base.enum_class

import unnamed.StringDecoder

/**
 * Payment channels: [code] is the product's channel code, [des] names the channel in events.
 */
enum class PayType(val code: Int, val des: String) {
    WX(1, StringDecoder.decode("")),
    ALI(2, StringDecoder.decode(""))
}
