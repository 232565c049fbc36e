/*
 * Reads a whole file on a background thread and Base64-encodes its bytes. The result string or a
 * failure is always delivered to the callback on the main thread.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import java.io.File
import java.io.FileInputStream
import unnamed.Media2Base64Callback

object TCFuncUtils {

    /**
     * Reads the file in the background and reports its Base64 text on the main thread.
     */
    fun media2Base64(path: String, media2Base64Call: Media2Base64Callback) {
        runOnCachedThread {
            var data: ByteArray? = null
            try {
                val inputFile = FileInputStream(File(path))
                data = ByteArray(inputFile.available())
                // The byte count actually read bounds the encoding, so only bytes filled by this
                // read are encoded.
                val intRead: Int = inputFile.read(data)
                inputFile.close()
                val encodeToString = Base64.encodeToString(data, 0, intRead, Base64.DEFAULT)
                runOnMainThread {
                    media2Base64Call.onSuccess(encodeToString)
                }
            } catch (e: Exception) {
                // Any exception, such as a missing or unreadable path, reports onFailed without
                // details.
                runOnMainThread {
                    media2Base64Call.onFailed()
                }
            }
        }
    }
}
