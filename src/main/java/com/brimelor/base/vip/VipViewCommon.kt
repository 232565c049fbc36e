package com.brimelor.base.vip

import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R
import unnamed.OrderInfo

/** What the VIP dialogs share: where they were opened from, their state and their parameters. */
object VipViewCommon {
    enum class GrantScene {
        HOME_ENTRY, MINE_ENTRY, FIRST_LAUNCH, OTHER_LAUNCH, PORTRAIT_DRIVER_ENTRY, FUNCTION_UNLOCK, UNKNOWN
    }

    enum class ViewState {
        COMMON, GRANT_SUCCESS
    }

    /** Where a VIP dialog was opened, for which function and for what (a material, a style...). */
    class Params(
        private val grantScene: GrantScene = GrantScene.UNKNOWN,
        private val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        private val orderInfo: OrderInfo? = null
    ) {
        fun getGrantScene(): GrantScene = grantScene
        fun getFunctionScene(): FunctionScene = functionScene
        fun getOrderInfo(): OrderInfo? = orderInfo
        fun getProductBean(): OrderInfo? = orderInfo
        fun getBgVideoResId(): Int = R.raw.bg_vip
    }

    /** Params under the names some callers use. */
    fun GrantParams(
        grantScene: GrantScene, functionScene: FunctionScene = FunctionScene.UNKNOWN, orderInfo: OrderInfo? = null
    ) = Params(grantScene, functionScene, orderInfo)

    fun GrantConfig(grantScene: GrantScene, functionScene: FunctionScene, orderInfo: OrderInfo?) =
        Params(grantScene, functionScene, orderInfo)
}
