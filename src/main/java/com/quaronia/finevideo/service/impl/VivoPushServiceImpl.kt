/*
 * Connects the app to the Vivo push client. initPush initializes the client and turns push on;
 * when the callback reports state 0, reportRegId reads the registration id and uploads it with
 * type 6, the same number getType returns. Alias binding and unbinding go through the client for
 * the application context, and return false only when no context is given. Notification clicks are
 * logged, while registration ids and pass-through messages are only handed on to the base
 * receiver.
 */
package com.quaronia.finevideo.service.impl

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.vivo.push.util.VivoPushException
import unnamed.AdLogger
import unnamed.PushCallback
import unnamed.PushReporter

/**
 * des : Vivo 推送实现类
 *
 */
class VivoPushServiceImpl : OpenClientPushMessageReceiver(), PushCallback {

    override fun initPush(application: Application?) {
        try {
            PushClient.getInstance(application).initialize()
            PushClient.getInstance(application).turnOnPush {
                reportRegId(application, it)
            }
        } catch (e: VivoPushException) {
            e.printStackTrace()
        }
    }


    companion object {
        fun reportRegId(application: Application?, state: Int) {
            // Any non-zero state skips the upload, and so does a null or empty regId.
            if (state == 0) {
                val regId = PushClient.getInstance(application).regId
                if (!TextUtils.isEmpty(regId)) {
                    // 上传 regId，类型 6 为 Vivo 推送
                    PushReporter.uploadRegId(6, regId);
                }
            }
        }
    }

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, message)
        AdLogger.log("PushMessageHandler", "VivoService - >onNotificationMessageClicked msg -> $message")

    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
    }

    override fun onTransmissionMessage(context: Context?, message: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, message)
    }

    override fun bindAlias2(context: Context?, alias: String?): Boolean {
        if (context == null) {
            return false;
        }
        PushClient.getInstance(context.applicationContext).bindAlias(alias, null)
        return true
    }

    override fun unbindAlias(context: Context?, alias: String?): Boolean {
        if (context == null) {
            return false;
        }
        PushClient.getInstance(context.applicationContext).unBindAlias(alias, null)
        return true
    }

    override fun getType(): Int {
        return 6
    }
}
