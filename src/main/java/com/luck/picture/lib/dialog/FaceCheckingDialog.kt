/*
 * Centered popup that only shows the face-checking layout, with no buttons or callback wired, so
 * callers close it.
 */
package com.luck.picture.lib.dialog

import android.app.Activity

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView

class FaceCheckingDialog (mContext: Activity) :
    BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_face_checking
    }

}
