/*
 * Supplies advertising slot IDs, each chosen between two fixed strings depending on whether
 * BuildConfigBridge.BOOT_ID() matches one of four listed values. Each slot is a private Lazy that
 * makes that choice on first read and returns the cached string from then on. Every public route
 * reads those same Lazy instances: the get functions, the renamed properties, the role-named
 * functions and the Slot objects. Any route therefore returns the same string for a slot. Only
 * isProVersion repeats the check on each call.
 */
package com.quaronia.commonbusiness.consts

import unnamed.BuildConfigBridge

object AdProductIdConst {
    /**
     * These constants are fixed at compile time and never go through the pro-version check.
     * Because they are const, callers get the string inlined rather than reading this object.
     */
    const val AD_PRODUCT_ID_10008 = "10008"
    const val AD_PRODUCT_ID_503 = "503"
    const val AD_PRODUCT_ID_10009 = "10009"
    const val AD_PRODUCT_ID_505 = "505"
    const val AD_PRODUCT_ID_99994 = "99994"
    const val AD_PRODUCT_ID_40006 = "40006"
    const val AD_PRODUCT_ID_40005 = "40005"
    const val AD_PRODUCT_ID_30005 = "30005"
    const val AD_PRODUCT_ID_99999 = "99999"
    const val AD_PRODUCT_ID_99998 = "99998"
    const val AD_PRODUCT_ID_10011 = "10011"
    const val AD_PRODUCT_ID_10007 = "10007"
    const val AD_PRODUCT_ID_10010 = "10010"
    const val AD_PRODUCT_ID_60001 = "60001"
    const val AD_PRODUCT_ID_99995 = "99995"
    const val AD_PRODUCT_ID_501 = "501"
    const val AD_PRODUCT_ID_40007 = "40007"

    //开屏广告id
    private val SPLASH_AD = lazy {
        // The choice is made once, on the first read of .value. If BOOT_ID() returns "1410802",
        // this yields "20006"; for any unlisted value, such as "1410804", it yields "3". Kotlin's
        // default lazy mode runs the initializer at most once, even when several threads read it
        // for the first time together.
        if (checkProVersion) "20006" else "3"
    }

    //开屏广告id 热启动
    private val SPLASH_HOT_START = lazy {
        if (checkProVersion) "20007" else "30002"
    }

    //开屏广告id 热启动 分享广告位
    private val SPLASH_HOT_START_SHARE = lazy {
        if (checkProVersion) "20026" else "30003"
    }

    //开屏广告id 热启动 壁纸设置广告位
    private val SPLASH_HOT_START_WALLPAPER = lazy {
        if (checkProVersion) "20027" else "30004"
    }

    //通用视频广告
    private val COMMON_VIDEO_AD = lazy {
        if (checkProVersion) "20001" else "1"
    }

    //素材选择流程中广告位id
    private val SELECT_MATERIAL_FLOW_AD = lazy {
        if (checkProVersion) "20005" else "20001"
    }

    //玩法流程中广告位id
    private val PLAY_WAY_FLOW_AD = lazy {
        if (checkProVersion) "20015" else "20005"
    }

    //退出APP流程中广告位id
    private val EXIT_APP_FLOW_AD = lazy {
        if (checkProVersion) "20004" else "20006"
    }

    //抠图流程中广告位id
    private val IMAGE_MATTING_FLOW_AD = lazy {
        if (checkProVersion) "20003" else "20008"
    }

    //模板制作流程中广告位id
    private val TEMPLATE_MAKING_FLOW_AD = lazy {
        if (checkProVersion) "20002" else "20007"
    }

    //主页的广告id
    private val MAIN_PAGE_AD = lazy {
        if (checkProVersion) "20018" else "40001"
    }

    //完成页广告位id
    private val COMPLETE_PAGE_AD = lazy {
        if (checkProVersion) "20019" else "40002"
    }

    //主页抽取 VIP 激励视频广告位
    private val MAIN_PAGE_DRAW_VIP_VIDEO_AD = lazy {
        if (checkProVersion) "20020" else "10002"
    }

    //主页抽取 VIP 双倍激励视频广告位
    private val MAIN_PAGE_DRAW_VIP_DOUBLE_VIDEO_AD = lazy {
        if (checkProVersion) "20021" else "10003"
    }

