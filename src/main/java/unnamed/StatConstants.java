/*
 * Holds string keys, event names and numeric codes, grouped into nested interfaces: position,
 * events, payment results, ad resources, games, ads, install messages, Mustang events and event
 * names. Every field is implicitly public, static and final and is a compile-time constant, so its
 * value is copied into callers when they compile and they must be recompiled after a change.
 * Several strings appear in more than one group, and SESSION_ID has different values in EventKeys
 * and AdKeys, so the group a constant is read from matters.
 */
package unnamed;

/**
 * Being an interface, it cannot be instantiated, and a class may implement it just to use the
 * constants without qualifying them.
 */
public interface StatConstants {

    /**
     * The only top-level constant; every other value sits in a nested group and is reached through
     * it, as in StatConstants.EventKeys.PARAMS.
     */
    String STAT_UPLOAD_TAG = "ygsdk_STAT_UPLOAD";

    /**
     * Codes 0 to 6, each equal to the digit in its name, so CODE_4 is 4; nothing else in this file
     * gives them further meaning.
     */
    public interface Codes {
        int CODE_0 = 0;

        int CODE_1 = 1;

        int CODE_2 = 2;

        int CODE_3 = 3;

        int CODE_4 = 4;

        int CODE_5 = 5;

        int CODE_6 = 6;

    }

    /**
     * Keys for a data part, a get time and an upload time; each value is its constant name in
     * lowercase.
     */
    public interface StatPackageKeys {

        String STAT_PACKAGE_DATA = "stat_package_data";

        String STAT_PACKAGE_GET_TIME = "stat_package_get_time";

        String STAT_PACKAGE_UPLOAD_TIME = "stat_package_upload_time";
    }

    public interface PositionKeys {

        String INFO_POSITION_ID = "info_position_id";

        String INFO_POSITION_NAME = "info_position_name";

        /**
         * Same string as AdKeys.SOURCE_ID, so either reference produces source_id.
         */
        String SOURCE_ID = "source_id";

        String PLACE_ID = "place_id";


    }

    /**
     * Values mix styles: event_sessionId and group_sessionId combine underscores with capitals,
     * while sensorList, eventName and sessionId are camel case, so copy each value exactly instead
     * of rebuilding it from the constant name.
     */
    public interface EventKeys {

        String EVENT_SESSION_ID = "event_sessionId";

        String EVENT_FIRST_TIME = "event_first_time";

        String SENSOR_LIST = "sensorList";

        String EVENT_NAME = "eventName";

        String PARAMS = "params";

        String OFFSET = "offset";

        /**
         * sessionId here is a different key from AdKeys.SESSION_ID, which is session_id; swapping
         * the two changes the key written.
         */
        String SESSION_ID = "sessionId";

        String GROUP_SESSION_ID = "group_sessionId";

    }

    public interface PayResultKeys {

        String ORDER_ID = "order_id";

        String PAY_TYPE = "pay_type";

        /**
         * RESULT_INFO and RESULT_CODE here hold the same strings as the AdKeys constants with the
         * same names.
         */
        String RESULT_INFO = "result_info";

        String RESULT_CODE = "result_code";


    }

    /**
     * AD_TYPE, AD_SOURCE and AD_PLACEMENT here repeat the strings of the GameKeys constants with
     * the same names, and AD_TYPE also appears in AdKeys.
     */
    public interface AdResourceKeys {

        String AD_RESOURCE_ID = "ad_resource_id";

        String AD_TYPE = "ad_type";

        String AD_SOURCE = "ad_source";

        String INSTALL_STATE = "install_state";

        String AD_PLACEMENT = "ad_placement";

    }

    public interface GameKeys {

        String SA_PAGE = "sa_page";

        String PLAY_GAME_FROM = "play_game_from";

        String GAME_LIST = "game_list";

        String GAME_SOURCE = "game_source";

        String PLAY_GAME = "play_game";

        String GAME_ID = "game_id";

        /**
         * contentid has no underscore, while AdKeys.CONTENT_ID is content_id, so the two are
         * different keys.
         */
        String CONTENTID = "contentid";

        String AD_PLACEMENT = "ad_placement";

        String EVENT_DURATION = "event_duration";

        String WINDOW_NAME = "window_name";

        /**
         * Same string as EventNames.GAME_EVENT, so one value appears both as a key here and as an
         * event name there.
         */
        String GAME_EVENT = "game_event";

        String GAME_DURATION = "game_duration";

        String GAME_LIST_PLAY = "game_list_play";

