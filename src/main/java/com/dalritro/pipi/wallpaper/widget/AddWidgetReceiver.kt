/*
 * Handles the broadcast sent back after a widget pin request. It reads an integer request code
 * from the intent, logs it, and for the quick-entry code records an analytics event through
 * EventTracker.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * 桌面小组件添加请求处理
 */
class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val EXTRA_CODE = StringDecoder.decode("")
        @JvmField
        val EXTRA_ACTION = StringDecoder.decode("")
    }

    private fun launchQuickEntry(code: AddWidgetRequestCode) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives null and a missing extra gives 0. Neither matches the case below, so
        // nothing happens.
        val receivedCode = intent?.getIntExtra(EXTRA_CODE, 0)
        Tag.log(StringDecoder.decode("") + receivedCode)

        when (receivedCode) {
            AddWidgetRequestCode.QUICK_ENTRY.code -> launchQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
        }
    }

}
