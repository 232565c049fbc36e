/*
 * Downloads the file at a url from the start intent to a target path on a background thread,
 * posting progress to a notification. Once the file is written, its MD5 is compared
 * case-insensitively with the expected value if one was given. Only a match, or no expected value,
 * shows the completion notification. Whether the download succeeds or throws an exception, the
 * progress notification is cancelled and the service stops for that start id.
 */
package com.quaronia.finevideo.http.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.Md5Utils
import unnamed.NotificationHelper
import unnamed.StringDecoder
import java.io.File

/**
 * Downloads a new version of the app (url, expected MD5 and target file from the starting intent) with a
 * progress notification; a finished file whose MD5 matches gets the "download complete" notification.
 */
class UpdateApkService : Service() {

    private val client = OkHttpClient()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(StringDecoder.decode("", ""))
        val md5 = intent?.getStringExtra(StringDecoder.decode("", ""))
        val path = intent?.getStringExtra(StringDecoder.decode("", ""))
        // Without a url or target path there is nothing to download, so this start request stops
        // before any notification is created.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val notifier = NotificationHelper(this).apply { initNotification() }
        Thread {
            val ok = try {
                download(url, File(path), notifier)
                // An empty or absent expected MD5 skips the check; otherwise a mismatch counts as
                // failure, just like a thrown exception.
                md5.isNullOrEmpty() || md5.equals(Md5Utils.getFileMd5(File(path)), ignoreCase = true)
            } catch (e: Exception) {
                false
            }
            notifier.cancelNotification(NotificationHelper.NOTIFY_ID_PROGRESS)
            if (ok) notifier.showCompleteNotification()
            // Stopping with this startId ends the service only if no later start request has
            // arrived meanwhile.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String, target: File, notifier: NotificationHelper) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body ?: throw IllegalStateException("HTTP ${response.code}")
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val total = body.contentLength()
            target.parentFile?.mkdirs()
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var lastPercent = -1
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // With an unknown length (contentLength -1) progress stays 0; for example,
                        // 4096 of 8192 bytes gives 50.
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            notifier.updateProgress(percent)
                        }
                    }
                }
            }
        }
    }
}