        String CK_MODULE = "ck_module";

        String AD_TYPE = "ad_type";

        String AD_SOURCE = "ad_source";
    }

    /**
     * The largest group, in no alphabetical order; search by value before adding one, since a
     * repeated name in this interface fails to compile but a repeated value does not.
     */
    public interface AdKeys {

        String ADER_ID = "ader_id";

        String AD_POS_TYPE_NAME = "ad_pos_type_name";

        String AD_STYLE = "ad_style";

        String AD_ERROR = "ad_error";

        String AD_EVENT_INSERTION_TIMESTAMP = "ad_event_insertion_timestamp";

        String TODAY_IMP_TIMES = "today_imp_times";

        String CURRENT_PLACEMENT_ECPM = "current_placement_ecpm";

        String AD_MODE = "ad_mode";

        String CROWD_PACK_ID = "crowd_pack_id";

        String ADPOS_NAME = "adpos_name";

        String WF_COUNT = "wf_count";

        String FILL_FEED = "fill_feed";

        String ALIYUN_LOCATION = "aliyun_location";

        String AD_TYPE = "ad_type";

        String AD_WORKER_HASH_CODE = "ad_worker_hash_code";

        String MEDIATION_ID = "mediation_id";

        String LOCAL_REASONS = "local_reasons";

        String IMPRESSION_TYPE = "impression_type";

        String RESULT_INFO = "result_info";

        String HAS_AUTO_CONFIG = "has_auto_config";

        String ADPOS_DB_ID = "adpos_db_id";

        String CHECK_CLICK_SAME_POSITION = "check_click_same_position";

        String CONTENT_ID = "content_id";

        String START_REQUEST_TIME = "start_request_time";

        String CACHE_PLACEMENT_PRIORITY = "cache_placement_priority";

        String IS_SINGLE_SHARE = "is_single_share";

        String PRELOAD_TYPE = "preload_type";

        String IS_NOTICE = "is_notice";

        String CHECK_IS_VPN = "check_is_vpn";

        String ECPM_LIMIT = "ecpm_limit";

        String CONFIG_RESULT_CODE = "config_result_code";

        String GET_FEED = "get_feed";

        String APP_PACKAGE_NAME = "app_package_name";

        String ADVERTISER = "advertiser";

        String PREDICT_ECPM = "predict_ecpm";

        String IS_SHARE = "is_share";

        String FILL_STAGE = "fill_stage";

        String PROJECT_ID = "project_id";

        String AD_MODULE_NAME = "ad_module_name";

        String IS_SUB_PACKAGE = "is_sub_package";

        String V_ADPOS_ID = "v_adpos_id";

        String AD_SOURCE_SDK_VERSION_CODE = "ad_source_sdk_version_code";

        String CACHE_EVENT_TYPE = "cache_event_type";

        String FINISH_REQUEST_TIME = "finish_request_time";

        String CACHE_PLACEMENT_ID = "cache_placement_id";

        String CACHE_LIMIT_TYPE = "cache_limit_type";

        String BANNER_URL = "banner_url";

        String UNIT_TAKE = "unit_take";

        String ICON_URL = "icon_url";

        String PRICE_POSTBACK = "price_postback";

        String PREDICT_ID = "predict_id";

        String BID_TYPE = "bid_type";

        String CSJ_REQUEST_ID = "csj_request_id";

        String LIMIT_TYPE = "limit_type";

        String MUSTANG_LOAD_MODE = "mustang_load_mode";

        String WF_RANGE = "wf_range";

        String CONFIG_RESULT_MESSAGE = "config_result_message";

        String APP_DEVELOPER_NAME = "app_developer_name";

        String WF_NUM = "wf_num";

        String ERROR_INFO = "error_info";

        String STG_NAME = "stg_name";

        String SOURCE_SESSION_ID = "source_session_id";

        String CACHE_TAKE = "cache_take";

        String CACHE_EVENT_CACHE_KEY = "cache_event_cache_key";

        String AD_SCENE = "ad_scene";

        String CHECK_SHOW_WITH_VIEW = "check_show_with_view";

        String MEDIATION = "mediation";

        String STG_TYPE = "stg_type";

        String ADPOS_ID = "adpos_id";

        String BID_RANGE = "bid_range";

        String V_ADPOS_NAME = "v_adpos_name";

        String CURRENT_SOURCE_ID = "current_source_id";

        String CURRENT_PLACEMENT_ID = "current_placement_id";

        String CHECK_IS_DEVSETTING = "check_is_devsetting";

