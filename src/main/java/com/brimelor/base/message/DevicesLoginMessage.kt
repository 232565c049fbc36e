/*
 * Message object carrying one device user's info; @Keep stops shrinkers removing or renaming it.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import com.brimelor.base.bean.DeviceUserInfo

@Keep
data class DevicesLoginMessage(var deviceInfo: DeviceUserInfo)
