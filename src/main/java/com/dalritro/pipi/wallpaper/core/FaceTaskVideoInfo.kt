/*
 * Mutable video details: frame, height, width and link, each defaulting to zero or empty.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class FaceTaskVideoInfo(

    var frame: Long = 0,

    var height: Long = 0,

    var width: Long = 0,

    /**
     * 视频链接
     */
    var videoUrl: String = ""
) {
    /**
     * Replaces the generated text by joining decoded pieces with each field in turn, ending in a
     * closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + frame + StringDecoder.decode("") +
            height + StringDecoder.decode("") + width + StringDecoder.decode("") +
            videoUrl + ")"
    }
}
