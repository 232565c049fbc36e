/*
 * Holds string constants, each value starting with nice_, under one top-level object, plus two
 * nested objects that group the draw and sign-in names. Nothing here is computed or changed at
 * runtime.
 */
package unnamed

object NiceEventKeys {
    /**
     * Because these are const val, the compiler copies each value into the code that uses it, so
     * changing a string only takes effect in code that is recompiled.
     */
    const val APP_TEMPLATE = "nice_app_template"
    const val IS_USER_COUPON = "nice_is_user_coupon"
    const val PUSH_TITLE = "nice_push_title"
    const val SELECT_MATERIAL_SOURCE = "nice_select_material_source"
    const val PUSH_TYPE = "nice_push_type"
    const val PAGE_NAME = "nice_page_name"
    const val START_EVENT = "nice_start_event"
    /**
     * The value spells getlimit as one word, unlike the constant name, and callers get exactly
     * this text.
     */
    const val IS_FIRST_GET_LIMIT = "nice_is_first_getlimit"
    const val SHARE_INDEX = "nice_share_index"
    const val APP_TEMPLATE_CATEGORY = "nice_app_template_category"
    const val ORDER_PRICE = "nice_order_price"
    /**
     * The value keeps the mixed-case videoAD; String equality is case-sensitive, so any text
     * compared against it must match that casing exactly.
     */
    const val VIDEO_AD_LOCK_TYPE = "nice_videoAD_lock_type"
    const val ACTIVE_START_SOURCE = "nice_active_start_source"
    const val ORDER_SOURCE = "nice_order_source"
    /**
     * The value joins appclick with no underscore and keeps the cy suffix as written.
     */
    const val APP_CLICK_CY = "nice_appclick_cy"
    const val IS_DOUBLE_PEOPLE = "nice_is_double_people"
    const val OPEN_TIME = "nice_open_time"
    const val SEX = "nice_sex"
    const val PAYMENT_EVENT = "nice_payment_event"
    const val ACTIVITY_STATUS = "nice_activity_status"
    const val MATERIAL_EVENT = "nice_material_event"
    const val MATERIAL_TEMPLATE_NAME = "nice_material_template_name"
    const val APP_TEMPLATE_TYPE = "nice_app_template_type"
    const val ADPOS_ID = "nice_adpos_id"
    const val APP_TEMPLATE_ID = "nice_app_template_id"
    const val TOAST_NAME = "nice_toast_name"
    const val MATERIAL_SHOW = "nice_material_show"
    const val AGE = "nice_age"
    const val OUTSIDE_PUSH_EVENT = "nice_outside_push_event"
    const val IS_FIRST_SIGN = "nice_is_first_sign"
    /**
     * Alipay is capitalised in this value, while the matching wechat value is all lower case.
     */
    const val IS_INSTALL_ALIPAY = "nice_is_install_Alipay"
    const val POPUP_BUTTON = "nice_popup_button"
    const val PUSH_EVENT = "nice_push_event"
    const val PUSH_TIME = "nice_push_time"
    const val ACTIVE_START = "nice_active_start"
    const val ORDER_TYPE = "nice_order_type"
    const val PAY_TYPE = "nice_pay_type"
    const val PAID_TYPE = "nice_paid_type"
    const val POPUP_TITLE = "nice_popup_title"
    const val WALLPAPER_SERVICE_ALIVE = "nice_wallpaper_service_alive"
    const val APP_TEMPLATE_NAME = "nice_app_template_name"
    const val FAIL_REASON = "nice_fail_reason"
    const val POPUP_SOURCE = "nice_popup_source"
    const val MUSTANG_SHOW_EVENT = "nice_mustang_show_event"
    const val FACE_COUNT = "nice_face_count"
    const val TEMPLATE_LOCK_TYPE = "nice_template_lock_type"
    const val SIGN_TYPE = "nice_sign_type"
    const val IS_PAID_MATERIAL = "nice_is_paid_material"
    const val CORE_EVENT = "nice_core_event"
    const val IS_INSTALL_WECHAT = "nice_is_install_wechat"
    const val MATERIAL_TEMPLATE_TYPE = "nice_material_template_type"
    const val ORDER_SOURCE_TYPE = "nice_order_source_type"
    const val WIDGET_EVENT = "nice_widget_event"

    /**
     * These are reached as NiceEventKeys.DrawKeys.DRAW_PRICE; the nesting groups only the Kotlin
     * names, and the values carry the same nice_ prefix as the rest.
     */
    object DrawKeys {
        const val DRAW_PRICE = "nice_draw_price"
        const val DRAW_NUMBER = "nice_draw_number"
    }

    /**
     * Only one constant sits here, reached as NiceEventKeys.SignInKeys.SIGN_IN_TIMES.
     */
    object SignInKeys {
        const val SIGN_IN_TIMES = "nice_sign_in_times"
    }
}
