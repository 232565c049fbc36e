/*
 * Centered popup shown after a failed face check, offering the tvChangeImg and tvPlay actions.
 * Each button logs a click with the scene's name and source, closes the popup, then calls the
 * matching ActionCallback method, and closing logs one more event in onDismissed.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import unnamed.StringDecoder
import unnamed.EventTracker
import unnamed.SceneHelper

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var callback: ActionCallback
) :
    BaseCenterPopupView(context) {

    interface ActionCallback {
        fun onChangeImage()
        fun onPlay()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_check_error
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            EventTracker.trackClick(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                SceneHelper.getSceneName(scene),
                SceneHelper.getSceneSource(scene)
            )
            // The popup is dismissed before the callback runs, the reverse of
            // PermissionDeniedDialog, so the caller reacts with this popup already closing.
            dismiss()
            callback.onChangeImage()
        }
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            EventTracker.trackClick(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                SceneHelper.getSceneName(scene),
                SceneHelper.getSceneSource(scene)
            )
            dismiss()
            callback.onPlay()
        }
    }

    /**
     * Logs only the scene name, not its source, and runs as part of closing, so a button tap
     * produces both a click event and this one.
     */
    override fun onDismissed() {
        super.onDismissed()
        EventTracker.trackEvent(StringDecoder.decode(""), "", SceneHelper.getSceneName(scene))
    }
}