    //VIP 挽留弹窗激励视频广告位
    private val VIP_RETAIN_DIALOG_VIDEO_AD = lazy {
        // These are the same two strings as the double-video slot above. It is still a separate
        // Lazy, so editing one slot's strings does not change the other.
        if (checkProVersion) "20021" else "10003"
    }

    //新人抽奖激励视频广告位
    private val NEW_USER_DRAW_VIDEO_AD = lazy {
        if (checkProVersion) "20023" else "10005"
    }

    //模板制作加速激励视频广告位
    private val TEMPLATE_MAKING_SPEED_UP_VIDEO_AD = lazy {
        // Both branches give "10006", so this slot is the same whatever the check returns.
        if (checkProVersion) "10006"
        else "10006"
    }

    //轮盘激励视频广告位
    private val WHEEL_VIDEO_AD = lazy {
        if (checkProVersion) "20020" else "10002"
    }

    //轮盘奖励广告位id
    private val WHEEL_GIFT_INTERACTIVE_AD = lazy {
        if (checkProVersion) "20024" else "40003"
    }

    //退出APP互动广告
    private val EXIT_APP_INTERACTIVE_AD = lazy {
        // The non-pro branch returns the same string as AD_PRODUCT_ID_40005.
        if (checkProVersion) "504" else "40005"
    }

    /**
     * Each getter only reads its Lazy. The first read of a slot, through any route, fixes that
     * slot's ID for the rest of the process.
     */
    fun getSplashHotStartWallpaperAdId(): String {
        return SPLASH_HOT_START_WALLPAPER.value
    }

    fun getExitAppFlowAdId(): String {
        return EXIT_APP_FLOW_AD.value
    }

    fun getTemplateMakingFlowAdId(): String {
        return TEMPLATE_MAKING_FLOW_AD.value
    }

    fun getPlayWayFlowAdId(): String {
        return PLAY_WAY_FLOW_AD.value
    }

    fun getSplashHotStartId(): String {
        return SPLASH_HOT_START.value
    }

    fun getExitAppInteractiveAdId(): String {
        return EXIT_APP_INTERACTIVE_AD.value;
    }

    fun getNewUserDrawVideoAdId(): String {
        return NEW_USER_DRAW_VIDEO_AD.value;
    }

    fun getCompletePageAdId(): String {
        return COMPLETE_PAGE_AD.value;
    }

    fun getWheelGiftInteractiveAdId(): String {
        return WHEEL_GIFT_INTERACTIVE_AD.value;
    }

    fun getSplashHotStartShareAdId(): String {
        return SPLASH_HOT_START_SHARE.value;
    }

    fun getWheelVideoAdId(): String {
        return WHEEL_VIDEO_AD.value;
    }

    fun getMainPageDrawVipVideoAdId(): String {
        return MAIN_PAGE_DRAW_VIP_VIDEO_AD.value;
    }

    fun getMainPageDrawVipDoubleVideoAdId(): String {
        return MAIN_PAGE_DRAW_VIP_DOUBLE_VIDEO_AD.value;
    }

    fun getTemplateMakingSpeedUpVideoAdId(): String {
        return TEMPLATE_MAKING_SPEED_UP_VIDEO_AD.value;
    }

    fun getSplashAdId(): String {
        return SPLASH_AD.value;
    }

    fun getSelectMaterialFlowAdId(): String {
        return SELECT_MATERIAL_FLOW_AD.value;
    }

    fun getMainPageAdId(): String {
        return MAIN_PAGE_AD.value;
    }

    fun getVipRetainDialogVideoAdId(): String {
        return VIP_RETAIN_DIALOG_VIDEO_AD.value;
    }

    fun getImageMattingFlowAdId(): String {
        return IMAGE_MATTING_FLOW_AD.value;
    }

    fun getCommonVideoAdId(): String {
        return COMMON_VIDEO_AD.value;
    }

    /**
     * 检查是否为专业版
     */
    private val checkProVersion: Boolean
        get() = when (BuildConfigBridge.BOOT_ID()) {
            "1410801",
            "1410802",
            "1410803",
            "1410116" -> true
            else -> false
        }

