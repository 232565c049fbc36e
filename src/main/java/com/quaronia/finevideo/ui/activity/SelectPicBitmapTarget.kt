/*
 * Glide bitmap target that sends a loaded bitmap to the activity's iv_cv through
 * setImageFromFilePath. Load failures and clears are ignored.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.quaronia.finevideo.ui.widget.CopeImageView

import kotlinx.android.synthetic.main.activity_select_pic.*

import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.ViewTarget

/**
 * The view must be a CopeImageView, or the cast throws ClassCastException.
 */
class SelectPicBitmapTarget(
    val activity: SelectPicActivity,
    view: View
) : ViewTarget<ImageView, Bitmap>(view as CopeImageView) {

    override fun onLoadFailed(errorDrawable: Drawable?) = Unit

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.iv_cv.setImageFromFilePath(resource)
    }
}
