/*
 * Sends a face-detection request for an image URL to a fixed HTTP endpoint, authorizing it with
 * headers signed from the temporary credentials in a TCKeyBean, and reports the parsed result
 * through a DetectFaceCallback. detectFace turns the request into JSON, and buildHeaders signs
 * that same body together with the content-type and host entries that buildSignInfo lists, before
 * the call is queued on a lazily built OkHttpClient. The reply is read in full, one inner JSON
 * object is mapped to DetectResponse, and faces no larger than 34 in either dimension are dropped.
 * The companion's load fetches the credentials a TCNetServer needs, and the nested objects hold
 * decoded string constants.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import unnamed.CharsetHolder
import unnamed.DetectFaceCallback
import unnamed.HeaderPair
import unnamed.HttpRequester
import unnamed.JsonCallbacks
import unnamed.StringDecoder

/**
 * Holds one credential bean per instance; every header built by this instance signs with its
 * secret id, secret key and token.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
    /**
     * client
     */
    private val client by lazy {
        // Default OkHttp settings; the lazy delegate builds the client on the first detectFace
        // call and reuses it for later calls.
        OkHttpClient.Builder()
            .build()
    }


    /**
     * 构建头部
     */
    private fun buildHeaders(requestBody: String): Headers {
        val builder = Headers.Builder()
        // One clock reading feeds both the signature and the seconds header below, so the two
        // always agree; for example 1234567890 ms is signed and also sent as "1234567".
        val timeInMillis = System.currentTimeMillis()
        val key0 = StringDecoder.decode(
            ""
        )
        val key1 = StringDecoder.decode(
            ""
        )
        val key2 = StringDecoder.decode(
            ""
        )
        val key3 = StringDecoder.decode(
            ""
        )
        val key4 = StringDecoder.decode(
            ""
        )
        val key5 = StringDecoder.decode(
            ""
        )
        val key6 = StringDecoder.decode(
            ""
        )
        val key7 = StringDecoder.decode(
            ""
        )
        // The authorization value is computed from the timestamp, the secret pair and the sign
        // info built from requestBody; detectFace passes the exact string it posts, so the signed
        // body matches the transmitted body.
        builder.add(
            key0, TCSignHelper.buildAuthorization(
                timeInMillis,
                keyBean.tmpSecretId,
                keyBean.tmpSecretKey,
                buildSignInfo(host, requestBody),
                StringDecoder.decode(
                    ""
                )
            )
        )
        // Same contentType constant that buildSignInfo signs and detectFace uses as the media
        // type, keeping the signed and sent values identical.
        builder.add(key1, contentType)
        builder.add(key2, StringDecoder.decode(
            ""
        ))
        // Host must match the host entry in the signed header list, since both come from the
        // companion constant.
        builder.add(key3, host)
        builder.add(key4, StringDecoder.decode(
            ""
        ))
        // Whole seconds from integer division of the shared millisecond timestamp.
        builder.add(
            key5,
            (timeInMillis / 1000).toString()
        )
        builder.add(key6, StringDecoder.decode(
            ""
        ))
        builder.add(key7, keyBean.token)
        return builder.build()
    }

    /**
     * buildSignInfo
     */
    private fun buildSignInfo(host: String, requestBody: String): SignRequestInfo {
        // Describes what the signature covers: no query parameters, two signed headers and the raw
        // body text.
        val signInfo = SignRequestInfo()
        signInfo.queryList = ArrayList()
        // Adds to the list already held by signInfo instead of assigning a new one, so the two
        // header pairs end up in the object returned.
        val headerList = signInfo.signedHeadersList.apply {
            add(
                HeaderPair.create(
                    StringDecoder.decode(
                        ""
                    ),
                    contentType,
                )
            )
            add(
                HeaderPair.create(
                    StringDecoder.decode(
                        ""
                    ),
                    host,
                )
            )
        }
        val bodyStr = requestBody
        // Stored unchanged; any change to the body after this point would no longer match what was
        // signed.
        signInfo.requestBodyStr = bodyStr
        return signInfo
    }

    /**
     * detectFace
     */
    fun detectFace(
        imgUrl: String,
        maxFaceNum: Int = 5,
        callback: DetectFaceCallback
    ) {
        // The body is serialized once and that string is both signed and sent, which keeps the
        // signature valid.
        val gson = Gson()
        val requestBody = gson.toJson(
            TCDetectFaceRequest(
                imgUrl,
                maxFaceNum
            )
        )
        val mediaType = contentType.toMediaType()
        val body = requestBody.toRequestBody(mediaType)
        val request = Request.Builder()
            .url(url)
            .headers(
                buildHeaders(requestBody)
            )
            .post(body)
            .build()
        // enqueue runs the call asynchronously, so detectFace returns at once and the result
        // arrives through the Callback methods below.
        client.newCall(request)
            .enqueue(object : Callback {
                // Network-level failures such as no connection land here; onFailed runs on
                // OkHttp's callback thread, not the main thread.
                override fun onFailure(call: Call, e: IOException) {
                    Tag.log(
                        StringDecoder.decode(
                            ""
                        ) + e.message
                    )
                    callback.onFailed()
                }

                override fun onResponse(call: Call, response: Response) {
                    // Any non-2xx status is reported as a failure without reading the body.
                    if (!response.isSuccessful) {
                        Tag.log(
                            StringDecoder.decode(
                                ""
                            ) + response
                        )
                        callback.onFailed()
                        return
                    }
                    val `is` = DataInputStream(response.body!!.byteStream())
                    val buf = ByteArray(4096)
                    val bytes = ByteArrayOutputStream()
                    // Copies the stream in 4096-byte chunks until read returns -1 at end of
                    // stream, collecting every byte before decoding.
                    while (true) {
                        val length = `is`.read(buf)
                        if (length == -1) {
                            break
                        }
                        bytes.write(buf, 0, length)
                    }
                    // Decodes the whole payload at once with CharsetHolder.charset, so multi-byte
                    // characters are never split across chunk boundaries.
                    val sb = String(bytes.toByteArray(), CharsetHolder.charset)
                    Tag.log(
                        StringDecoder.decode(
                            ""
                        ) + sb
                    )
                    // optJSONObject returns null when the key is missing or not an object, which
                    // leaves responseObj null as well.
                    val detectObj =
                        JSONObject(sb.toString()).optJSONObject(
                            StringDecoder.decode(
                                ""
                            )
                        )
                    val responseObj = detectObj?.toString()
                    GsonUtils.fromJson(
                        responseObj,
                        DetectResponse::class.java
                    )?.let {
                        // A missing or empty face list counts as a failure, not as a success with
                        // zero faces.
                        if ((it.FaceInfos?.size ?: 0) == 0) {
                            Tag.log(
                                StringDecoder.decode(
                                    ""
                                )
                            )
                            callback.onFailed()
                        } else {
                            val list = ArrayList<FaceInfo>()
                            it.FaceInfos?.forEach { faceInfo ->
                                if (faceInfo.Height > 34 && faceInfo.Width > 34) {
                                    list.add(faceInfo)
                                }
                            }
                            // The filtered list replaces the parsed one on the same response
                            // object; if every face was dropped, onSuccess still runs with an
                            // empty list.
                            it.FaceInfos = list
                            // Only the success path is posted to the main thread; every onFailed
                            // call in this method runs on the network thread.
                            runOnMainThread {
                                callback.onSuccess(it)
                            }
                        }
                    } ?: apply {
                        Tag.log(
                            StringDecoder.decode(
                                ""
                            )
                        )
                        callback.onFailed()
                    }
                }
            })
    }

    object PathKeys {
        @JvmField
        val key1 = StringDecoder.decode(
            ""
        )
    }

    object ApiKeys {
        @JvmField
        val key1 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key2 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key3 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key4 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key5 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key6 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key7 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key8 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key9 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key10 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key11 = StringDecoder.decode(
            ""
        )
    }

    object UrlKeys {
        @JvmField
        val key1 = StringDecoder.decode(
            ""
        )
    }

    /**
     * HeaderKeys
     */
    object HeaderKeys {
        @JvmField
        val key1 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key2 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key3 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key4 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key5 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key6 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key7 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key8 = StringDecoder.decode(
            ""
        )
    }

    object ParamKeys {
        @JvmField
        val key1 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key2 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key3 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key4 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key5 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key6 = StringDecoder.decode(
            ""
        )
        @JvmField
        val key7 = StringDecoder.decode(
            ""
        )
    }

    /**
     * url, host and contentType are shared by every instance for building requests and signatures.
     */
    companion object KeyLoader {
        /**
         * url
         */
        @JvmField
        val url = StringDecoder.decode(
            ""
        )
        /**
         * host
         */
        @JvmField
        val host = StringDecoder.decode(
            ""
        )
        @JvmField
        val contentType = StringDecoder.decode(
            ""
        )

        /**
         * Asynchronously fetches credentials and hands the callback a TCKeyBean, or null when the
         * request fails or returns no data.
         */
        fun load(callback: (TCKeyBean?) -> Unit) {
            HttpRequester().execute(
                urlJsonCallback = object : JsonCallbacks.JsonCallback {
                    override fun onSuccess(data: JSONObject?) {
                        // On success a string field of the returned object is parsed as JSON into
                        // TCKeyBean; null data yields null instead of a parse.
                        callback(
                            if (data == null)
                                null
                            else
                                GsonUtils.fromJson<TCKeyBean>(
                                    data.optString(
                                        StringDecoder.decode(
                                            "VVVGWA=="
                                        )
                                    ),
                                    TCKeyBean::class.java
                                )
                        )
                    }

                    // Failures discard the error payload and report only null.
                    override fun onFailure(data: JSONObject?) {
                        callback.invoke(null)
                    }
                }
            )
        }
    }
}
