/*
 * Returns the app config's listN21Ad_sm, or 7 when that value is null.
 */
package com.brimelor.base.helper

import unnamed.UserManager

object ListDataHelperN21AdPos : Function0<Int> {
    override fun invoke(): Int = UserManager.getAppConfig()?.listN21Ad_sm ?: 7
}
