package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A photo shown for cropping: the file it shows, its current matrix and the crop area (its bounds). */
class PhotoImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var filePath: String? = null

    fun getFilePath(): String = filePath.orEmpty()

    fun setFilePath(path: String?) {
        filePath = path
    }

    /** The matrix the picture is drawn with now. */
    val currentMatrix: Matrix get() = Matrix(imageMatrix)

    /** The visible area that is saved. */
    val cropRect: Rect get() = Rect(0, 0, width, height)
}
