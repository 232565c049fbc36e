package com.quaronia.finevideo.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Picks one photo from the gallery and hands it over as a file copied into the app's cache. The pick runs
 * through a small headless fragment added to the activity, which receives the gallery's answer.
 */
class EasyPhoto {

    private var callback: ((File) -> Unit)? = null
    private var crop = false

    fun setCallback(callback: (File) -> Unit): EasyPhoto = apply { this.callback = callback }

    fun setOnPhotoReceived(callback: (File) -> Unit): EasyPhoto = setCallback(callback)

    /** Kept for callers that ask for a crop step; the picked photo is handed over as it is. */
    fun setCrop(crop: Boolean): EasyPhoto = apply { this.crop = crop }

    fun start(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        val fragment = PickFragment().also { it.photo = this }
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST
        )
    }

    fun selectPhoto(activity: FragmentActivity) = start(activity)

    fun openAlbum(activity: FragmentActivity) = start(activity)

    internal fun onPicked(activity: Activity, uri: Uri) {
        val file = File(activity.cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
        activity.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return
        callback?.invoke(file)
    }

    class PickFragment : Fragment() {
        internal var photo: EasyPhoto? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val host = activity
            val uri = data?.data
            if (requestCode == REQUEST && resultCode == Activity.RESULT_OK && uri != null && host != null) {
                photo?.onPicked(host, uri)
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "easy_photo"
        const val REQUEST = 0x3E8
    }
}
