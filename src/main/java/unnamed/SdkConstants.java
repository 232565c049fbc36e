/*
 * Groups the SDK's shared constants in nested interfaces: storage key strings, ad source and
 * platform names, request paths and many small sets of int codes. Every field is implicitly public
 * static final. Apart from FILE_SEPARATOR, each one is a compile-time constant copied into the
 * classes that read it, so changing a value means recompiling those classes. The int groups reuse
 * small numbers, so the same int appears in many groups, and only the code that expects a value
 * can tell which group it belongs to.
 */
package unnamed;

import java.io.File;

/**
 * SDK 常量汇总
 */
public interface SdkConstants {

    /**
     * The key is kept as a String, while CryptoProvider.encrypt takes the public key as byte[], so
     * callers have to convert it before use.
     */
    String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBALyxMfPpNma9/uJRo0vWI1wrKIa7Gb5pTwqt5A9DPKGPGHP67iD4Vhde1Vx7ltuiBpjdj/ZT79bU5ut1lSGnSj0CAwEAAQ==";

    /**
     * Debug常量
     */
    interface DebugKeys {
        /**
         * Debug keys are plain names with no SDK_NAME prefix, and USER is a different string from
         * SdkCacheKeys.YGSDK_USER, so the two are distinct keys.
         */
        String USER = "USER";
        String DEBUG_AD_SOURCE = "Debug_Ad_Source";
    }

    /**
     * Every key here except YG_MTS starts with SDK_NAME followed by an underscore. A startsWith
     * scan on that prefix, such as CacheKeyUtils.keysByPrefix, would therefore leave YG_MTS out.
     */
    interface SdkCacheKeys {
        // 缓存广告Key
        String YGSDK_AD_CACHE_POOL = "ygsdk_AD_CACHE_POOL";
        String YGSDK_RECORD_AD_SHOW_COUNT = "ygsdk_RECORD_AD_SHOW_COUNT";
        String YGSDK_AUTO_STG = "ygsdk_AUTO_STG";
        String YGSDK_BEHAVIOR = "ygsdk_BEHAVIOR";
        String YGSDK_AD_LOADER_INTERCEPT = "ygsdk_AD_LOADER_INTERCEPT";
        // 广告加载标记
        String YGSDK_AD_LOAD = "ygsdk_AD_LOAD";
        // 广告源
        String YGSDK_AD_SOURCE = "ygsdk_AD_SOURCE";
        // 广告统计标记
        String YGSDK_AD_STATIST = "ygsdk_AD_STATIST";
        // 用户属性
        String YGSDK_USER = "ygsdk_USER";
        // 缓存广告通知
        String YGSDK_AD_CACHE_NOTIFY = "ygsdk_AD_CACHE_NOTIFY";
        // 内部神策埋点控制
        String YGSDK_INNER_SENSORS_DATA = "ygsdk_INNER_SENSORS_DATA";
        // DEBUG控制
        String YGSDK_DEBUGGING = "ygsdk_DEBUGGING";
        // 风控控制
        String YGSDK_WIND_CONTROL = "ygsdk_WIND_CONTROL";
        String YGSDK_AD_HIGH_ECPM = "ygsdk_AD_HIGH_ECPM";
        String YGSDK_STAT_UPLOAD = "ygsdk_STAT_UPLOAD";
        // MTS 配置
        String YG_MTS = "YG_MTS";
        // 推送配置
        String YGSDK_PUSH = "ygsdk_PUSH";
        // 网络请求
        String YGSDK_NET_REQUEST = "ygsdk_NET_REQUEST";
    }

    /**
     * Cache Key
     */
    interface CacheKeys {
        // 默认 Key
        String DEFAULT = "Default";
        /**
         * CacheKeys values carry no prefix at all, unlike the SdkCacheKeys entries.
         */
        String INFO_CLEAR = "InfoClear";
    }

    /**
     * 默认SDK名称
     */
    String SDK_NAME = "ygsdk";

    /**
     * This value is read from File.separator when the interface is initialized. It is therefore
     * not a compile-time constant, and it follows the platform, which on Android gives a slash.
     */
    String FILE_SEPARATOR = File.separator;

