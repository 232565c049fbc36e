package com.brimelor.wallpaper.base

import unnamed.UserManager

/** This device's id, the one the app sends to its server. */
object DeviceInformation {
    fun deviceId(): String = UserManager.getDevice().code
}
