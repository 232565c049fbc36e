/*
 * Mutable product record implementing ExecItem, whose itemType returns the constructor's type
 * (default 0). Text fields default to empty strings, while payChannel, discountList and
 * discountAmount start as null.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep
import java.util.ArrayList
import unnamed.ExecItem

@Keep
class VipProductBean(var type: Int = 0):
    ExecItem {

    var commodityProperty: String? = ""
    var showDoc: String? = ""
    var showGoodsName: String? = ""
    var showAmount: String? = ""
    var showGoodsId: String = ""
    var showDayAmount: String? = ""
    var showDayAmountStr: String? = ""
    var originAmountDoc: String? = ""
    var originAmount: String? = ""
    var payChannel: ArrayList<PayChannel>? = null
    var discountList: ArrayList<VipRealBean>? = null
    var checkStatus: Boolean = false
    var freeDay: Int = 0
    var goodsExtDoc: String? = ""
    /**
     * Defaults to 1, unlike the other integer fields here, which start at 0.
     */
    var freeDayType: Int = 1
    var discountAmount: DiscountBean? = null
    var commodityAttention: String? = ""
    var signType: Int = 0
    var supperGood: Boolean = false


    var isPay4Second = false


    override val itemType: Int get() {
        return type
    }
}
