/*
 * Provides HttpURLConnection helpers for GET, form or JSON POST, and streamed downloads. fetch and
 * sendRequest never throw: they store the status in an HttpResult2 and send any exception through
 * handleError, which replaces code and body with an ErrorCode while keeping the HTTP status in
 * responseCode. downloadUrlToStream instead lets IOExceptions propagate and reports progress to an
 * AdHttpResponseListener. Each method opens its own connection, wraps it with ConnectionWrapper,
 * applies ConnectionHelper's common settings and disconnects in its finally block.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.framework.sdk.SdkConfig;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.ConnectionHelper;
import com.kwad.sdk.core.network.ConnectionWrapper;
import com.kwad.sdk.core.network.ErrorCode;
import com.kwad.sdk.core.network.HttpResult2;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamReader;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThrowableUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpHelper {
    public static HttpResult2 fetch(String str, Map<String, String> map, boolean z) {
        HttpResult2 httpResult2 = new HttpResult2();
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            // Caller headers are applied first here, so the fixed property set two lines below
            // replaces a caller header with the same name.
            applyHeaders(httpURLConnection, map);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ConnectionHelper.applyCommonSettings(httpURLConnection);
            // getResponseCode sends the request; code and responseCode both hold the HTTP status
            // until handleError rewrites code.
            httpResult2.code = httpURLConnection.getResponseCode();
            httpResult2.responseCode = httpResult2.code;
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            // The body is only read when requested
            if (z) {
                // HttpURLConnection throws here for error statuses, so a 4xx or 5xx response with
                // z true ends in handleError with its status kept in responseCode.
                inputStream = httpURLConnection.getInputStream();
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    sb.write(bArr, 0, read);
                }
            }
            // When z is false the buffer is empty and the body is the empty string.
            httpResult2.body = sb.toString();
        } catch (Exception e) {
            handleError(httpResult2, e);
        } finally {
            IoUtils.disconnectQuietly(httpURLConnection);
            IoUtils.closeQuietly(inputStream);
        }
        return httpResult2;
    }

    /**
     * Compares header names after lowercasing them and skips the null key. The first matching
     * value that parses as a long is returned; an unparsable value lets the loop continue, and -1
     * means no usable length was found.
     */
    private static long getContentLength(HttpURLConnection httpURLConnection) {
        String headerName = StringDecoder.decode("", "");
        for (Map.Entry<String, List<String>> entry : httpURLConnection.getHeaderFields().entrySet()) {
            String key = entry.getKey();
            if (key != null && headerName.equals(key.toLowerCase())) {
                try {
                    return Long.parseLong(entry.getValue().get(0));
                } catch (Throwable unused) {
                }
            }
        }
        return -1L;
    }

    /**
     * Only values are URL-encoded, keys are appended as they are. A null form map sends no body,
     * an empty one yields an empty string, which sendRequest also does not write.
     */
    public static HttpResult2 doPost(String str, Map<String, String> map, Map<String, String> map2) {
        String str2;
        if (map2 != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map2.entrySet()) {
                sb.append(entry.getKey()).append(StringDecoder.decode("", "")).append(encode(entry.getValue())).append(StringDecoder.decode("", ""));
            }
            // Drops the trailing separator
            str2 = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        } else {
            str2 = null;
        }
        return sendRequest(str, map, str2, false);
    }

    /**
     * j selects the mode. A positive j counts bytes until the total passes j or the stream ends, a
     * negative j copies the whole body to outputStream, and zero opens the stream without reading.
     * Exceptions propagate to the caller, and notifyResponseEnd is only reached on success.
     */
    public static boolean downloadUrlToStream(String str, OutputStream outputStream, long j, AdHttpResponseListener adHttpResponseListener) throws IOException {
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            AdHttpResponseHelper.notifyResponseStart(adHttpResponseListener);
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(120000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ConnectionHelper.applyCommonSettings(httpURLConnection);
            // Read before the input stream is opened; -1 (no usable length) is passed to the
            // listener as the total.
            long contentLength = getContentLength(httpURLConnection);
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            byte[] bArr = new byte[1024];
            long j2 = 0;
            if (j > 0) {
                // A positive limit only reads up to that many bytes, without writing them
                do {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j2 += read;
                    AdHttpResponseHelper.notifyResponseProgress(adHttpResponseListener, j2, contentLength);
                } while (j2 <= j);
            } else if (j < 0) {
                // With a null outputStream the body is still drained and progress is still
                // reported.
                if (outputStream != null) {
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                }
                while (true) {
                    int read2 = bufferedInputStream.read(bArr);
                    if (read2 == -1) {
                        break;
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.write(bArr, 0, read2);
                    }
                    j2 += read2;
                    // The listener returning true stops the download
                    if (AdHttpResponseHelper.notifyResponseProgress(adHttpResponseListener, j2, contentLength)) {
                        break;
                    }
                }
                if (bufferedOutputStream != null) {
                    // Pushes buffered bytes to the caller's stream before the end notification.
                    bufferedOutputStream.flush();
                }
            }
            AdHttpResponseHelper.notifyResponseEnd(adHttpResponseListener);
            return true;
        } finally {
            // Closing the wrapper also closes the caller's outputStream.
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(bufferedInputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Null or empty input, and an unsupported charset name, both give an empty string.
     */
    private static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
            return "";
        }
    }

    public static HttpResult2 doPost(String str, Map<String, String> map, JSONObject jSONObject) {
        // A null JSON object sends no body.
        return sendRequest(str, map, jSONObject != null ? jSONObject.toString() : null, true);
    }

    /**
     * Does nothing when either argument is null. In sendRequest it runs after the content type is
     * set, so there a caller header can override it.
     */
    private static void applyHeaders(HttpURLConnection httpURLConnection, Map<String, String> map) {
        if (map != null && httpURLConnection != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * z true marks the body as JSON, false as form data. Both timeouts are 5 seconds.
     */
    private static HttpResult2 sendRequest(String str, Map<String, String> map, String str2, boolean z) {
        HttpResult2 httpResult2 = new HttpResult2();
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            ConnectionWrapper.wrapHttpURLConnection(httpURLConnection);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            // The content type depends on whether the body is JSON or form data
            if (z) {
                httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            ConnectionHelper.applyCommonSettings(httpURLConnection);
            applyHeaders(httpURLConnection, map);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            // All request properties must be set before this call, since HttpURLConnection rejects
            // them once connected.
            httpURLConnection.connect();
            if (!TextUtils.isEmpty(str2)) {
                outputStream = httpURLConnection.getOutputStream();
                // getBytes uses the platform default charset.
                outputStream.write(str2.getBytes());
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            httpResult2.code = responseCode;
            httpResult2.responseCode = responseCode;
            // Any status other than 200 leaves body as HttpResult2 created it.
            if (responseCode == 200) {
                httpResult2.body = readStream(httpURLConnection.getInputStream());
            }
        } catch (Exception e) {
            handleError(httpResult2, e);
        } finally {
            // The input stream is closed by readStream.
            IoUtils.disconnectQuietly(httpURLConnection);
            IoUtils.closeQuietly(outputStream);
        }
        return httpResult2;
    }

    /**
     * responseCode becomes the received HTTP status, or -1 if no status was read. For example, a
     * timeout before any response gives responseCode -1, and code and body come from
     * SOCKET_TIMEOUT. Any other exception gives code and body from UNKNOWN, with the exception's
     * description appended to the body.
     */
    private static void handleError(@NonNull HttpResult2 httpResult2, Exception exc) {
        int i;
        if (httpResult2.code == 0) {
            i = -1;
        } else {
            i = httpResult2.code;
        }
        httpResult2.responseCode = i;
        httpResult2.exception = exc;
        if (exc instanceof SocketTimeoutException) {
            httpResult2.code = ErrorCode.SOCKET_TIMEOUT.errorCode;
            httpResult2.body = ErrorCode.SOCKET_TIMEOUT.msg;
        } else {
            httpResult2.code = ErrorCode.UNKNOWN.errorCode;
            httpResult2.body = ErrorCode.UNKNOWN.msg + StringDecoder.decode("", "") + ThrowableUtils.describe(exc);
        }
        if (SdkConfig.DEBUG) {
            Logger.printStackTraceOnly(exc);
        }
    }

    /**
     * Returns null on a read failure and closes the stream in every case.
     */
    private static String readStream(InputStream inputStream) {
        try {
            return StreamReader.readAsString(inputStream);
        } catch (IOException e) {
            Logger.printStackTraceOnly(e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Always reads the body.
     */
    public static HttpResult2 doGet(String str, Map<String, String> map) {
        return fetch(str, map, true);
    }
}
