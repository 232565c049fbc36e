package com.quaronia.finevideo.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import unnamed.OnImageSelectorListener

/**
 * A replaceable picture layer of an image template: placed at its box ([setStartX]/[setStartY], size, rotation,
 * scale), it shows the user's photo, which can be moved while editing is allowed and adjusted by a slider.
 */
class ImageEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var startX = 0f
    private var startY = 0f
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var baseScale = 1f
    private var rotationDegrees = 0f
    private var canTransform = false
    private var chosen = false
    private var listener: OnImageSelectorListener? = null
    private var scrollView: View? = null
    private var lastX = 0f
    private var lastY = 0f
    private val editMatrix = Matrix()
    private val savedMatrix = Matrix()

    /** The layer's box in this view. */
    val imageClipRect: Rect
        get() = Rect(startX.toInt(), startY.toInt(), (startX + viewWidth).toInt(), (startY + viewHeight).toInt())

    /** The box on screen, for the replace guide. */
    val displayRect: Rect
        get() {
            val location = IntArray(2)
            getLocationInWindow(location)
            return Rect(imageClipRect).apply { offset(location[0], location[1]) }
        }

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setStartX(x: Float) { startX = x }
    fun setStartY(y: Float) { startY = y }
    fun setViewWidth(width: Float) { viewWidth = width }
    fun setViewHeight(height: Float) { viewHeight = height }
    fun setScale(scale: Double) { baseScale = scale.toFloat() }
    fun setImageRotation(degrees: Float) { rotationDegrees = degrees }
    fun setImageSelectorListener(listener: OnImageSelectorListener) { this.listener = listener }
    fun setScrollView(view: View?) { scrollView = view }
    fun setCanTransform(canTransform: Boolean) { this.canTransform = canTransform }
    fun setChooseImage(chosen: Boolean) { this.chosen = chosen }
    fun setSelectedState(selected: Boolean) { isSelected = selected }

    /** The template's picture drawn above this layer (the photo shows through its transparent part). */
    fun setAlpahView(mask: View) = mask.bringToFront()

    /** Clips drawing to the layer's box. */
    fun setAllImageClipBounds(rect: Rect) { clipBounds = rect }

    fun setImageFromFilePath(path: String?) {
        val bitmap = path?.let { BitmapFactory.decodeFile(it) } ?: return
        setImageBitmap(bitmap)
        chosen = true
        resetMatrix()
    }

    /** Fits the picture into the layer's box, rotated as the template says. */
    fun resetMatrix() {
        val d = drawable ?: return
        editMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(startX, startY, startX + viewWidth, startY + viewHeight), Matrix.ScaleToFit.CENTER
        )
        editMatrix.postRotate(rotationDegrees, startX + viewWidth / 2, startY + viewHeight / 2)
        imageMatrix = editMatrix
        savedMatrix.set(editMatrix)
    }

    /** Zooms the picture by [delta] percent about the box centre. */
    fun adjustByProgress(delta: Int, fromUser: Boolean) {
        val factor = 1f + delta / 100f
        editMatrix.postScale(factor, factor, startX + viewWidth / 2, startY + viewHeight / 2)
        imageMatrix = editMatrix
    }

    /** Keeps the current placement. */
    fun confirmEdit() {
        savedMatrix.set(editMatrix)
        canTransform = false
    }

    fun finishEdit() = confirmEdit()

    /** Back to the last kept placement. */
    fun restoreEdit() {
        editMatrix.set(savedMatrix)
        imageMatrix = editMatrix
    }

    /** Back to the fitted placement; [keepEditing] leaves moving allowed. */
    fun resetEdit(keepEditing: Boolean) {
        resetMatrix()
        canTransform = keepEditing
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!imageClipRect.contains(event.x.toInt(), event.y.toInt()) && event.actionMasked == MotionEvent.ACTION_DOWN) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                scrollView?.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (canTransform) {
                editMatrix.postTranslate(event.x - lastX, event.y - lastY)
                imageMatrix = editMatrix
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                listener?.onImageClick(this, !chosen)
                performClick()
            }
        }
        return true
    }

    override fun performClick() = super.performClick()
}
