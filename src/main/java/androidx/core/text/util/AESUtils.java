/*
 * Wraps the native string ciphers in EncodeUtils and builds an MD5 request signature from the
 * product id, device id, timestamp and a caller key. decrypt and encrypt return an empty string
 * for null or empty input, so the native aDe1 and aEn1 routines are only reached with non-empty
 * text.
 */
package androidx.core.text.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brimelor.wallpaper.base.DeviceInformation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.LogUtils;
import unnamed.WindowFocusHelper;

@Keep
public class AESUtils {
    /**
     * 解密数据
     *
     * @param encipher 需要解密的数据
     * @return 解密明文
     */
    public static String decrypt(String encipher) throws Exception {
        if (TextUtils.isEmpty(encipher)) {
            return "";
        }
        return EncodeUtils.aDe1(encipher);
    }

    /**
     * 加密数据
     *
     * @param content 需要加密的数据
     * @return 加密密文
     */
    public static String encrypt(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return EncodeUtils.aEn1(content);
    }

    public static String generateSign(long timestamp, String key) {
        try {
            // Joins the four fields into a query string, URL-encodes the whole string as UTF-8,
            // and then MD5-hashes the encoded text. The result is null only when URLEncoder
            // throws.
            return Md5Utils.MD5Encode(URLEncoder.encode("prdId=" + WindowFocusHelper.instance.getPrdId()
                    + "&deviceId=" + DeviceInformation.instance.getDeviceId()
                    + "&timestamp=" + timestamp +
                    "&key=" + key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.instance.error("generateSign", "generateSign 错误" + e);
        }
        return null;
    }
}
