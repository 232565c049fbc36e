/*
 * Holds the app's server addresses as compile-time constants, plus a few getters that resolve them
 * when called. Production and staging host pairs are chosen by ServiceLocator.isTestEnv(). Each
 * getter reads that flag afresh on every call, so changing the flag changes every later result
 * without touching this object. Agreement page URLs instead choose among hosts by TextState and
 * embed the caller's channel. The remaining constants are service paths without a host, all under
 * nice-finevideo-service except one under nice-push-service, and the caller joins them to a base
 * URL. Because const values are inlined into callers, editing one means recompiling the code that
 * uses it.
 */
package unnamed

/**
 * Nothing here changes after load, so each getter's result depends only on the flags it reads at
 * that moment.
 */
object ApiEndpoints {
    /**
     * These are bare hosts with no path and no trailing slash, and getApiBaseUrl returns them
     * unchanged.
     */
    const val PROD_BASE_URL = "https://prod-api.example"
    const val TEST_BASE_URL = "https://stage-api.example"

    /**
     * Unlike the relative paths further down, these storage endpoints are complete URLs, so
     * getOssUrl returns something that needs no base joined to it.
     */
    const val PROD_OSS_URL = "https://prod-api.example/nice-finevideo-service/oss/get"
    const val TEST_OSS_URL =
        "https://stage-api.example/nice-finevideo-service/oss/get"

    /**
     * Both analytics URLs carry the project in the query string. Prod and test differ in project
     * value.
     */
    const val SENSORS_URL = "https://analytics.example/sa?project=tuanzi"
    const val TEST_SENSORS_URL = "https://analytics.example/sa?project=test"

    /**
     * The chat base URLs end in a slash, unlike the bare API hosts above, so the two kinds do not
     * share the same separator handling when strings are joined.
     */
    const val PROD_WEBIM_URL = "https://prod-api.example/webim/"
    const val TEST_WEBIM_URL = "https://stage-api.example/webim/"

    /**
     * It reads the test flag on every call, returning the staging chat URL while isTestEnv() is
     * true and the production one otherwise.
     */
    fun getWebImUrl(): String =
        if (ServiceLocator.isTestEnv()) TEST_WEBIM_URL else PROD_WEBIM_URL

    /**
     * Branch order sets precedence: isDefault() is checked first, so if both states are true the
     * agreement-a host wins. For example, isDefault false and isExpected true gives the
     * agreement-b URL over plain http, and both false falls through to the https host. The type
     * and product id are fixed in the string. The channel is interpolated verbatim with no
     * escaping, so callers pass a value already fit for a query string.
     */
    fun buildAgreement7Url(channel: String): String = when {
        TextState.isDefault() -> "http://agreement-a.example/scenead-frontend/agreement?type=7&prdId=1410156&channel=$channel"
        TextState.isExpected() -> "http://agreement-b.example/scenead-frontend/agreement?type=7&prdId=1410156&channel=$channel"
        else -> "https://agreement-c.example/scenead-frontend/agreement?type=7&prdId=1410156&channel=$channel"
    }

    /**
     * There are only two branches and isExpected() is not consulted. An expected, non-default
     * state therefore gets the https host here, while buildAgreement7Url would give agreement-b.
     */
    fun buildAgreement8Url(channel: String): String = when {
        TextState.isDefault() -> "http://agreement-a.example/scenead-frontend/agreement?type=8&prdId=1410156&channel=$channel"
        else -> "https://agreement-c.example/scenead-frontend/agreement?type=8&prdId=1410156&channel=$channel"
    }

    /**
     * It ignores both TextState and the test flag, so every call returns the agreement-a http URL
     * and only the channel varies.
     */
    fun buildAgreement12Url(channel: String): String =
        "http://agreement-a.example/scenead-frontend/agreement?type=12&prdId=1410156&channel=$channel"

