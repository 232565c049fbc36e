package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia

/**
 * The dual-face screen's library of the user's photos (picked, uploaded and checked for faces), in the order
 * added, kept across launches. The same objects are handed out until removed, so callers can find them by identity.
 */
object UserImgLibRepository {
    private const val KEY_MEDIA_LIST = "dual_face_user_img_lib"

    private val mediaList: ArrayList<LocalMedia> by lazy {
        val json = SPUtils.getInstance().getString(KEY_MEDIA_LIST)
        if (json.isEmpty()) ArrayList()
        else GsonUtils.fromJson(json, object : TypeToken<ArrayList<LocalMedia>>() {}.type) ?: ArrayList()
    }

    fun getMediaList(): List<LocalMedia> = mediaList

    fun addMedia(media: LocalMedia) {
        mediaList.add(media)
        save()
    }

    fun removeMedia(media: LocalMedia) {
        if (mediaList.remove(media)) save()
    }

    private fun save() {
        SPUtils.getInstance().put(KEY_MEDIA_LIST, GsonUtils.toJson(mediaList))
    }
}
