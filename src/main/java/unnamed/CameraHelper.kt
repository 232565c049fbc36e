package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.IOException

/** Takes a photo with the system camera into a file of the app's pictures folder. */
object CameraHelper {

    /** A new empty file for the photo, or null when it cannot be made. */
    fun createImageFile(): File? = try {
        val dir = Utils.getApp().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: Utils.getApp().filesDir
        dir.mkdirs()
        File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir)
    } catch (e: IOException) {
        null
    }

    /** Opens the camera writing to [file]; the result comes to [activity] with [requestCode]. */
    fun openCamera(activity: Activity, file: File, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        activity.startActivityForResult(intent, requestCode)
    }
}