    /**
     * It uses the same per-call test-flag switch as getWebImUrl, applied to the bare API hosts.
     */
    fun getApiBaseUrl(): String =
        if (ServiceLocator.isTestEnv()) TEST_BASE_URL else PROD_BASE_URL

    /**
     * It chooses between the two complete storage URLs using the same per-call flag.
     */
    fun getOssUrl(): String =
        if (ServiceLocator.isTestEnv()) TEST_OSS_URL else PROD_OSS_URL

    /**
     * It returns TEST_SENSORS_URL whenever the test flag is set and SENSORS_URL otherwise.
     */
    fun getSensorsUrl(): String =
        if (ServiceLocator.isTestEnv()) TEST_SENSORS_URL else SENSORS_URL

    /**
     * This is an absolute public web page rather than an API path, and it is the same in both
     * environments.
     */
    const val BEIAN_URL = "https://beian.miit.gov.cn/#/Integrated/index"
    /**
     * From here on the values are relative paths with no host. Each must match the server route
     * character for character, because nothing here normalizes spelling, case or slashes.
     */
    const val AUTH_CODE = "nice-finevideo-service/api/authcode"
    const val USER_DETAIL = "nice-finevideo-service/api/user/detail"
    /**
     * This is the only relative path here that ends in a slash, so anything appended to it gets no
     * extra separator.
     */
    const val LOGIN = "nice-finevideo-service/api/login/"
    const val LOGOUT = "nice-finevideo-service/api/logout"
    const val USER_WORK_ADD_EXPOSURE_NUM = "nice-finevideo-service/api/user_work/addExposureNum"
    const val USER_WORK_ADD_PREVIEW_NUM = "nice-finevideo-service/api/user_work/addPreviewNum"
    const val USER_WORK_ADD_CLICK_MAKE_NUM = "nice-finevideo-service/api/user_work/addClickMakeNum"
    const val USER_WORK_ADD_MAKE_NUM = "nice-finevideo-service/api/user_work/addMakeNumNew"
    const val USER_WORK_START_NOTIFY = "nice-finevideo-service/api/user_work/start_notify"
    const val USER_WORK_FINISH_NOTIFY = "nice-finevideo-service/api/user_work/finish_notify"
    const val USER_WORK_CHECK_SHOW_VIP = "nice-finevideo-service/api/user_work/checkShowVip"
    const val USER_INVITE = "nice-finevideo-service/api/user/invite"
    const val USER_FEEDBACK = "nice-finevideo-service/api/user/feedback"
    const val USER_SETTINGS_UPDATE = "nice-finevideo-service/api/user/settings/update"
    const val USER_POINT_UPDATE = "nice-finevideo-service/api/app/user/point/update"
    const val USER_UPDATE_INFO = "nice-finevideo-service/api/user/updateInfo"
    const val USER_STATUS = "nice-finevideo-service/api/app/user/getUserStatus"
    const val USER_SIGN_IN = "nice-finevideo-service/api/user/signin"
    const val USER_BIND_ACCOUNT = "nice-finevideo-service/api/app/user/bind_account"
    const val MATERIAL_FREE_USER_INFO = "nice-finevideo-service/api/material/free/getUserInfo"
    const val MATERIAL_FREE_ADD_NUM = "nice-finevideo-service/api/material/free/addUserFreeNum"

    /**
     * The mx group sits under api/mx/app and covers new-user free material counts and the cash
     * activity routes below.
     */
    const val MX_REDUCE_NEW_USER_FREE_NUM =
        "nice-finevideo-service/api/mx/app/reduceNewUserFreeMaterialNum"

    const val MX_NEW_USER_FREE_MATERIAL_NUM =
        "nice-finevideo-service/api/mx/app/getNewUserFreeMaterialNum"

    // 查询金币余额
    const val MX_CASH_USER_INFO = "nice-finevideo-service/api/mx/app/activity/cash/getUserInfo"

