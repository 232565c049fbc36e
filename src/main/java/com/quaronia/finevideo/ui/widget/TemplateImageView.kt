package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A template's picture layer: the file it shows, its size in the template, and its matrix as a base (the fit)
 * and an extra one (the user's moves).
 */
class TemplateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var filePath: String? = null
    var viewWidth = 0f
    var viewHeight = 0f
    val baseMatrix = Matrix()
    val extraMatrix = Matrix()

    fun getFilePath(): String = filePath.orEmpty()

    fun setFilePath(path: String?) {
        filePath = path
    }
}
