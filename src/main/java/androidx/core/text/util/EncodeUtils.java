/*
 * Exposes native string ciphers and request signers from the wallpaper-native library, plus a
 * plain-Java MD5 hex helper. The numbered aDe/aEn routines are separate native entry points;
 * decryptAesBody, encryptAesBody and encryptAesWeb forward to variants 3, 3 and 2. generateSign
 * and generateOpenSign read prdId, deviceId and timestamp from a JSON object and pass them to the
 * native signers. When deviceId is missing, they recover it by decrypting signatureD through
 * AESUtils.
 */
package androidx.core.text.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.json.JSONObject;

import unnamed.LogUtils;

public class EncodeUtils {

    private final static String TAG = "EncodeUtils";

    public static String decryptAesBody(String encipher) {
        return aDe3(encipher);
    }

    public static String encryptAesBody(String content) {
        return aEn3(content);
    }

    public static String encryptAesWeb(String content) {
        return aEn2(content);
    }

    public static native String androidSin(String content);

    public static native String signRequestBody(String content);


    public static native String doOpenSign(String prdId, String deviceId, long timestamp);


    public static native String doSign(String prdId, String deviceId, long timestamp);

    /**
     * 解密数据
     *
     * @param encipher 需要解密的数据
     * @return 解密明文
     */
    public static native String aDe1(String encipher);

    /**
     * 解密数据
     *
     * @param encipher 需要解密的数据
     * @return 解密明文
     */
    public static native String aDe2(String encipher);

    /**
     * 解密 body 字段数据
     *
     * @param encipher 需要解密的数据
     * @return 解密明文
     */
    public static native String aDe3(String encipher);

    /**
     * 解密数据
     *
     * @param encipher 需要解密的数据
     * @return 解密明文
     */
    public static native String aDe4(String encipher);


    /**
     * 加密数据
     *
     * @param content 需要加密的数据
     * @return 加密密文
     */
    public static native String aEn1(String content);

    /**
     * 加密 web 数据
     *
     * @param content 需要加密的数据
     * @return 加密密文
     */
    public static native String aEn2(String content);

    /**
     * 加密 body 字段数据
     *
     * @param content 需要加密的数据
     * @return 加密密文
     */
    public static native String aEn3(String content);


    /**
     * 加密数据
     *
     * @param content 需要加密的数据
     * @return 加密密文
     */
    public static native String aEn4(String content);


    /**
     * 获取签名
     *
     * @param jsonObject 签名参数
     * @return 签名值
     */
    public static String generateOpenSign(@NonNull JSONObject jsonObject) {
        try {
            // optString yields an empty string for a missing key, so an absent or blank deviceId
            // falls back to signatureD when that key exists. optLong yields 0 for a missing
            // timestamp.
            String deviceId = jsonObject.optString("deviceId");
            if (TextUtils.isEmpty(deviceId) && jsonObject.has("signatureD")) {
                deviceId = AESUtils.decrypt(jsonObject.optString("signatureD"));
            }
            return doOpenSign(jsonObject.optString("prdId"),
                    deviceId,
                    jsonObject.optLong("timestamp"));
        } catch (Exception ignored) {
        }
        // Any exception, including one thrown by the native decrypt, is swallowed, and the caller
        // gets an empty string rather than null.
        return "";
    }

    /**
     * 获取签名
     *
     * @param jsonObject 签名参数
     * @return 签名值
     */
    public static String generateSign(@NonNull JSONObject jsonObject) {
        try {
            String deviceId = jsonObject.optString("deviceId");
            if (TextUtils.isEmpty(deviceId) && jsonObject.has("signatureD")) {
                deviceId = AESUtils.decrypt(jsonObject.optString("signatureD"));
            }
            return doSign(jsonObject.optString("prdId"),
                    deviceId,
                    jsonObject.optLong("timestamp"));
        } catch (Exception ignored) {
        }
        return "";
    }

    static {
        // Runs when the class is first initialized, so the library is loaded before any native
        // method here can be called. If the library is missing, class initialization fails.
        System.loadLibrary("wallpaper-native");
    }

    public static String getMD5(String content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(content.getBytes("UTF-8"));
            StringBuilder hexValue = new StringBuilder();
            for (byte md5Byte : md5Bytes) {
                // Masks the signed byte to 0..255 and left-pads single hex digits, so each byte
                // yields exactly two characters. For example, byte -1 gives 255 and becomes "ff",
                // and byte 10 becomes "0a", so the full digest is 32 characters.
                int val = ((int) md5Byte) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            LogUtils.instance.warn(TAG, "train_service: Get MD 5 exception");
            return "";
        }
    }
}
