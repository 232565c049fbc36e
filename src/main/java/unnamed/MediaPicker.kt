/*
 * Forwards picks that have no function scene to MediaPicker2, whose request defaults to
 * FunctionScene.UNKNOWN.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 不指定功能场景的选图入口，转给 MediaPicker2
 */
class MediaPicker private constructor() {

    data class PickOptions(val pageTag: PageTag = PageTag(""))

    companion object {
        fun pickMedia(activity: Activity, options: PickOptions, callback: MediaPickCallback) =
            MediaPicker2.pick(activity, MediaPicker2.PickRequest(pageTag = options.pageTag), callback)

        /**
         * Uses the default PickOptions, so every pick made here carries the default page tag.
         */
        fun pick(activity: Activity, callback: MediaPickCallback) = pickMedia(activity, PickOptions(), callback)

        fun pickImage(activity: Activity, callback: MediaPickCallback) = pick(activity, callback)
    }
}
