/*
 * Holds the URL of a converted image, parsed from the conversion response with Gson.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class CartoonResultBean(var resultUrl: String = "") {

    override fun toString(): String {
        return StringDecoder.decode("") + "$resultUrl)"
    }
}
