/*
 * Banner holds one banner entry as an immutable value with 26 properties. Its toString replaces
 * the generated one: it joins, in declaration order, one StringDecoder.decode result and one
 * property value per property, then closes with ")".
 */
package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names stay as
 * declared.
 */
@Keep
data class Banner(
    val adLabel: Int,
    val adName: String,
    val adPage: Int,
    val adStyle: Int,
    val endTime: Long,
    val id: String,
    val labelText: String,
    val lockType: Int,
    val needAd: Int,
    val maxCversion: Int,
    val minCversion: Int,
    val multiUrl: Boolean,
    val picHeight: Int,
    val picUrl: String,
    val picUrlList: List<String>,
    val picUrls: String,
    val picWidth: Int,
    val platform: Int,
    val redirectType: Int,
    val redirectUrl: String,
    val sort: Int,
    val startTime: Long,
    val type: Int,
    val updateTime: Long,
    val userType: Int,
    val redirectJson: String?
) {
    /**
     * Only toString is overridden, so the generated equals, hashCode and copy still cover all 26
     * properties.
     */
    override fun toString(): String {
        // A new property does not appear here on its own and must be appended by hand. A null
        // redirectJson appends "null", and picUrlList appends the list's own form, such as [a, b].
        return StringDecoder.decode("", "") + adLabel +
                StringDecoder.decode("", "") + adName +
                StringDecoder.decode("", "") + adPage +
                StringDecoder.decode("", "") + adStyle +
                StringDecoder.decode("", "") + endTime +
                StringDecoder.decode("", "") + id +
                StringDecoder.decode("", "") + labelText +
                StringDecoder.decode("", "") + lockType +
                StringDecoder.decode("", "") + needAd +
                StringDecoder.decode("", "") + maxCversion +
                StringDecoder.decode("", "") + minCversion +
                StringDecoder.decode("", "") + multiUrl +
                StringDecoder.decode("", "") + picHeight +
                StringDecoder.decode("", "") + picUrl +
                StringDecoder.decode("", "") + picUrlList +
                StringDecoder.decode("", "") + picUrls +
                StringDecoder.decode("", "") + picWidth +
                StringDecoder.decode("", "") + platform +
                StringDecoder.decode("", "") + redirectType +
                StringDecoder.decode("", "") + redirectUrl +
                StringDecoder.decode("", "") + sort +
                StringDecoder.decode("", "") + startTime +
                StringDecoder.decode("", "") + type +
                StringDecoder.decode("", "") + updateTime +
                StringDecoder.decode("", "") + userType +
                StringDecoder.decode("", "") + redirectJson + ")"
    }
}
