/*
 * Prepares a picked LocalMedia for face detection and reports the outcome through a
 * MediaExecCallback. execMedia shows a loading dialog, then processLocalMedia places a copy of the
 * media in an external cache folder: it reuses an existing copy, compresses a large file, or
 * copies a small one byte for byte. The chosen path is written into localMedia.cacheFileName, the
 * shared state that detectCachedFile later reads, so it is set before execKeyInfo runs.
 * execKeyInfo loads a TCKeyBean and detectCachedFile sends the Base64-encoded file to
 * TCNetServer.detectFace; the wrapper in execMedia then dismisses the dialog, reports an event and
 * forwards the result on the main thread.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.runOnCachedThread
import com.brimelor.wallpaper.base.expand.runOnMainThread
import unnamed.AdLoadingDialog
import unnamed.CompressListener
import unnamed.DetectFaceCallback
import unnamed.EventReporter
import unnamed.ImageCompressor
import unnamed.IntCallback
import unnamed.Media2Base64Callback
import unnamed.MediaExecCallback
import unnamed.SceneHelper
import unnamed.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

object MediaExecuteHelper {

    /**
     * Used as the compressor filter; it returns true only for a non-empty path whose lowercase
     * form lacks the decoded substring. A null or empty path gives false before path!! is reached.
     */
    private fun isUnsupportedFormat(path: String?): Boolean {
        return !TextUtils.isEmpty(path) && !path!!.lowercase(Locale.getDefault())
            .contains(StringDecoder.decode(""))
    }

    /**
     * Logs the incoming path but returns the media's own file name, so the compressed output gets
     * the same name that processLocalMedia looks for in the cache folder on a later call.
     */
    private fun getCachedPath(name: String, path: String): String {
        Tag.log(StringDecoder.decode("") + path)
        return name
    }

    /**
     * The copy runs on a cached background thread, and both outcomes are posted to the main
     * thread. Any exception becomes onFailed(null), including a null stream from the resolver
     * reaching inputStream!!.
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: IntCallback<File, Any>
    ) {
        runOnCachedThread {
            try {
                val inputStream = context.contentResolver.openInputStream(
                    Uri.parse(localMedia.smartPath)
                )
                val file = File(targetFilePath)
                val fileOutputStream = FileOutputStream(file)
                // Copies in 1024-byte chunks; read returns -1 at end of stream, and only the first
                // length bytes of each chunk are written.
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream!!.read(buffer).also { length = it } != -1) {
                    fileOutputStream.write(buffer, 0, length)
                }
                inputStream.close()
                fileOutputStream.close()
                runOnMainThread { callBack.onSuccess(file) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMainThread { callBack.onFailed(null) }
            }
        }
    }

    /**
     * Returns at most one path: the provider column value, or else localMedia.path if it names an
     * existing regular file. An empty list means both lookups failed.
     */
    private fun resolveFilePaths(context: Context, localMedia: LocalMedia): java.util.ArrayList<String> {
        val paths = java.util.ArrayList<String>()
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val temp = arrayOf(StringDecoder.decode(""))
            // Querying file path from ContentProvider
            val cursor = context.contentResolver.query(uri, temp, null, null, null)?.also {
                it.moveToFirst()
            }
            // With a null cursor the safe calls yield null and filePath!! throws; with no row
            // getString throws. Either way control moves to the fallback in the catch block.
            val colIndex = cursor?.getColumnIndex(temp[0])
            val filePath = cursor?.getString(colIndex!!)
            cursor?.close()
            paths.add(filePath!!)
        } catch (e: Exception) {
            // Use normal approach when querying from Media library did not work
            e.printStackTrace()
            try {
                val filePath = localMedia.path
                val file = File(filePath)
                if (file.exists() && file.isFile) paths.add(filePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return paths
    }

    /**
     * Builds the external cache directory, the decoded folder name and a trailing separator, then
     * creates the folders if missing; the mkdirs result is not checked.
     */
    private fun getCacheDirPath(context: Context): String {
        val externalCacheDir = context.externalCacheDir
        val cacheDirPath = "${externalCacheDir?.absolutePath}${File.separator}" +
                "${StringDecoder.decode("")}${File.separator}"
        File(cacheDirPath).mkdirs()
        return cacheDirPath
    }

    private fun processLocalMedia(
        context: Context, params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        val cacheDirPath = getCacheDirPath(context)
        // Example: cacheDirPath ".../dir/" and fileName "a.jpg" give ".../dir//a.jpg";
        // java.io.File treats the doubled separator as one.
        val targetPath = cacheDirPath + File.separator + params.localMedia.fileName
        val targetFile = File(targetPath)
        // An existing cached copy is reused and skips both compression and copying. The cache is
        // keyed only by file name, so two media with the same name share one cached file.
        if (!targetFile.exists()) {
            // Compress when larger than 76.8KB
            if (isLargeMedia(context, params.localMedia)) {
                Tag.log(StringDecoder.decode(""))
                val files = resolveFilePaths(
                    context, params.localMedia
                )
                // Both lookups in resolveFilePaths failed, so the flow stops here with a toast and
                // a failure.
                if (files.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    mediaExecCallback.onFailed()
                    return
                }

                val cachedName = params.localMedia.fileName
                // Compresses at quality 75 into the cache folder. On success, the output's
                // absolute path becomes cacheFileName before detection continues; a null file sets
                // it to an empty string.
                ImageCompressor.create(context)
                    .load(files).setQuality(75).setTargetDir(cacheDirPath)
                    .filter { path: String? -> isUnsupportedFormat(path) }
                    .rename { path: String -> getCachedPath(cachedName, path) }
                    .setCompressListener(object : CompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            Tag.log(StringDecoder.decode(""))
                            params.localMedia.cacheFileName = file?.absolutePath ?: ""
                            execKeyInfo(context, params, mediaExecCallback)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            mediaExecCallback.onFailed()
                        }
                    })
                    .launch()
            } else {
                Tag.log(StringDecoder.decode(""))
                copy2Cache(context, params.localMedia, targetPath,
                    object : IntCallback<File, Any> {
                        override fun onSuccess(file: File) {
                            // Records targetFile, the path that was written, rather than the
                            // callback's file; both refer to targetPath.
                            params.localMedia.cacheFileName = targetFile.absolutePath
                            execKeyInfo(context, params, mediaExecCallback)
                        }

                        override fun onFailed(d: Any?) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            mediaExecCallback.onFailed()
                        }
                    })
            }
        } else {
            Tag.log(StringDecoder.decode(""))
            params.localMedia.cacheFileName = targetPath
            execKeyInfo(context, params, mediaExecCallback)
        }
    }

    /**
     * Detection runs only when a key bean is returned and isOk() holds; a null or not-ok bean ends
     * the flow with a toast and onFailed.
     */
    private fun execKeyInfo(
        context: Context, params: Params, mediaExecCallback: MediaExecCallback
    ) {
        TCNetServer.load { bean: TCKeyBean? ->
            if (bean != null && bean.isOk()) {
                // detect face
                Tag.log(StringDecoder.decode(""))
                detectCachedFile(context, bean, params, mediaExecCallback)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            }
        } //执行人脸检测
    }

    /**
     * check if the file is larger than 75kb
     */
    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        // The threshold is 75 * 1024 = 76,800 bytes, so an 80,000-byte image is compressed and a
        // 50,000-byte one is copied unchanged. The context argument is not read.
        return media.size > 75 * 1024
    }

    private fun detectCachedFile(
        context: Context, bean: TCKeyBean,
        params: Params, mediaExecCallback: MediaExecCallback
    ) {
        // Reads the path set by one of the three cacheFileName assignments in processLocalMedia,
        // which must run before this point.
        val cachedFileName = params.localMedia.cacheFileName
        TCFuncUtils.media2Base64(cachedFileName, object : Media2Base64Callback {
            override fun onSuccess(content: String) {
                Tag.log(StringDecoder.decode(""))
                if (!TextUtils.isEmpty(content)) {
                    // Passes the Base64 content and the literal 5 to detectFace and forwards the
                    // response or failure unchanged; the wrapper in execMedia moves the result to
                    // the main thread.
                    TCNetServer(bean).detectFace(content, 5,
                        object : DetectFaceCallback {
                            override fun onSuccess(response: DetectResponse) {
                                Tag.log(StringDecoder.decode(""))
                                mediaExecCallback.onSuccess(response)
                            }

                            override fun onFailed() {
                                mediaExecCallback.onFailed()
                            }
                        })
                }
            }

            override fun onFailed() {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            }
        })
    }

    /**
     * Public entry point. The caller's callback is reached only through the wrapper below, which
     * dismisses the dialog and reports an event before forwarding.
     */
    fun execMedia(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // Shown before any work starts and dismissed in both branches of the wrapper, on the main
        // thread.
        AdLoadingDialog.show(StringDecoder.decode(""))
        processLocalMedia(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                runOnMainThread {
                    AdLoadingDialog.dismiss()
                    // The report carries params.getPhotoMode and the scene name from SceneHelper;
                    // these are the only reads of those two fields in this object.
                    EventReporter.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        SceneHelper.sceneName(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed(mediaExecError: MediaExecError) {
                runOnMainThread {
                    AdLoadingDialog.dismiss()
                    EventReporter.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        SceneHelper.sceneName(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onFailed(mediaExecError)
                }
            }
        })
    }

    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

}
