package unnamed

import com.yao.guang.base.services.function.FunctionInnerBuy

/** Why a payment did not go through, as the billing service tells it. */
typealias PayCheckResult = FunctionInnerBuy.PayFailure
