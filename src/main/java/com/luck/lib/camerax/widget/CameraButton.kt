package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The shutter button of the camera cover: a tap asks the listener to take a photo while capture is enabled. */
class CameraButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface CameraButtonListener {
        fun onCapture()
    }

    private var listener: CameraButtonListener? = null

    init {
        setOnClickListener { if (isEnabled) listener?.onCapture() }
    }

    fun setListener(listener: CameraButtonListener) {
        this.listener = listener
    }

    fun setButtonCaptureEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
