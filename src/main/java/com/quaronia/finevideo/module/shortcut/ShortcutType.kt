package com.quaronia.finevideo.module.shortcut

/** The app's home-screen shortcuts, by the id a shortcut's intent carries. */
enum class ShortcutType(val id: String) {
    RECEIVE_REDPACKET_TO_WITHDRAW("receive_redpacket_to_withdraw"),
    HUNDRED_CASH("hundred_cash")
}