    // 金币增加
    const val MX_CASH_ADD_AWARD = "nice-finevideo-service/api/mx/app/activity/cash/addCashAward"
    /**
     * It shares the api/mx/app/activity/cash prefix with the two cash paths just above it.
     */
    const val MX_CASH_ADD_DOUBLE_MONEY =
        "nice-finevideo-service/api/mx/app/activity/cash/addDoubleCashMoney"

    const val TAB_LIST = "nice-finevideo-service/api/app/tab/tablist"

    /**
     * This is not an endpoint but a plain key string placed among the paths, so it must not be
     * joined to a base URL.
     */
    const val VIDEO_DOWN_RESULT_KEY = "VIDEO_DOWN_RESULT"

    // 用户作品
    const val PRODUCT_DETAIL = "nice-finevideo-service/api/product/detail"
    const val COLLECT_LIST = "nice-finevideo-service/api/app/collect/list"
    const val COLLECT_ADD_OR_CANCEL = "nice-finevideo-service/api/app/collect/add_or_cancel"
    const val SYSTEM_NOTIFY_OPEN = "nice-finevideo-service/api/user/system_notify/open"
    const val SYS_DICT = "nice-finevideo-service/api/sys/dict"
    const val SYS_CONFIG = "nice-finevideo-service/api/sys/config"
    const val VIDEO_USER_DELETE = "nice-finevideo-service/api/video/user/del"
    const val VIDEO_USER_LIST = "nice-finevideo-service/api/video/user/list"
    const val VIDEO_USER_LIKE_INFO = "nice-finevideo-service/api/video/user/likeInfo"

    const val ADVERTISING_LIST = "nice-finevideo-service/api/advertising/list"

    const val VIDEO_LIST = "nice-finevideo-service/api/video/list"
    /**
     * This is a separate server route from VIDEO_LIST, not a parameter or alias of it.
     */
    const val VIDEO_V2_LIST = "nice-finevideo-service/api/video/v2/list"
    const val STAT_AD_CLICK = "nice-finevideo-service/api/statAdClick"
    const val AD_CHANNEL_FILTER = "nice-finevideo-service/api/app/ad/channel_filter"
    const val VIDEO_DAILY_UPDATE_LIST = "nice-finevideo-service/api/video/dailyUpdateList"

    const val VIDEO_APP_DETAIL = "nice-finevideo-service/api/video/app/detail"

    // 获取视频原声
    const val VIDEO_APP_AUDIOS = "nice-finevideo-service/api/video/app/vidoeaudios"

    // RED_ENVELOPE_ENTRANCE
    const val RED_ENVELOPE_VIDEO_FEED_POINT =
        "nice-finevideo-service/api/act/redenvelopexchange/videoFeedPoint"

    // VIDEO_FEED_CHANNEL_CODE
    const val VIDEO_FEED_CHANNEL_LIST = "nice-finevideo-service/api/videoFeed/channelList"

    // VIDEO_FEED_VIDEO_LIST
    const val VIDEO_FEED_LIST = "nice-finevideo-service/api/videoFeed/videoList"

    // VIDEO_SLIDEBAR_DATA
    const val VIDEO_SLIDEBAR = "nice-finevideo-service/api/video/slidebar"

    // BANNER
    const val HOME_BANNER_CONFIG = "nice-finevideo-service/api/app/home/getBannerConfig"

    /**
     * This is the home aggregate route; a separate emotion route of the same all_in_one name
     * follows below.
     */
    const val HOME_ALL_IN_ONE = "nice-finevideo-service/api/app/home/all_in_one"

    // EMOTION_ALL_DATA
    const val EMOTION_ALL_IN_ONE = "nice-finevideo-service/api/app/emotion/all_in_one"

    // 免费素材
    const val HOME_MATERIAL_CARRY_INFO_V1 =
        "/nice-finevideo-service/api/app/home/getMaterialCarryInfoV1"

