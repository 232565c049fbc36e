/*
 * Centred popup base that registers with PopupViewManager after showing and unregisters after
 * dismissal. It gives subclasses two hooks: one for binding listeners after creation and one
 * called on dismissal.
 */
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

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, so the layout's views exist for subclasses to look up.
        bindListeners()
    }

    /** Binds the views' listeners, once the layout is in. */
    protected open fun bindListeners() {}

    override fun onDismiss() {
        super.onDismiss()
        onDismissed()
    }

    /** Called once the popup is gone. */
    protected open fun onDismissed() {}
}
