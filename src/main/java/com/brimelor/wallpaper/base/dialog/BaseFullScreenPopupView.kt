package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.PopupViewManager

open class BaseFullScreenPopupView @JvmOverloads constructor(mContext: Context) :
    FullScreenPopupView(mContext) {
    override fun 曓嚫嚫渆渆嚫曓() {
        super.曓嚫嚫渆渆嚫曓()
        PopupViewManager.addPopup(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        PopupViewManager.removePopup(this)
    }
}
