/*
 * Gathers, as public constants, the messages and numeric codes used to describe ad loading,
 * bidding, filling and showing failures. The class holds no state and no methods, so callers read
 * the values directly. Because each field is a static final String or int set from a literal, it
 * is a compile-time constant that Java copies into every class that reads it.
 */
package unnamed;

public class AdErrorCodes {
    /**
     * The messages are Chinese text. A caller compares or shows them verbatim, so editing a string
     * changes what matching code and users see.
     */
    public static final String MSG_AD_REFERENCE_CLEARED = "广告引用已置空";
    public static final String MSG_NO_FILL_DUPLICATE_REQUEST_ID = "因请求号重复不填充";
    /**
     * The numeric codes sit between the messages with no link in this class to any of them. One
     * code is negative, so range checks on these codes must allow values below zero.
     */
    public static final int ERROR_CODE_503 = 503;
    public static final String MSG_TOKEN_EMPTY = "token为空";
    public static final String MSG_AD_SOURCE_LOAD_TIMEOUT = "广告源加载超时";
    public static final String MSG_NO_AD_RULE_CONFIG = "没有广告规则配置";
    public static final String MSG_BID_WON_BELOW_FLOOR = "bid竞胜但低于门槛值";
    public static final int ERROR_CODE_515 = 515;
    public static final String MSG_ALL_AD_SOURCES_FAILED = "所有广告源加载失败";
    public static final int ERROR_CODE_507 = 507;
    public static final String MSG_S2S_PRICE_PARSE_FAILED = "S2S解析价格失败";
    public static final int ERROR_CODE_NEG_500 = -500;
    public static final String MSG_AD_CONTAINER_EMPTY = "广告容器为空";
    public static final String MSG_BID_STRATEGY_WATERFALL_TIMEOUT = "BID算法策略获取瀑布流超时";
    public static final String MSG_DUPLICATE_REQUEST_ID = "请求号重复";
    public static final String MSG_PLACEMENT_EXPIRED = "该广告位已经过期了";
    public static final String MSG_PLACEMENT_ALREADY_SHOWN = "该广告位已经展示过了";
    public static final String MSG_FILL_TIMEOUT = "填充超时";
    public static final String MSG_S2S_API_ERROR = "S2S接口报错";
    public static final String MSG_DUPLICATE_MATERIAL_OR_CALLBACK_ERROR = "素材重复/回调异常";
    public static final int ERROR_CODE_701 = 701;
    public static final String MSG_BID_STRATEGY_CANNOT_USE_NORMAL_WATERFALL = "BID算法策略不能使用普通瀑布流组";
    public static final String MSG_BID_STRATEGY_NO_WATERFALL_CONFIG = "BID算法策略没有下发瀑布流配置";
    public static final int ERROR_CODE_506 = 506;
    public static final String MSG_S2S_PRICE_TIMEOUT = "S2S获取价格超时";
    public static final String MSG_NO_FILL = "没有广告填充";
    public static final String MSG_REWARD_FAILED = "激励失败";
}
