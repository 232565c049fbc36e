/*
 * Centered popup shown after a save, with three buttons that each open another app through
 * AppLinkHelper and one button that closes it. show builds a new instance on each call.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_save_success.view.*
import unnamed.PopupBuilder

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    companion object {
        fun show(context: Context) {
            PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context)).show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Listeners are attached in onCreate, after the layout is inflated, because the synthetic
        // view references look up views inside it.
        bindClicks()
    }

    private fun bindClicks() {
        ivWxShared.setOnClickListener {
            AppLinkHelper.open(context, AppLinkHelper.AppInfo.Wechat)
        }
        ivDyShared.setOnClickListener {
            AppLinkHelper.open(context, AppLinkHelper.AppInfo.DouYin)
        }
        ivKsShared.setOnClickListener {
            AppLinkHelper.open(context, AppLinkHelper.AppInfo.KS)
        }
        // Only this button closes the popup. The three app buttons leave it open.
        tvKnow.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_save_success

    override fun onShow() {
        super.onShow()
    }
}