        String REFLECTION_ABNORMAL_CLASS_NAME = "reflection_abnormal_class_name";

        String AUTO_STG_TYPE = "auto_stg_type";

        String BID_SOURCE_ID = "bid_source_id";

        /**
         * The value keeps IP in capitals, request_IP, unlike the lowercase keys around it.
         */
        String REQUEST_IP = "request_IP";

        String STG_FEED = "stg_feed";

        String ADPOOL_ADPOS_ID = "adpool_adpos_id";

        String GET_TAKE = "get_take";

        String IS_PREDICT = "is_predict";

        String APPSTART_SESSIONID = "appstart_sessionid";

        String IS_INSTALL = "is_install";

        String LIMIT_STG = "limit_stg";

        String AD_MODULE = "ad_module";

        String CHECK_IS_USBDEBUG = "check_is_usbdebug";

        String AD_POS_TYPE = "ad_pos_type";

        String BID_RESULT = "bid_result";

        /**
         * Starts with a capital M and is a separate key from the other session keys in this group:
         * session_id, req_session_id, source_session_id and appstart_sessionid.
         */
        String M_SESSION_ID = "M_session_id";

        String AD_SOURCE_SDK_VERSION_NAME = "ad_source_sdk_version_name";

        String PLACEMENT_REQUEST_ID = "placement_request_id";

        String HEADLINE = "headline";

        String CHECK_SAME_RESOURCE = "check_same_resource";

        String UNIT_REQUEST_NUM = "unit_request_num";

        String CACHE_POOL_STATUS = "cache_pool_status";

        String MATERIAL_TAKE = "material_take";

        String CURRENT_PLACEMENT_PRIORITY = "current_placement_priority";

        String AD_ECPM_NUMBER = "ad_ecpm_number";

        String CACHE_SOURCE_ID = "cache_source_id";

        String PRIORITY = "priority";

        String SHOW_LIMIT = "show_limit";

        String PLACEMENT_ID = "placement_id";

        String FILL_COUNT = "fill_count";

        String SUMMARY = "summary";

        String BEST_WAITING = "best_waiting";

        String REQ_SESSION_ID = "req_session_id";

        String IMPRESSION_ORDER = "impression_order";

        String BID_ECPM = "bid_ecpm";

        String CACHE_EVENT_REASON = "cache_event_reason";

        String BID_NUM = "bid_num";

        String TOTAL_IMP_TIMES = "total_imp_times";

        String FILL_ADPOS = "fill_adpos";

        String AD_SOURCE_PLUGIN_SDK_VERSION_NAME = "ad_source_plugin_sdk_version_name";

        String CACHE_PRICE = "cache_price";

        String PROMOTION_PRD_ECPM = "promotion_prd_ecpm";

        String STG_ID = "stg_id";

        String RESULT_CODE = "result_code";

        String PRICE_TAKE = "price_take";

        String AUTO_STG = "auto_stg";

        String UNIT_REQUEST_TYPE = "unit_request_type";

        String AD_ECPM_REAL = "ad_ecpm_real";

        String LIMIT_PLACEMENT = "limit_placement";

        String TAKE = "take";

        String ERROR_TYPE = "error_type";

        String SESSION_ID = "session_id";

        String TARGET_FILL = "target_fill";

        String SHARE_ECPM = "share_ecpm";

        String IS_LOCAL_CONFIG = "is_local_config";

        String WEIGHT = "weight";

        String APP_NAME = "app_name";

        String IS_FILL = "is_fill";

        String IS_CACHE = "is_cache";

        String CACHE_EVENT_INFO = "cache_event_info";

        String LIMIT_SOURCE_ID = "limit_source_id";

        String IS_LOCAL_STG = "is_local_stg";

        String IS_SUCCESS = "is_success";

        String AD_TYPE_NAME = "ad_type_name";

        String FROM_ID = "from_id";

        String PRE_TAKE = "pre_take";

        String CACHE_PLACEMENT_ECPM = "cache_placement_ecpm";

        String FILL_TYPE = "fill_type";

        String SOURCE_ID = "source_id";

    }

    /**
     * Unlike every other group these values are Chinese text, not ASCII keys, so the source file
     * must be compiled with its actual encoding, such as UTF-8, for the strings to come through
     * unchanged.
     */
    public interface InstallMessages {

        String PANGLE_INSTALL_CALLBACK = "穿山甲安装回调";

        String REPEATED_INSTALL_SUCCESS = "重复提示安装成功";

