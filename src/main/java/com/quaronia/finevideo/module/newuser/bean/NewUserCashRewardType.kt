package com.quaronia.finevideo.module.newuser.bean

/** The new-user cash rewards, each with the type number the server takes. */
enum class NewUserCashRewardType(val type: Int) {
    HUNDRED_CASH(1),
    RECEIVE_REDPACKET_WITHDRAW(2),
    WALLPAPER_FLOAT_BALL(3),
    PUSH_DIALOG(4),
    MSG_PUSH_NOTIFICATION(5),
    PINNED_NOTIFICATION(6),
    NEW_USER(7),

    /** Making a template video (the preview screens); the next free type number. */
    TEMPLATE_MAKE(8)
}
