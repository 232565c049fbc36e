/*
 * Mutable holder of a nullable name and a non-null amount string.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean {
    var name: String? = ""
    var amount: String = ""
}