    /**
     * Slot codes are listed out of numeric order and with gaps. All twelve values are distinct, so
     * any of them can serve as its own switch case.
     */
    interface AdSlotType {
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_9 = 9;
        int VALUE_10 = 10;
        int VALUE_12 = 12;
        int VALUE_13 = 13;
        int VALUE_22 = 22;
        int VALUE_23 = 23;
        int VALUE_3 = 3;
        int VALUE_7 = 7;
        int VALUE_8 = 8;
        int VALUE_11 = 11;
    }

    /**
     * 广告源key
     */
    interface AdSourceNames {
        /**
         * Source names mix letter case, and String.equals is case-sensitive, so a lookup has to
         * match the case exactly as written here.
         */
        String TANX = "tanx";
        // 广点通
        String GDT = "GDT";
        // 爱奇艺
        String IQIYI = "IQIYI";
        // 快手
        String KUAISHOU = "KuaiShou";
        String ZHONG_JIAN = "ZhongJian";
        // TopOn
        String TOP_ON = "TopOn";
        // 穿山甲
        String CSJ = "CSJ";
        // Mustang
        String MUSTANG = "Mustang";
        // 小米
        @Deprecated
        String XIAOMI = "xiaomi";
        // VIVO
        String VIVO = "VIVO";
        // ALL
        String ALL = "ALL";
        // 穿山甲
        String CSJ_MEDIATION = "CSJMediation";
        // QTT
        String QTT = "QTT";
        // meteor
        String METEOR = "meteor";
        //commonad
        String COMMONAD = "commonad";
        //HuDong
        String HU_DONG = "HuDong";
        //Vloveplay
        String VLOVEPLAY = "Vloveplay";
        //OPPO
        String OPPO = "OPPO";
        String BINGOMOBI = "bingomobi";
        //百度
        String BAIDU = "baidu";
        //贝兹
        String BEI_ZI = "BeiZi";
        //华为
        String HUAWEI = "HUAWEI";
        /**
         * EMPTY holds the literal word rather than an empty string, so an isEmpty check does not
         * match it.
         */
        String EMPTY = "EMPTY";
        String UMENG = "Umeng";
        //sigmob
        String SIGMOB = "Sigmob";
        //mobvista
        String MOBVISTA="mobvista";
    }

    /**
     * 广告平台名称
     */
    interface PlatformNames {
        /**
         * Three of these four names hold the same strings as the matching AdSourceNames entries.
         * Equal string constants are interned, so those pairs compare equal under both equals and
         * ==.
         */
        String XMILES = "Xmiles";
        // 穿山甲
        String CSJ_MEDIATION = "CSJMediation";
        // TopOn
        String TOP_ON = "TopOn";
        // Mustang
        String MUSTANG = "Mustang";
    }

    /**
     * 广告平台Key
     */
    interface AdPlatformKeys {
        // 广告平台
        String AD_PLATFORM = "adPlatform";
        // 广告平台ID
        String AD_PLATFORM_ID = "adPlatformId";
        String AVG = "avg";
    }

    /**
     * 接口路径
     */
    interface AdConfigPaths {
        // 广告平台配置
        String AD_PLUGIN_CONFIG_PATH = "/api/adPlugin/config/sdk";
        // 桌面挂件开关
        String DESKTOP_PENDANT_SWITCH_PATH = "/api/common/desktopPendant/switch";
    }

    /**
     * These paths have no leading slash and already carry a query string, unlike the AdConfigPaths
     * entries, which start with a slash.
     */
    interface AgreementPaths {
        String TYPE_1 = "scenead-frontend/agreement?type=1";
        String TYPE_2 = "scenead-frontend/agreement?type=2";
    }

