package com.brimelor.base.bean

import unnamed.StringDecoder

/** How a template is unlocked: by watching an ad, by VIP, or free; [des] names it in event reports. */
enum class UnlockType(val des: String) {
    Advertise(StringDecoder.decode("")),
    VIP(StringDecoder.decode("")),
    Free(StringDecoder.decode(""))
}
