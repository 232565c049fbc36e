/*
 * Immutable value that keeps a PayTask and a FunctionInnerBuy.OrderResult together as one object.
 */
package com.brimelor.base.vip.bean

import androidx.annotation.Keep
import com.yao.guang.base.services.function.FunctionInnerBuy
import unnamed.PayTask

@Keep
data class CheckTask(
    val payTask: PayTask,
    val orderResult: FunctionInnerBuy.OrderResult
)
