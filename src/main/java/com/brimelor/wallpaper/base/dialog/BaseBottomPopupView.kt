/*
 * Bottom-sheet popup base that registers itself with PopupViewManager once shown and unregisters
 * once dismissed.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupViewManager

open class BaseBottomPopupView @JvmOverloads constructor(mContext: Context) :
    BottomPopupView(mContext) {
    override fun doAfterShow() {
        // Registers before the superclass's after-show work runs, unlike the centre and
        // full-screen bases.
        PopupViewManager.addPopup(this)
        super.doAfterShow()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupViewManager.removePopup(this)
    }

}
