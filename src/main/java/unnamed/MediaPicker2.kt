/*
 * Picks one gallery image through a fragment with no view: pick() adds PickFragment with the
 * request and callback, and the fragment starts the system picker, builds a LocalMedia from the
 * returned Uri and hands it to MediaExecuteHelper. A check that passes stores the DetectResponse
 * on the media and calls onMediaPicked; a cancel, an empty result or a failed check calls
 * cancel(). The fragment removes itself once a result arrives.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.*
import com.luck.picture.lib.entity.LocalMedia

/**
 * 选一张相册图片，交给项目的选图处理（MediaExecuteHelper：压缩或复制到缓存、人脸检测），
 * 通过后回调带检测结果的 LocalMedia。
 */
object MediaPicker2 {

    /** 选图请求：用在哪个功能、从哪个页面来 */
    data class PickRequest(
        val functionScene: FunctionScene = FunctionScene.UNKNOWN,
        val pageTag: PageTag
    )

    fun pick(context: Activity, request: PickRequest, callback: MediaPickCallback) {
        /**
         * Fragments need a FragmentActivity, so any other Activity ends the pick at once with
         * cancel().
         */
        val activity = context as? FragmentActivity ?: return callback.cancel()
        val fragment = PickFragment()
        fragment.request = request
        fragment.callback = callback
        /**
         * commitAllowingStateLoss lets the add go through even after the activity has saved its
         * state.
         */
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss()
    }

    fun pickImage(context: Activity, request: PickRequest, callback: MediaPickCallback) =
        pick(context, request, callback)

    /** 从相册返回的 Uri 建 LocalMedia */
    private fun toLocalMedia(activity: Activity, uri: Uri): LocalMedia {
        // path and smartPath both hold the content Uri string; realPath is set only when the
        // provider exposes a DATA column.
        val media = LocalMedia()
        media.path = uri.toString()
        media.smartPath = uri.toString()
        activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val size = cursor.getColumnIndex(OpenableColumns.SIZE)
                @Suppress("DEPRECATION") val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (name >= 0) media.fileName = cursor.getString(name).orEmpty()
                if (size >= 0) media.size = cursor.getLong(size)
                if (data >= 0) media.realPath = cursor.getString(data).orEmpty()
            }
        }
        // When there is no display name, the last segment of the Uri path becomes the file name.
        if (media.fileName.isEmpty()) media.fileName = uri.lastPathSegment.orEmpty()
        return media
    }

    /** 无界面的 Fragment，打开相册并接收结果 */
    class PickFragment : Fragment() {
        /**
         * These are plain fields, not saved in the fragment's arguments, so they are null if the
         * system recreates the fragment.
         */
        var request: PickRequest? = null
        var callback: MediaPickCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null) {
                // 进程重建后回调已丢失
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            val activity = requireActivity()
            val request = request ?: return
            val callback = callback ?: return
            // The fragment removes itself before the result is handled, so each fragment serves
            // one pick only.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val uri = data?.data
            // Backing out of the picker gives RESULT_CANCELED or no data, and both are reported as
            // cancel().
            if (resultCode != Activity.RESULT_OK || uri == null) {
                callback.cancel()
                return
            }
            val media = toLocalMedia(activity, uri)
            MediaExecuteHelper.execMedia(
                activity,
                MediaExecuteHelper.Params(media, request.functionScene, StringDecoder.decode(""), request.pageTag),
                object : MediaExecCallback {
                    override fun onSuccess(detectResponse: DetectResponse) {
                        // The detection result is stored on the media before the callback receives
                        // it.
                        media.detectResponse = detectResponse
                        callback.onMediaPicked(media)
                    }

                    override fun onFailed(mediaExecError: MediaExecError) {
                        callback.cancel()
                    }
                })
        }
    }
}
