/*
 * Holds a renew flag, the recommendation text and a day string, which default to false and empty
 * strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/*********************************************************************************************
 *@Description: 每日推荐返回信息bean
 *********************************************************************************************/
@Keep
class HomeDayRecommendInfo {
    var renew: Boolean = false
    var recommendDoc: String = ""
    var dayStr: String = ""
}
