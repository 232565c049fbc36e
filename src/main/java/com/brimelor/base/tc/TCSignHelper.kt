/*
 * Builds an Authorization header value by signing a request description with chained HMACs.
 * buildAuthorization stores the given SignRequestInfo in shared object state, then builds the
 * result from credentialScope, signedHeaders and sign. sign derives a key from the secret,
 * formatted date and service name, then signs a string that embeds a digest of the canonical
 * request. Because requestInfo is shared, the synchronized buildAuthorization keeps concurrent
 * callers from mixing headers from different requests.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import unnamed.CharsetHolder
import unnamed.StringDecoder

/**
 * 请求签名工具，生成请求头所需的 Authorization
 */
object TCSignHelper {


    @JvmField
    val algorithm = StringDecoder.decode("")
    @JvmField
    val service = StringDecoder.decode("")
    @JvmField
    val contentType = StringDecoder.decode("")
    @JvmField
    val requestUri = StringDecoder.decode("")
    @JvmField
    val secretPrefix = StringDecoder.decode("")
    private val httpMethod = StringDecoder.decode("")
    private val datePattern = StringDecoder.decode("")
    private val algorithmName = StringDecoder.decode("")
    private val canonicalUri = StringDecoder.decode("")
    private val requestSuffix = StringDecoder.decode("")
    private val scopeTerm = StringDecoder.decode("")
    private val utcZone = TimeZone.getTimeZone(StringDecoder.decode(""))

    private val pairKeyComparator = Comparator<Pair<String, Any>> { o1, o2 ->
        when {
            o1.first == null && o2.first == null -> 0
            o1.first == null -> -1
            o2.first == null -> -1
            else -> o1.first.compareTo(o2.first)
        }
    }

    /**
     * Replaced on each buildAuthorization call; canonicalRequest and the header helpers read it,
     * so it must be set before sign runs.
     */
    private var requestInfo: SignRequestInfo = SignRequestInfo()

    private fun credentialScope(timestamp: String, serviceName: String): String =
        "${formatDate(timestamp)}/$serviceName" + StringDecoder.decode("")

    private fun canonicalRequest(): String =
        "$httpMethod\n$canonicalUri\n\n" +
            "${canonicalHeaders(requestInfo.signedHeadersList)}\n" +
            "${signedHeaders(requestInfo.signedHeadersList)}\n" +
            sha256HexBody(requestInfo.requestBodyStr)

    /**
     * Sorts by the original key text, case-sensitively, then lowercases and trims both name and
     * value; ("X-B"," V ") and ("X-A","w") give "x-a:w\nx-b:v\n", whose trailing newline plus
     * canonicalRequest's own "\n" leaves a blank line before the signed-header list.
     */
    private fun canonicalHeaders(signedHeaders: List<Pair<String, String>>) =
        signedHeaders.sortedWith(pairKeyComparator)
            .joinToString(separator = "\n", postfix = "\n") {
                "${it.first.lowercase().trim()}:${it.second.lowercase().trim()}"
            }

    /**
     * timestamp is seconds as text; the decoded suffix is appended before parsing as a Long for
     * Date, so non-numeric text throws NumberFormatException.
     */
    private fun formatDate(timestamp: String) =
        SimpleDateFormat(datePattern).run {
            timeZone = utcZone
            format(Date("$timestamp${StringDecoder.decode("")}".toLong()))
        }

    private fun stringToSign(timestamp: String, serviceName: String) =
        "$algorithmName\n$timestamp\n${credentialScope(timestamp, serviceName)}\n${sha256Hex(canonicalRequest())}"

    private fun sha256Hex(body: String): String =
        MessageDigest.getInstance(StringDecoder.decode(""))
            .digest(body.toByteArray(CharsetHolder.charset))
            .let { String(Hex.encodeHex(it)).lowercase() }

    /**
     * Each HMAC result keys the next step: prefix plus secret keys the formatted date, that output
     * keys the service name, and that output keys the suffix; raw bytes are returned.
     */
    private fun deriveSigningKey(timestamp: String, secretKey: String, serviceName: String) =
        HmacUtils(
            HmacAlgorithms.HMAC_SHA_256,
            StringDecoder.decode("") + secretKey
        ).hmac(formatDate(timestamp)).let {
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, it).hmac(serviceName)
        }.let {
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, it).hmac(requestSuffix)
        }

    /**
     * Hex-encodes the HMAC of stringToSign under the derived key; stringToSign recomputes the
     * canonical-request digest from requestInfo.
     */
    private fun sign(timestamp: String, secretKey: String, serviceName: String): String {
        val signingKey = deriveSigningKey(timestamp, secretKey, serviceName)
        return String(
            Hex.encodeHex(
                HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey).hmac(
                    stringToSign(timestamp, serviceName)
                )
            )
        )
    }

    private fun signedHeaders(signedHeaders: List<Pair<String, String>>) =
        signedHeaders.sortedWith(pairKeyComparator)
            .joinToString(separator = StringDecoder.decode("")) { it.first.lowercase() }

    private fun sha256HexBody(body: String): String {
        val digest = MessageDigest.getInstance(StringDecoder.decode(""))
        val bytes = body.toByteArray(CharsetHolder.charset)
        return String(Hex.encodeHex(digest.digest(bytes))).lowercase()
    }

    /**
     * 获取请求的Authorization
     */
    @Synchronized
    fun buildAuthorization(
        timestampMillis: Long,
        secretId: String,
        secretKey: String,
        info: SignRequestInfo,
        serviceName: String
    ): String {
        // Integer division truncates, so 1700000123456 ms becomes "1700000123".
        val timestamp = "${timestampMillis / 1000}"
        // Must precede the signedHeaders and sign calls below, which read requestInfo.
        requestInfo = info
        return algorithmName +
                " " + StringDecoder.decode("") + "${secretId}/" + credentialScope(
            timestamp,
            serviceName
        ) + "," +
                StringDecoder.decode("") + signedHeaders(requestInfo.signedHeadersList) + "," +
                StringDecoder.decode("") + sign(timestamp, secretKey, serviceName)
    }

}
