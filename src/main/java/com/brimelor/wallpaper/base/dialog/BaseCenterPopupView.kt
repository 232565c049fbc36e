package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupViewManager

open class BaseCenterPopupView @JvmOverloads constructor(mContext: Context) :
    CenterPopupView(mContext) {
    override fun doAfterShow() {
        super.doAfterShow()
        PopupViewManager.addPopup(this)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupViewManager.removePopup(this)
    }
}
