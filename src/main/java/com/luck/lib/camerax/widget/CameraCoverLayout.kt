/*
 * Inflates the camera cover layout and sizes its preview image to the screen width by a height
 * from PreviewSizeUtils. It routes every button click (gallery, face toggle, capture, confirm,
 * cancel) to one CameraBottomListener. Confirm and cancel are forwarded only while the preview
 * container is visible, which showPreview and hidePreview control.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import unnamed.PreviewSizeUtils
import unnamed.ScreenUtils

class CameraCoverLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * These lazy lookups run on first access, which must come after the inflate at the top of
     * init, or the views would not be found yet.
     */
    private val ivGallery: ImageView by lazy { findViewById(R.id.ivGallery) }
    private val ivFaceToggle: ImageView by lazy { findViewById(R.id.ivFaceToggle) }
    private val cameraBtn: CameraButton by lazy { findViewById(R.id.cameraBtn) }
    private val clPreview: FrameLayout by lazy { findViewById(R.id.clPreview) }
    /**
     * Stays null until setCameraBottomListener is called, and every event before that is silently
     * dropped.
     */
    private var bottomListener: CameraBottomListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)
        val width = ScreenUtils.getScreenWidth(context)
        val height = ScreenUtils.getScreenHeight(context)
        val previewHeight = PreviewSizeUtils.calculatePreviewHeight(width, height)
        // Replaces any XML layout params with fixed pixel sizes: screen width by the computed
        // preview height.
        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams =
            FrameLayout.LayoutParams(width, previewHeight)
        ivGallery.setOnClickListener { view -> onGalleryClick(view) }
        ivFaceToggle.setOnClickListener { view -> onFaceToggleClick(view) }
        // The capture button reports through its own listener, and this bridges it to the bottom
        // listener.
        cameraBtn.setListener(object : CameraButton.CameraButtonListener {
            override fun onCapture() {
                bottomListener?.onCapture()
            }
        })
        clPreview.findViewById<ImageView>(R.id.ivConfirm)
            .setOnClickListener { view -> onConfirmClick(view) }
        clPreview.findViewById<ImageView>(R.id.ivCancel)
            .setOnClickListener { view -> onCancelClick(view) }
    }

    /**
     * Returns the same ivPreview that init sized, so callers can show a captured image in it.
     */
    fun getPreviewImageView(): ImageView {
        return clPreview.findViewById(R.id.ivPreview)
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    /**
     * Holds only one listener, so each call replaces the previous one.
     */
    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.bottomListener = listener
    }

    private fun onConfirmClick(view: View) {
        // Confirm counts only while the preview is shown, so a click with the container hidden
        // does nothing.
        if (clPreview.visibility != View.VISIBLE) {
            return
        }
        bottomListener?.onConfirm()
    }

    private fun onCancelClick(view: View) {
        // Cancel follows the same visibility rule as confirm.
        if (clPreview.visibility != View.VISIBLE) {
            return
        }
        bottomListener?.onCancel()
    }

    fun hidePreview() {
        clPreview.visibility = View.GONE
    }

    fun showPreview() {
        clPreview.visibility = View.VISIBLE
    }

    private fun onGalleryClick(view: View) {
        bottomListener?.onGallery()
    }

    private fun onFaceToggleClick(view: View) {
        bottomListener?.onFaceToggle()
    }

    interface CameraBottomListener {
        fun onCapture()
        fun onGallery()
        fun onFaceToggle()
        fun onConfirm()
        fun onCancel()
    }
}
