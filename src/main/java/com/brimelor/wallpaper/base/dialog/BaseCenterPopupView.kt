package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupViewManager

open class BaseCenterPopupView @JvmOverloads constructor(mContext: Context) :
    CenterPopupView(mContext) {
    override fun 嚫垜曓嚫垜垜() {
        super.嚫垜曓嚫垜垜()
        PopupViewManager.addPopup(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        PopupViewManager.removePopup(this)
    }
}
