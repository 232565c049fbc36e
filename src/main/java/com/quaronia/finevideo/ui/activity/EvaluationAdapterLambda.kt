/*
 * Singleton factory function that builds a new VipSubscribeEvaluationAdapter on each call, so
 * every invocation yields a separate adapter instance.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import kotlin.jvm.internal.Lambda

internal object EvaluationAdapterLambda : Lambda<VipSubscribeEvaluationAdapter>(0), Function0<VipSubscribeEvaluationAdapter> {
    override fun invoke(): VipSubscribeEvaluationAdapter {
        return VipSubscribeEvaluationAdapter()
    }
}
