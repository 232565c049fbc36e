package unnamed

import android.view.View

/** Taps on the picture layers of the image editor. */
interface OnImageSelectorListener {
    fun onImageClick(view: View?, isNullMaterial: Boolean)
    fun onImageSelected(viewZIndex: Long, isNullMaterial: Boolean)
    fun onImageUnselected(startX: Long)
}