    /**
     * AdEventType and AdLogType both hold 1 to 6. As plain ints from different groups they are
     * interchangeable to the compiler, so passing one where the other is expected raises no error.
     */
    interface AdEventType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
    }

    interface AdLogType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
    }

    interface AdLayoutType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
    }

    interface AdStyleType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    /**
     * Kind codes skip 8.
     */
    interface AdKindType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
        int VALUE_9 = 9;
        int VALUE_10 = 10;
        int VALUE_11 = 11;
    }

    interface AdChannelType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    interface AdSceneType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;

    }

    interface AdRequestType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    interface AdPriorityType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
    }

    interface AdTimeType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    interface AdSizeType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_9 = 9;
    }

    /**
     * SingleFlagB, SingleFlag and SingleFlagC each define only VALUE_1 as 1, so their values
     * cannot be told apart at run time.
     */
    interface SingleFlagB {
        int VALUE_1 = 1;
    }

    interface SingleFlag {
        int VALUE_1 = 1;
    }

    interface SingleFlagC {
        int VALUE_1 = 1;
    }

    interface AdDataType {
        int VALUE_1 = 1;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_8 = 8;
    }

    interface BoolFlags {
        int VALUE_0 = 0;
        int VALUE_1 = 1;
    }

    interface AdNetworkType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
    }

    /**
     * VALUE_5 and VALUE_5_ACTIVE are both 5, so any comparison matches either name in the same
     * way. A switch may list only one of them as a case label, and the deprecation changes
     * compiler warnings but not behavior.
     */
    interface AdVendorType {

        int VALUE_1 = 1;
        int VALUE_2 = 2;
        /**
         * The deprecated VALUE_3, VALUE_5 and VALUE_7 still hold their values, so existing
         * comparisons against 3, 5 and 7 keep matching.
         */
        @Deprecated
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        @Deprecated
        int VALUE_5 = 5;
        // 取代已废弃的 VALUE_5
        int VALUE_5_ACTIVE = 5;
        int VALUE_6 = 6;
        @Deprecated
        int VALUE_7 = 7;
        int VALUE_8 = 8;
        int VALUE_9 = 9;
        int VALUE_10 = 10;
        int VALUE_11 = 11;
    }

    /**
     * Codes start at 2 and skip 16 and 17. VALUE_7 and VALUE_9 are deprecated but keep their
     * values.
     */
    interface AdCodeType {

        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        @Deprecated
        int VALUE_7 = 7;
        int VALUE_8 = 8;
        @Deprecated
        int VALUE_9 = 9;
        int VALUE_10 = 10;
        int VALUE_11 = 11;
        int VALUE_12 = 12;
        int VALUE_13 = 13;
        int VALUE_14 = 14;
        int VALUE_15 = 15;
        int VALUE_18 = 18;
    }

    /**
     * Event codes are sparse between 1 and 29, and any value not listed here has no name in this
     * group.
     */
    interface AdEventCode {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
        int VALUE_8 = 8;
        int VALUE_12 = 12;
        int VALUE_15 = 15;
        int VALUE_16 = 16;
        int VALUE_17 = 17;
        int VALUE_20 = 20;
        int VALUE_21 = 21;
        int VALUE_22 = 22;
        int VALUE_23 = 23;
        int VALUE_25 = 25;
        int VALUE_26 = 26;
        int VALUE_27 = 27;
        int VALUE_29 = 29;
    }

    interface AdMediaType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
    }

    interface AdResultType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface AdSwitchType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
    }

    interface AdActionType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    interface AdLevelType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    interface AdModeType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
    }

    interface AdUnitType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
    }

    interface AdCloseType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_12 = 12;
    }

    interface AdLoadMode {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
        int VALUE_8 = 8;
        int VALUE_9 = 9;
        int VALUE_12 = 12;

    }

    interface AdRenderMode {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_8 = 8;
        int VALUE_12 = 12;
    }

    interface AdExtendedType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_8 = 8;
        int VALUE_9 = 9;
        int VALUE_10 = 10;
    }

    interface AdStatusType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;

        int VALUE_3 = 3;
        int VALUE_4 = 4;

        int VALUE_5 = 5;

        int VALUE_6 = 6;

        /**
         * VALUE_NEG_1 is the only negative code in this file and is deprecated, but a check
         * against -1 still matches it.
         */
        @Deprecated
        int VALUE_NEG_1 = -1;
    }

    interface AdDisplayType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
        int VALUE_5 = 5;

        int VALUE_8 = 8;

        int VALUE_9 = 9;

        int VALUE_12 = 12;

    }

    interface AdErrorType {
        int VALUE_1 = 1;
        int VALUE_6 = 6;
        int VALUE_8 = 8;

    }

    interface AdSourceType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
    }

    /**
     * Each value is a single distinct bit, so OR-ing any subset gives a unique int; for example, 1
     * | 4 is 5, and each bit can be tested on its own with &.
     */
    interface AdBitFlagType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_4 = 4;
    }

    interface AdCacheType {
        int VALUE_1 = 1;
        int VALUE_2 = 2;
        int VALUE_3 = 3;
        int VALUE_4 = 4;
        int VALUE_5 = 5;
        int VALUE_6 = 6;
        int VALUE_7 = 7;
    }
}