    /**
     * This is a separate server route from the V1 constant just above, not an alias of it.
     */
    const val HOME_MATERIAL_CARRY_INFO = "nice-finevideo-service/api/app/home/getMaterialCarryInfo"
    const val HOME_PLAY_INDEX_INFO = "nice-finevideo-service/api/app/home/playIndexInfo"
    const val HOME_EFFECT_INDEX_INFO = "nice-finevideo-service/api/app/home/effectIndexInfo"

    // 活动配置信息
    const val SIGN_REWARD_CONFIG =
        "nice-finevideo-service/api/app/special/activity/sign/getSignActivityRewardConfig"
    /**
     * The sign activity routes share the api/app/special/activity/sign prefix with
     * SIGN_REWARD_CONFIG above.
     */
    const val SIGN_ADD_USER_SIGN_NUMBER =
        "nice-finevideo-service/api/app/special/activity/sign/addUserSignNumber"
    const val SIGN_DOUBLE_USER_REWARD =
        "nice-finevideo-service/api/app/special/activity/sign/doubleUserSignReward"

    /**
     * It belongs to the api/apy group together with PAY_GEAR_NEW and HORSE_LAMP_RECHARGE.
     */
    const val PURCHASE_EVALUATE = "nice-finevideo-service/api/apy/getPurchaseEvaluate"

    // 激励广告
    const val DRAW_CLICK_AD_AWARD_NUM = "nice-finevideo-service/api/draw/clickAdAwardNum"

    const val EMOTION_HOME = "nice-finevideo-service/api/app/emotion/home"
    const val EMOTION_HOME_CLASSIFY_TEMPLATE =
        "nice-finevideo-service/api/app/emotion/home/classify_template"

    const val HOME_USER_IDEA = "nice-finevideo-service/api/app/home/getUserIdea"
    const val VIDEO_RECOMMEND = "nice-finevideo-service/api/video/recommend"
    const val VIDEO_RECOMMEND_V1 = "nice-finevideo-service/api/video/recommendV1"

    // 表情模版详情
    const val TEMPLATE_DETAIL = "nice-finevideo-service/api/app/template/detail"

    // 表情模版
    const val EMOTION_SLIDEBAR = "nice-finevideo-service/api/app/emotion/slidebar"
    const val AD_EMOTION_ICON_LIST = "nice-finevideo-service/api/advertising/emotioniconlist"

    /**
     * This is the general purchase route; the Alipay purchase below is a separate path under
     * api/alipay.
     */
    const val PAY_BUY_PRODUCT = "nice-finevideo-service/api/pay/buyProduct"

    // 阿里支付返回接口
    const val ALIPAY_BUY_PRODUCT = "nice-finevideo-service/api/alipay/buyProduct"
    const val PAY_GEAR_NEW = "/nice-finevideo-service/api/apy/queryPayGearNew"

    const val CLASSIFY_INFO = "nice-finevideo-service/api/classify/getClassifyInfo"

    const val PLATFORM_CHECK = "nice-finevideo-service/api/app/user/checkPlatform"

    // AB 配置
    const val AB_VALUE = "nice-finevideo-service/api/app/ab/getAbValue"

    const val MX_CONF = "nice-finevideo-service/api/mx/app/getMxConf"

    const val TREASURE_SHARE_LUCKY = "nice-finevideo-service/api/activity/treasure/share_lucky"

    // 七夕活动
    const val QIXI_SAVE_GROUP = "nice-finevideo-service/api/qixi/savegroup"

    // 广告红包剩余
    const val AD_RED_PACK_REMAIN = "nice-finevideo-service/api/app/ad/redpackremain"

    // 任务中心
    const val TASK_CENTER_FINISHED_TASK = "nice-finevideo-service/api/taskcenter/finishedtask"

    // 火山引擎获取ath
    const val VOLCANO_ATH = "/nice-finevideo-service/api/volcano/getAth"

