/*
 * Full-screen popup base that adds itself to PopupViewManager after the superclass finishes
 * showing and removes itself after the superclass finishes dismissing.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.PopupViewManager

open class BaseFullScreenPopupView @JvmOverloads constructor(mContext: Context) :
    FullScreenPopupView(mContext) {
    override fun doAfterShow() {
        super.doAfterShow()
        PopupViewManager.addPopup(this)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        PopupViewManager.removePopup(this)
    }
}
