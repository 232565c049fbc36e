/*
 * Subclasses JPushMessageService to receive JPush SDK callbacks and turns each one into a single
 * Tag.log line: a decoded prefix, sometimes followed by the message, registration ID or command.
 * No callback returns data or starts any other work.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

/**
 * 极光推送的回调，只记录日志。
 */
class MyJPushMessageReceiver : JPushMessageService() {
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // A null context or message ends the call before logging, so nothing is recorded for that
        // message.
        context ?: return
        customMessage ?: return
        Tag.log(StringDecoder.decode("") + customMessage)
    }

    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.log(StringDecoder.decode(""))
    }

    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.log(
            StringDecoder.decode("")
        )
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.log(
            StringDecoder.decode("")
        )
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        // TextUtils.isEmpty is true for both null and an empty string, so only a non-empty
        // registration ID is logged.
        if (!TextUtils.isEmpty(registrationId)) {
            Tag.log(
                StringDecoder.decode("") + registrationId
            )
        }
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // When cmdMessage is null, the safe call yields null, and string concatenation writes it
        // as "null".
        Tag.log(StringDecoder.decode("") + cmdMessage?.cmd)
    }
}
