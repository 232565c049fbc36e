/*
 * Serializable category record with a code, name, model code and sort order, which toString joins
 * into one string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class CategoryBean : Serializable {
    var categoryCode: String? = ""
    var categoryName: String? = ""
    var modelCode: String? = ""
    var sort: Int? = 0

    override fun toString(): String {
        // Each field comes after a StringDecoder.decode piece and the text ends with ")". Null
        // fields print as "null" through the string template.
        return "${StringDecoder.decode("")}${categoryCode}${StringDecoder.decode("")}${categoryName}${StringDecoder.decode("")}${modelCode}${StringDecoder.decode("")}${sort})"
    }
}
