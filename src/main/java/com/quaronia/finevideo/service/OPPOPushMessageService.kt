/*
 * Receives OPPO push data messages, hands each one to the base service first, then logs its
 * content, which may be null.
 */
package com.quaronia.finevideo.service

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import unnamed.Logger

class OPPOPushMessageService: DataMessageCallbackService(){

    override fun processMessage(c: Context?, data: DataMessage?) {
        super.processMessage(c, data)
        Logger.log("-- Oppo  ${data?.content}")

    }



}
