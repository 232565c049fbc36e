package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileOutputStream

/** Shows the picture to put on an emoji's face and cuts it to the face's size. */
class ClipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /** Crops [bitmap] to the [width]:[height] shape (centred), saves it as a JPEG in the cache and gives its path. */
    fun cropToFile(bitmap: Bitmap, width: Int, height: Int, onSaved: (String) -> Unit) {
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val cropWidth = minOf(bitmap.width, (width / scale).toInt()).coerceAtLeast(1)
        val cropHeight = minOf(bitmap.height, (height / scale).toInt()).coerceAtLeast(1)
        val cropped = Bitmap.createBitmap(
            bitmap, (bitmap.width - cropWidth) / 2, (bitmap.height - cropHeight) / 2, cropWidth, cropHeight
        )
        val out = Bitmap.createScaledBitmap(cropped, width, height, true)
        val file = File(context.cacheDir, "clip_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        onSaved(file.absolutePath)
    }
}
