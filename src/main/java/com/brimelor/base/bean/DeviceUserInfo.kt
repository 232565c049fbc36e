/*
 * Mutable device-user record holding a new-user flag, VIP level and date, ids, nickname and last
 * login; only vipDate may be null.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {
    var newAble: Boolean = false
    var vip: Int = 0
    var deviceId: String = ""
    var lastLoginDate: String = ""
    var nickName: String = ""
    var prdId: String = ""
    var userId: String = ""
    var vipDate: String? = ""
}