    // 腾讯获取sts
    const val TENCENT_STS = "/nice-finevideo-service/api/tencent/getTenceSts"

    // 百度获取token
    const val BAIDU_ACCESS_TOKEN = "/nice-finevideo-service/api/baidu/getAccessToken"

    // vip 价格接口
    const val VIP_PRICE = "nice-finevideo-service/api/vip/price"
    /**
     * The VIP routes live under api/vip: the price query above and this trial-count route.
     */
    const val VIP_INCREASE_TRY_TIMES = "nice-finevideo-service/api/vip/increase_try_times"

    // 视频下载与解锁
    const val VIDEO_DOWNLOAD = "nice-finevideo-service/api/video/download"
    /**
     * Download and deblock share the api/video prefix but are separate server routes.
     */
    const val VIDEO_DEBLOCK = "nice-finevideo-service/api/video/deblock"

    // 发现接口
    const val DISCOVER_HOME = "/nice-finevideo-service/api/discover/home"
    /**
     * The discover group shares one prefix, and DISCOVER_FAST_RISE_V2 is the only member with a
     * version suffix.
     */
    const val DISCOVER_HOT_RANK = "/nice-finevideo-service/api/discover/hot_rank"
    const val DISCOVER_MOST_POPULAR = "/nice-finevideo-service/api/discover/mostPopular"
    const val DISCOVER_FAST_RISE_V2 = "/nice-finevideo-service/api/discover/fastRiseV2"
    const val DISCOVER_SHARE_MOST = "/nice-finevideo-service/api/discover/shareMost"

    // 抽奖
    const val DRAW_INDEX = "nice-finevideo-service/api/draw/getDrawIndex"
    /**
     * The lottery routes live under api/draw, along with DRAW_CLICK_AD_AWARD_NUM declared earlier.
     */
    const val DRAW_USER_LOTTERY = "nice-finevideo-service/api/draw/userLottery"
    const val DRAW_AWARD_DOUBLE_LOTTERY = "nice-finevideo-service/api/draw/awardDouleLottery"
    const val DRAW_LOTTERY_CONFIG = "nice-finevideo-service/api/draw/queryLottryConfig"

    // 人脸视频任务
    const val FACE_SUBMIT_VIDEO_JOB = "nice-finevideo-service/api/face/submitVideoJob"
    /**
     * It is the companion of the submit path just above, and both use the api/face prefix.
     */
    const val FACE_QUERY_VIDEO_JOB = "nice-finevideo-service/api/face/queryVideoJob"

    // 阿里云点播播放授权
    const val ALIVOD_PLAY_AUTH = "nice-finevideo-service/api/alivod/play_auth/get"

    // 推送
    const val PUSH_UPLOAD_GT = "nice-push-service/push/upload_gt"
    /**
     * The path returns to nice-finevideo-service after the push route just above, which is the
     * only path using the nice-push-service prefix.
     */
    const val SYS_APP_UPDATE = "nice-finevideo-service/api/sys/app/update"

    // 字体
    const val FONT_INFO_LIST = "nice-finevideo-service/api/fontinfo/list"

    // invite4vip
    const val INVITE4VIP_COUNTDOWN_MILLIS =
        "nice-finevideo-service/api/act/invite4vip/v2/countdownMillis"

    /**
     * This invitation record pair shares the api/act/invitationEventRecord prefix, and its final
     * segments intetime and binDing are used exactly as the server names them.
     */
    const val INVITATION_INTERVAL_RECORD =
        "/nice-finevideo-service/api/act/invitationEventRecord/intetime"
    const val INVITATION_BIND_RECORD =
        "/nice-finevideo-service/api/act/invitationEventRecord/binDing"
    /**
     * It also sits under api/apy, alongside PURCHASE_EVALUATE and PAY_GEAR_NEW.
     */
    const val HORSE_LAMP_RECHARGE = "nice-finevideo-service/api/apy/rechargeHorseLamp"
}
