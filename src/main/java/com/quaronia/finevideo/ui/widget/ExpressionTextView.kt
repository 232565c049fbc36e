package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The text of an emoji: its font weight, an outline in a stroke colour, a background colour and an edit box. */
class ExpressionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var drawBox = false
    private var strokeColor = Color.BLACK
    private val boxPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }

    fun isDrawBox() = drawBox

    /** Shows the dashed edit box around the text (hidden while the emoji is rendered). */
    fun setDrawBox(drawBox: Boolean) {
        this.drawBox = drawBox
        invalidate()
    }

    /** Outlines the text (a glow in the stroke colour) or not. */
    fun setDrawStroke(drawStroke: Boolean) {
        setShadowLayer(if (drawStroke) 6f else 0f, 0f, 0f, if (drawStroke) strokeColor else Color.TRANSPARENT)
    }

    /** Outlines the text in [color]. */
    fun setStrokeColor(color: Int) {
        strokeColor = color
        setDrawStroke(true)
    }

    /** The system font, bold or not. */
    fun setDefaultTextFont(bold: Boolean) {
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun setTextClickListener(listener: (View) -> Unit) {
        setOnClickListener { listener(it) }
    }

    /** The background in [color] (a colour string), or none when [clear]. */
    fun applyBackground(color: String?, clear: Boolean) {
        if (clear || color.isNullOrEmpty()) setBackgroundColor(Color.TRANSPARENT) else setBackgroundColor(Color.parseColor(color))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawBox) canvas.drawRect(1f, 1f, width - 1f, height - 1f, boxPaint)
    }
}
