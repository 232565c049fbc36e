package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** A buyer's review shown on the VIP page. */
@Keep
class VipSubscribeEvaluationItem(
    val headImg: String? = null,
    val nickname: String? = null,
    val evaluateContent: String? = null,
    val imgTag: String? = null,
    val ctime: String = "",
    val evaluateImgs: List<String> = emptyList()
)
