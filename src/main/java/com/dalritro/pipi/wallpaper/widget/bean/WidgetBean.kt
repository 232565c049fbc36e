/*
 * Holds the settings of one home-screen widget: its id, a code, a name, cover and preview URLs,
 * row and column counts and a text colour, in a Serializable class that @Keep keeps from being
 * shrunk away.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.StringDecoder

@Keep
class WidgetBean(
    var appWidgetId: Int = -1,
) : Serializable {

    var code: String? = ""
    var name: String? = ""

    var coverUrl: String? = ""
    var previewUrl: String? = ""

    var rowNum = 0
    var colNum = 0

    var textColor: String? = ""

    override fun toString(): String {
        return StringDecoder.decode("") + appWidgetId +
            StringDecoder.decode("") + code + StringDecoder.decode("") + name +
            StringDecoder.decode("") + coverUrl + StringDecoder.decode("") + rowNum +
            StringDecoder.decode("") + colNum + StringDecoder.decode("") +
            previewUrl + ")"
    }
}
