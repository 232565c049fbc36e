package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import unnamed.Data

/**
 * The cut-out canvas: the pictures the user placed ([setData]) and, over them, the template's foreground.
 * The callback hears the element count after each change and each removal.
 */
class ImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ElementContainerView(context, attrs) {

    interface OnReplaceClickCallBack {
        fun onDataChanged(elementCount: Int)
        fun onRefresh()
        fun onLoadFailed()
        fun onElementRemoved()
    }

    private var callback: OnReplaceClickCallBack? = null
    private var foreground: Bitmap? = null

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack) {
        callback = callBack
    }

    fun setData(element: Data) {
        addElement(element, true)
        callback?.onDataChanged(elements.size)
    }

    /** Keeps only the first (background) picture, ready for a new cut-out. */
    fun clearElementsForMatting() {
        while (elements.size > 1) elements.removeAt(elements.size - 1)
        clearSelection()
        invalidate()
    }

    override fun removeSelectedElement() {
        if (getSelectElement() == null) return
        super.removeSelectedElement()
        callback?.onElementRemoved()
    }

    fun setElementForeground(bitmap: Bitmap?) {
        foreground = bitmap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        foreground?.let { canvas.drawBitmap(it, null, android.graphics.Rect(0, 0, width, height), null) }
    }
}
