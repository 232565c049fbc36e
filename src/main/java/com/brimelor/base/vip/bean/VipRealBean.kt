/*
 * Mutable record whose fields are all non-null and default to 0 or empty strings.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {
    var discountId: Int = 0
    var actualAmount: String = ""
    var actualGoodsId: String = ""
    var discountAmount: String = ""
    var discountDoc: String = ""
}
