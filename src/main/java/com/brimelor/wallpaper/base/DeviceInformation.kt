package com.brimelor.wallpaper.base

import unnamed.UserManager

/** This device's id (made once and kept, see [UserManager.getDevice]). */
object DeviceInformation {
    fun getDeviceId(): String = UserManager.getDevice().code

    fun deviceId(): String = getDeviceId()
}