    /**
     * This evaluates BOOT_ID() on every call, whereas the slot Lazies keep their first answer. If
     * BOOT_ID() can change over time, this result could disagree with slots that were read
     * earlier.
     */
    fun isProVersion(): Boolean {
        return checkProVersion
    }

    // ---- the slot IDs under the property names the finevideo screens read ----

    @get:JvmName("commonVideoAdIdValue") val commonVideoAdId: String get() = COMMON_VIDEO_AD.value
    @get:JvmName("completePageAdIdValue") val completePageAdId: String get() = COMPLETE_PAGE_AD.value
    @get:JvmName("imageMattingFlowAdIdValue") val imageMattingFlowAdId: String get() = IMAGE_MATTING_FLOW_AD.value
    @get:JvmName("mainPageDrawVipDoubleVideoAdIdValue") val mainPageDrawVipDoubleVideoAdId: String get() = MAIN_PAGE_DRAW_VIP_DOUBLE_VIDEO_AD.value
    @get:JvmName("mainPageDrawVipVideoAdIdValue") val mainPageDrawVipVideoAdId: String get() = MAIN_PAGE_DRAW_VIP_VIDEO_AD.value
    @get:JvmName("newUserDrawVideoAdIdValue") val newUserDrawVideoAdId: String get() = NEW_USER_DRAW_VIDEO_AD.value
    @get:JvmName("playWayFlowAdIdValue") val playWayFlowAdId: String get() = PLAY_WAY_FLOW_AD.value
    @get:JvmName("selectMaterialFlowAdIdValue") val selectMaterialFlowAdId: String get() = SELECT_MATERIAL_FLOW_AD.value
    @get:JvmName("splashAdIdValue") val splashAdId: String get() = SPLASH_AD.value
    @get:JvmName("splashHotStartIdValue") val splashHotStartId: String get() = SPLASH_HOT_START.value
    @get:JvmName("splashHotStartWallpaperAdIdValue") val splashHotStartWallpaperAdId: String get() = SPLASH_HOT_START_WALLPAPER.value
    @get:JvmName("templateMakingFlowAdIdValue") val templateMakingFlowAdId: String get() = TEMPLATE_MAKING_FLOW_AD.value
    @get:JvmName("templateMakingSpeedUpVideoAdIdValue") val templateMakingSpeedUpVideoAdId: String get() = TEMPLATE_MAKING_SPEED_UP_VIDEO_AD.value
    @get:JvmName("wheelGiftInteractiveAdIdValue") val wheelGiftInteractiveAdId: String get() = WHEEL_GIFT_INTERACTIVE_AD.value
    @get:JvmName("wheelVideoAdIdValue") val wheelVideoAdId: String get() = WHEEL_VIDEO_AD.value

    /** Slots the screens name by their role: each is the listed slot that serves that role. */
    fun rewardVideoAdId(): String = COMMON_VIDEO_AD.value
    /**
     * Each role-named function is an alias for one slot's Lazy. For example, cashRewardProductId()
     * returns exactly what getMainPageDrawVipVideoAdId() returns.
     */
    fun cashRewardProductId(): String = MAIN_PAGE_DRAW_VIP_VIDEO_AD.value
    fun interactiveProductId(): String = EXIT_APP_INTERACTIVE_AD.value
    fun interstitialProductId(): String = COMPLETE_PAGE_AD.value
    fun wallpaperProductId(): String = SPLASH_HOT_START_WALLPAPER.value
    fun getVipTryoutAdId(): String = VIP_RETAIN_DIALOG_VIDEO_AD.value

    /** A slot as an object, under the names its callers read. */
    class Slot(private val id: Lazy<String>) {
        /**
         * All three properties read the same Lazy that was passed in. Whichever one is read first
         * triggers the choice for every route of that slot.
         */
        val adId: String get() = id.value
        val productId: String get() = id.value
        val adProductId: String get() = id.value
    }

    /**
     * Object properties initialize in source order. These lines must stay below the Lazy
     * declarations they wrap so that they capture initialized instances. Building a Slot does not
     * read .value, so it does not call BOOT_ID().
     */
    @JvmField val COMMON_VIDEO = Slot(COMMON_VIDEO_AD)
    @JvmField val PLAY_WAY_FLOW = Slot(PLAY_WAY_FLOW_AD)
}
