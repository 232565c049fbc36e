package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The text fonts the server offers. */
@Keep
class TextFontResponse(val fontInfoList: List<FontInfo> = emptyList()) : Serializable {
    @Keep
    class FontInfo(val name: String = "", val url: String = "") : Serializable
}
