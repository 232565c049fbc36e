package com.quaronia.finevideo.utils

import android.os.Environment
import com.dalritro.pipi.wallpaper.MainApplication
import java.io.File

/** The finevideo screens' file places. */
object FileUtils {
    fun getCacheDir(): String = MainApplication.instance.cacheDir.absolutePath

    fun getRootPath(): String = (MainApplication.instance.getExternalFilesDir(null) ?: MainApplication.instance.filesDir).absolutePath

    val cacheDir: String @JvmName("cacheDirValue") get() = getCacheDir()

    fun getCacheDirPath() = getCacheDir()

    fun getRootDir() = getRootPath()

    fun getBaseDir() = getRootPath()

    fun getVideoCacheDir() = ensureDir(getCacheDir() + File.separator + "video")

    fun getTempDir() = ensureDir(getCacheDir() + File.separator + "temp")

    fun getImageSaveDir() = ensureDir(getRootPath() + File.separator + "image")

    fun getImageDir() = getImageSaveDir()

    fun getCompressDir() = ensureDir(getCacheDir() + File.separator + "compress")

    /** Writes [bitmap] as JPEG to [path]; whether it was written. */
    fun saveBitmapToFile(bitmap: android.graphics.Bitmap, path: String): Boolean = try {
        File(path).outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: java.io.IOException) {
        false
    }

    /** The public gallery folder where made works are saved. */
    fun getSaveDir(): String =
        ensureDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath)

    fun getSavePath(fileName: String) = getSaveDir() + File.separator + fileName

    fun createPublicFilePath(fileName: String) = getSavePath(fileName)

    /** The gallery path for a copy of [path], under its own name. */
    fun generatePublicPath(path: String) = getSavePath(File(path).name)

    fun ensureDir(dir: String): String = dir.also { File(it).mkdirs() }

    fun fileExists(path: String?) = !path.isNullOrEmpty() && File(path).isFile

    fun isFileExists(path: String?) = fileExists(path)

    fun isFileExist(path: String?) = fileExists(path)

    fun copyFile(source: File, targetPath: String): Boolean = try {
        File(targetPath).parentFile?.mkdirs()
        source.copyTo(File(targetPath), true)
        true
    } catch (e: Exception) {
        false
    }

    fun deleteDir(dir: String) = File(dir).deleteRecursively()

    fun clearDirectory(dir: String) {
        File(dir).listFiles()?.forEach { it.deleteRecursively() }
    }

    // The paths of the AI-effect and emoji screens
    /** The root folder, ending with a separator (names are appended to it directly). */
    fun rootPath() = getRootPath() + File.separator

    fun cachePath() = getCacheDir()

    fun createDirectory(path: String) = File(path).mkdirs()

    fun createDir(path: String) = createDirectory(path)

    fun getFileByPath(path: String?) = File(path ?: "")

    /** Where files copied out of the assets are kept. */
    fun getAssetsCacheDir() = ensureDir(getCacheDir() + File.separator + "assets")

    fun getVideoCachePath() = getVideoCacheDir()

    fun getDownloadDir() = ensureDir(getRootPath() + File.separator + "download")

    /** Total size in bytes of the files under [dir]. */
    fun getFolderSize(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    /** [size] in bytes as B, KB or MB with one decimal. */
    fun formatSize(size: Long): String = when {
        size < 1024 -> "${size}B"
        size < 1024 * 1024 -> String.format(java.util.Locale.US, "%.1fKB", size / 1024.0)
        else -> String.format(java.util.Locale.US, "%.1fMB", size / 1024.0 / 1024.0)
    }

    /** Where the APK of [versionName] is downloaded to. */
    fun getApkPath(versionName: String) = ensureDir(getRootPath() + File.separator + "apk") + File.separator + versionName + ".apk"

    /** Hands a downloaded APK to the system installer. */
    fun installApk(context: android.content.Context, apkPath: String) {
        val uri = android.net.Uri.fromFile(File(apkPath))
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Template materials: downloads, unpacked folders (one per material), fonts, made pictures and exports. */
    fun getMaterialDir() = ensureDir(getRootPath() + File.separator + "material")

    fun getMaterialDir(name: String) = ensureDir(getMaterialUnzipDir() + File.separator + name) + File.separator

    fun getMaterialDownloadDir() = ensureDir(getMaterialDir() + File.separator + "download")

    fun getMaterialUnzipDir() = ensureDir(getMaterialDir() + File.separator + "unzip")

    fun getMaterialFilePath(name: String) = getMaterialDir() + File.separator + name

    fun getFontPath(fileName: String) = ensureDir(getRootPath() + File.separator + "font") + File.separator + fileName

    fun getImageOutputDir() = ensureDir(getRootPath() + File.separator + "output")

    fun getEmojiSaveDir() = ensureDir(getImageSaveDir() + File.separator + "emoji")

    fun getExportDir() = getSaveDir()

    fun deleteFile(path: String?) = !path.isNullOrEmpty() && File(path).delete()
}
