/*
 * Keeps the elements in a list and draws them in order, so later ones paint over earlier ones. Hit
 * testing searches from the end, so the topmost element under the finger wins. At most one element
 * is selected, and select() is the one place that changes it and chooses which listener call
 * fires. Subclasses add elements through addElement, which fits and centres them. Each element is
 * drawn as its size times its scale around its centre, with a white frame when it is selected.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.Data

/**
 * A canvas of picture elements ([Data]): a tap picks the element under it (the listener hears selected, reselected
 * or unselected), a drag moves the picked one. With auto-unselect a tap on empty space drops the selection.
 */
open class ElementContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnSelectListener {
        fun onSelected()
        fun onUnselected()
        fun onReselected()
    }

    protected val elements = ArrayList<Data>()
    protected var selected: Data? = null
    private var selectListener: OnSelectListener? = null
    private var needAutoUnSelect = true
    private var lastX = 0f
    private var lastY = 0f
    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        selectListener = listener
    }

    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    fun getElementList(): List<Data> = elements

    fun getSelectElement(): Data? = selected

    protected fun addElement(element: Data, select: Boolean) {
        // Only shrinks, never enlarges: a 2000x1000 picture in a 1000x800 view gets min(1, 0.5,
        // 0.8) = 0.5. Before layout the width is 0, so the minimum is 0 and the scale falls back
        // to 1.
        element.scale = minOf(1f, width.toFloat() / element.width, height.toFloat() / element.height).takeIf { it > 0 } ?: 1f
        element.centerX = width / 2f
        element.centerY = height / 2f
        elements.add(element)
        if (select) select(element)
        invalidate()
    }

    private fun select(element: Data?) {
        val before = selected
        selected = element
        when {
            // Clearing when nothing is selected is silent, and picking the same element again
            // reports reselected, not selected.
            element == null -> if (before != null) selectListener?.onUnselected()
            element === before -> selectListener?.onReselected()
            else -> selectListener?.onSelected()
        }
        invalidate()
    }

    fun clearSelection() = select(null)

    fun clearSelectedElement() = clearSelection()

    open fun removeSelectedElement() {
        val element = selected ?: return
        elements.remove(element)
        select(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (e in elements) {
            val halfW = e.width * e.scale / 2
            val halfH = e.height * e.scale / 2
            val rect = RectF(e.centerX - halfW, e.centerY - halfH, e.centerX + halfW, e.centerY + halfH)
            canvas.drawBitmap(e.bitmap, null, rect, null)
            if (e === selected) canvas.drawRect(rect, framePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                // lastOrNull takes the topmost of overlapping elements, which matches the drawing
                // order.
                val hit = elements.lastOrNull { it.contains(event.x, event.y) }
                // With auto-unselect off, a tap on empty space keeps the current selection.
                if (hit != null || needAutoUnSelect) select(hit)
            }
            MotionEvent.ACTION_MOVE -> selected?.let {
                // Moves the element by the finger's step since the last event, then stores this
                // point as the base for the next step.
                it.centerX += event.x - lastX
                it.centerY += event.y - lastY
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        // Claims every touch so that the move events of the gesture keep arriving.
        return true
    }
}
