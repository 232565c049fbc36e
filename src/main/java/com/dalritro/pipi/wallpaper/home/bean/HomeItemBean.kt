/*
 * Pairs a type code with an optional WallPaperBean. data stays null until it is set, and toString
 * prints both.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class HomeItemBean {
    var data: WallPaperBean? = null
    var type: Int = 0

    override fun toString(): String {
        return "${StringDecoder.decode("")}${type}${StringDecoder.decode("")}${data})"
    }
}
