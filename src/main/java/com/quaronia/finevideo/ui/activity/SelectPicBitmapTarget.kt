package com.quaronia.finevideo.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.quaronia.finevideo.ui.widget.CopeImageView

import kotlinx.android.synthetic.main.activity_select_pic.*

import unnamed.dy4
import unnamed.jb0

class SelectPicBitmapTarget(
    val activity: SelectPicActivity,
    view: View
) : jb0<ImageView, Bitmap>(view as CopeImageView) {

    override fun Rg09(errorDrawable: Drawable?) = Unit

    override fun g5F2(placeholder: Drawable?) {
    }

    override fun zFa(resource: Bitmap, transition: dy4<in Bitmap>?) {
        activity.iv_cv.setImageFromFilePath(resource)
    }
}
