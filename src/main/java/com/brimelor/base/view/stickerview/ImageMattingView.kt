/*
 * Draws a stretched background bitmap, then each element's bitmap in list order, so later elements
 * lie on top; the picked one gets a white frame. A down and up with no drag in between counts as a
 * tap, and a tap hit-tests from the top element down. A drag moves only the picked element, and
 * only if it is not fixed. Callers add elements and swap bitmaps through the public methods, and
 * hear about taps and drags through the callback.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.MattingElement

/**
 * The sticker canvas: a background picture with cut-out pictures ([MattingElement]) on it. A tap picks the
 * element under it (a tap on the picked one asks to replace it), a drag moves the picked element.
 */
class ImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Told about picks, taps on the picked element, drags and taps on empty space; the index given
     * to onLayerChanged is the element's position in the list.
     */
    interface OnReplaceClickCallBack {
        fun onDrag()
        fun onCancel()
        fun onReplaceClick()
        fun onRemove()
        fun onLayerChanged(index: Int)
    }

    /**
     * List order is drawing order, so the last element is on top.
     */
    private val elements = ArrayList<MattingElement>()
    private var selected: MattingElement? = null
    private var background: Bitmap? = null
    private var callback: OnReplaceClickCallBack? = null
    private var needAutoUnSelect = true
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Set only when a move actually shifted an element, so a finger that wanders with nothing
     * picked still ends in a tap.
     */
    private var dragged = false
    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack) {
        callback = callBack
    }

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun addElement(element: MattingElement, select: Boolean) {
        elements.add(element)
        if (select) selected = element
        invalidate()
    }

    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        selected?.bitmap = bitmap
        invalidate()
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        background = bitmap
        invalidate()
    }

    fun clearSelection() {
        selected = null
        invalidate()
    }

    fun clearElements() {
        elements.clear()
        clearSelection()
    }

    /** Drops the pick so the canvas shows no frame (before it is saved). */
    fun reset() = clearSelection()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        background?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), null) }
        elements.forEach { element ->
            val bounds = element.bounds(width, height)
            element.bitmap?.let { canvas.drawBitmap(it, null, bounds, null) }
            if (element === selected) canvas.drawRect(bounds, framePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val element = selected ?: return true
                if (element.fixed || width == 0 || height == 0) return true
                // The center moves by the finger's travel in hundredths of the view size: on a
                // 1000 px wide view a 50 px drag adds 5 to centerX.
                element.centerX += (event.x - lastX) * 100f / width
                element.centerY += (event.y - lastY) * 100f / height
                lastX = event.x
                lastY = event.y
                dragged = true
                callback?.onDrag()
                invalidate()
            }
            MotionEvent.ACTION_UP -> if (!dragged) onTap(event.x, event.y)
        }
        // Always claims the event so the move and up of the same gesture arrive here.
        return true
    }

    private fun onTap(x: Float, y: Float) {
        // Searching from the end finds the topmost element under the finger, which is the one
        // drawn last.
        val hit = elements.lastOrNull { it.bounds(width, height).contains(x, y) }
        when {
            // With auto unselect turned off, a tap on empty space keeps the pick.
            hit == null -> if (needAutoUnSelect) {
                clearSelection()
                callback?.onCancel()
            }
            hit === selected -> callback?.onReplaceClick()
            else -> {
                selected = hit
                callback?.onLayerChanged(elements.indexOf(hit))
                invalidate()
            }
        }
    }
}
