/*
 * Centered popup that only supplies the save-loading layout, with all behaviour left to
 * BaseCenterPopupView.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R

class SaveLoadingDialog(context: Context) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_result_save_loading
}
