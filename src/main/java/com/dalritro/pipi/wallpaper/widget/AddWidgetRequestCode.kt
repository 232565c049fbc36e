package com.dalritro.pipi.wallpaper.widget

/** The widgets the app asks the home screen to pin; [code] comes back to AddWidgetReceiver once one is added. */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