        String INSTALL_REMINDER_TRIGGERED = "触发安装提醒";

        String THIRD_PARTY_INSTALL_SUCCESS = "第三方安装成功";

    }


    /**
     * Most values start with Mustang_, but M_get, M_prepare, M_show and M_show_start use a short
     * M_ prefix and Bid_result_postback has neither, so matching on the Mustang_ prefix misses
     * them.
     */
    public interface MustangEvents {

        String MUSTANG_AD_CONFIG_REQUEST = "Mustang_ad_config_request";

        String MUSTANG_AD_UNIT_REQUEST = "Mustang_ad_unit_request";

        String MUSTANG_AD_SOURCE_REQUEST = "Mustang_ad_source_request";

        String MUSTANG_AD_CACHE_EVENT = "Mustang_ad_cache_event";

        String M_GET = "M_get";

        String M_PREPARE = "M_prepare";

        String M_SHOW = "M_show";

        String MUSTANG_AD_START = "Mustang_ad_start";

        String M_SHOW_START = "M_show_start";

        String MUSTANG_AD_ERROR = "Mustang_ad_error";

        String MUSTANG_AD_IMPRESSION_ERROR = "Mustang_ad_impression_error";

        String MUSTANG_AD_IMPRESSION = "Mustang_ad_impression";

        String MUSTANG_AD_NOTICE = "Mustang_ad_notice";

        String MUSTANG_AD_LIMIT = "Mustang_ad_limit";

        String MUSTANG_AD_CACHE_LIMIT = "Mustang_ad_cache_limit";

        String MUSTANG_AD_CLOSE = "Mustang_ad_close";

        String MUSTANG_AD_REWARDED_CLOSE = "Mustang_ad_rewarded_close";

        String MUSTANG_AD_REWARDED = "Mustang_ad_rewarded";

        /**
         * This value lacks the _ad_ part, as do the click-rewarded, download and install events,
         * so Mustang_ad_ is not a common prefix either.
         */
        String MUSTANG_REWARDED_FAILURE = "Mustang_rewarded_failure";

        String MUSTANG_AD_CLICK = "Mustang_ad_click";

        String MUSTANG_CLICK_REWARDED = "Mustang_click_rewarded";

        String MUSTANG_DOWNLOAD_START = "Mustang_download_start";

        String MUSTANG_DOWNLOAD_FINISH = "Mustang_download_finish";

        String MUSTANG_INSTALL_START = "Mustang_install_start";

        String MUSTANG_INSTALL_FINISH = "Mustang_install_finish";

        String MUSTANG_INSTALL_SUCCESS = "Mustang_install_success";

        String BID_RESULT_POSTBACK = "Bid_result_postback";

    }

    /**
     * Values mix lowercase with capitalised forms such as Install_finish, Hummer_info_impression
     * and the SA_ names; copy them exactly, since install_finish would be a different string.
     */
    public interface EventNames {

        String APP_HEARTBEAT_FRONT = "app_heartbeat_front";

        String ACTIVITY_LAUNCH = "activity_launch";

        String SDK_HEARTBEAT = "sdk_heartbeat";

        String AD_CONFIG_REQUEST = "ad_config_request";

        /**
         * ad_config_request and request_ad_config are two distinct strings, and neither equals
         * MustangEvents.MUSTANG_AD_CONFIG_REQUEST.
         */
        String REQUEST_AD_CONFIG = "request_ad_config";

        String AD_REQUEST = "ad_request";

        String AD_SHOW = "ad_show";

        String POP_SHOW = "pop_show";

        String AD_CLICK = "ad_click";

        String AD_LOAD_ERROR = "ad_load_error";

        String DOWNLOAD_START = "download_start";

        String DOWNLOAD_FINISH = "download_finish";

        String INSTALL_FINISH = "Install_finish";

        String HUMMER_INFO_IMPRESSION = "Hummer_info_impression";

        String AD_INSTALL_REMINDER = "ad_install_reminder";

        String APP_START = "app_start";

        String PAY_SDK_CALLBACK = "pay_sdk_callback";

        String SA_CLICK = "SA_Click";

        String SA_LAUNCH = "SA_Launch";

        String SA_HIDE = "SA_Hide";

        String GAME_EVENT = "game_event";

        String GAME_EVENT_PLAY = "game_event_play";

        String TABLE_WIDGET = "table_widget";

        String SA_INITIALIZE = "SA_Initialize";

        String COMMON_ERROR_EVENT = "common_error_event";
    }

}
