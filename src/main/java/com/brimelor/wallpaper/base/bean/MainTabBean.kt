/*
 * Holds the tab list plus two flags, both true by default.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus: Boolean = true
    var controlAppStyle: Boolean = true
    override fun toString(): String {
        // A null tabList is appended as the text null.
        val re = StringDecoder.decode("") + tabList.toString() + ")"
        return re
    }
}
