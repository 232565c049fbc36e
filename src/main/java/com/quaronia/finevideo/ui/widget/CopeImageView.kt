package com.quaronia.finevideo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** The photo under an emoji's face mask: the user drags it into place; the mask view stays on top. */
class CopeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var lastX = 0f
    private var lastY = 0f

    /** The mask drawn over this photo. */
    fun setAlpahView(mask: View) {
        mask.bringToFront()
    }

    fun setImageFromFilePath(bitmap: Bitmap) {
        translationX = 0f
        translationY = 0f
        setImageBitmap(bitmap)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }
}
