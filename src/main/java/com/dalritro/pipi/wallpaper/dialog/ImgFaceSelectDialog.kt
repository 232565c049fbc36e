/*
 * Shows a picked image full screen with its face detection data, then hands the user's choice back
 * through a callback. The companion's show wraps the dialog in a PopupBuilder; onCreate loads the
 * preview and wires three buttons. Each button logs an event, calls one Callback method and
 * dismisses, and onDismiss then logs once more. Params carries the media and the scene, and the
 * scene both tags every event and decides whether confirming needs a selected face.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_image_face_select.view.*
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.ToastHelper

class ImgFaceSelectDialog(
    activity: Activity,
    var params: Params,
    var callback: Callback
) : BaseFullScreenPopupView(activity) {

    /**
     * Kept so the image load in loadPreview is tied to this activity.
     */
    var mActivity: Activity = activity

    /**
     * Read once, on first use inside the load callback, and used as the preview's fixed width.
     */
    val screenWidth by lazy { ScreenUtils.getScreenWidth() }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    override fun onCreate() {
        super.onCreate()

        // Runs after super.onCreate so that imgPreView already exists.
        loadPreview(params.media)

        // 关闭按钮
        imgClose.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = SceneHelper.sceneId(params.scene)
                )
            )
            // The callback runs before dismiss, so it fires ahead of the onDismiss event.
            callback.onClose()
            dismiss()
        }

        //确定
        clSure.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = SceneHelper.sceneId(params.scene)
                )
            )
            // In the two-face scene, confirming without a selected face only shows a toast: no
            // callback runs and the dialog stays open.
            if (params.scene == FunctionScene.DUAL_FACE_IMG && !imgPreView.hasSelectedFace) {
                ToastHelper.showToast(StringDecoder.decode(""), context)
                return@setOnClickListener
            }
            callback.onSure()
            dismiss()
        }

        //换张图片
        clChange.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = SceneHelper.sceneId(params.scene)
                )
            )
            callback.onChange()
            dismiss()
        }
    }

    private fun loadPreview(localMedia: LocalMedia) {
        // Detection data is set now and set again once the bitmap arrives.
        imgPreView.setDetectResponse(localMedia.detectResponse)
        ImageLoader.with(mActivity)
            .asBitmap()
            .load(localMedia.path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    val imageWidth = bitmap.width
                    val imageHeight = bitmap.height
                    // Keeps the aspect ratio at full screen width, using integer division; for
                    // example, a 2000x3000 bitmap on a 1080 screen gives 1080*3000/2000 = 1620.
                    val imageViewHeight = (screenWidth * imageHeight) / imageWidth
                    val layoutParams = imgPreView.layoutParams

                    layoutParams.width = screenWidth
                    layoutParams.height = imageViewHeight

                    imgPreView.layoutParams = layoutParams

                    // 设置检测数据
                    imgPreView.setDetectResponse(localMedia.detectResponse)
                    imgPreView.setImageBitmap(bitmap)
                }

                // No placeholder is set when the load is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * Runs on every dismissal, so after any button's own event this one follows.
     */
    override fun onDismiss() {
        super.onDismiss()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                scene = SceneHelper.sceneId(params.scene)
            )
        )
    }

    /**
     * Each button calls exactly one of these methods.
     */
    interface Callback {
        fun onSure()
        fun onClose()
        fun onChange()
    }

    data class Params(
        var media: LocalMedia,
        val scene: FunctionScene,
    )

    companion object {
        /**
         * Builds a new dialog for each call.
         */
        fun show(activity: Activity, params: Params, callback: Callback) {
            PopupBuilder.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }
}
