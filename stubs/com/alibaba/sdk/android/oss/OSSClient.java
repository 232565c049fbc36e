// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk, not served): an OSS client that stores
// objects with HTTP PUT at <endpoint>/<bucket>/<key> (here the app's stand-in server's /oss/ store).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class OSSClient {
    private final String endpoint;

    public OSSClient(String endpoint) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
    }

    /** Uploads the request's file; a failed upload throws. */
    public PutObjectResult putObject(PutObjectRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        for (Map.Entry<String, String> header : request.getMetadata().getHeaders().entrySet()) {
            if (!header.getKey().isEmpty()) connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(Files.readAllBytes(Paths.get(request.getUploadFilePath())));
        }
        int status = connection.getResponseCode();
        try (InputStream ignored = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            // drained by closing
        }
        if (status >= 400) throw new IOException("upload failed: HTTP " + status);
        return new PutObjectResult(status);
    }
}
