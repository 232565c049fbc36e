package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** A template's paid product: its VIP price and points. */
@Keep
class ProductDetailResponse(val vipProduct: VipProduct = VipProduct()) {
    @Keep
    class VipProduct(val price: Double = 0.0, val point: Int = 0)
}
