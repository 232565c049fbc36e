/*
 * Returns the app config's listFixedAd_sm, or 3 when that value is null.
 */
package com.brimelor.base.helper

import unnamed.UserManager

object ListDataHelperFixedAdPos : Function0<Int> {
    override fun invoke(): Int = UserManager.getAppConfig()?.listFixedAd_sm ?: 3
}
