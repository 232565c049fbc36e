package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The subscription rule of a plan: what the first purchase costs and how it renews. */
@Keep
class AgreementDto(val firstPurchaseStr: String? = null, val signRenewStr: String? = null) : Serializable
