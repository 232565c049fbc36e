/*
 * Builds a photo-check request from a URL suffix by handing five decoded key-value pairs to the
 * BaseRequest constructor. The fourth pair's value is the JSON body that the companion's
 * toJsonArrayBody makes from the suffix.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.BaseRequest
import unnamed.HeaderPair
import unnamed.StringDecoder

/**
 * 图片审核请求数据类
 *
 * @property urlSuffix 图片URL后缀
 */
@Keep
data class BigDataCheckPhotoReq(
    val urlSuffix: String,
    ) : BaseRequest(
    HeaderPair.of(StringDecoder.decode(""), StringDecoder.decode("")),
    HeaderPair.of(StringDecoder.decode(""), StringDecoder.decode("")),
    HeaderPair.of(StringDecoder.decode(""), StringDecoder.decode("")),
    // 使用伴生对象构建请求体
    HeaderPair.of(StringDecoder.decode(""), toJsonArrayBody(urlSuffix)),
    HeaderPair.of(StringDecoder.decode(""), StringDecoder.decode(""))
) {
    /**
     * The builder lives in the companion so it can be called inside the superclass constructor
     * arguments, where instance members are not yet available.
     */
    companion object {
        // 将参数放入JSON数组，并以该数组作为JSON对象的字段值
        fun toJsonArrayBody(suffix: String): String =
            JSONObject().apply {
                // For example, suffix "a/b.jpg" yields an object with one field whose value is the
                // one-element array ["a/b.jpg"].
                put(StringDecoder.decode(""), JSONArray().apply { put(suffix) })
            }.toString()
    }
}
