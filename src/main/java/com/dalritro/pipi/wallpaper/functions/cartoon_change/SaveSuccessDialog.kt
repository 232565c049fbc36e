/*
 * Popup shown after a converted image is saved. On creation it wires a close button and three
 * share icons, then loads an ad into the flAd container. show builds the popup through
 * PopupBuilder. Each share icon opens an external app through AppLinkHelper, using the context
 * passed to the constructor.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.PopupBuilder

class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    companion object {

        fun show(context: Context) {
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context)).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    override fun onCreate() {
        super.onCreate()
        setupClickListeners()
        loadAd()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * openApp uses this stored constructor context, while loadAd reads the view's own context
     * property.
     */
    private val hostContext: Context = mContext

    private fun setupClickListeners() {
        // 关闭按钮点击事件
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(this) }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(this) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouYinClick(this) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(this) }
    }

    private fun loadAd() {
        // The ad needs an Activity; with any other context the popup still shows, only without an
        // ad.
        val activity = context as? Activity ?: return
        AdLoader.AdRequestBuilder(AdTag.AD_33005)
            .build()
            .withContainer(
                AdContainer().apply {
                    // Binds the ad container to the dialog's flAd frame before the request is
                    // created and loaded.
                    bind(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .create()
            .load(activity)
    }

    private fun onDouYinClick(dialog: SaveSuccessDialog) {
        dialog.openApp(AppLinkHelper.AppInfo.DouYin)
    }

    private fun onWechatClick(dialog: SaveSuccessDialog) {
        dialog.openApp(AppLinkHelper.AppInfo.Wechat)
    }

    private fun onKsClick(dialog: SaveSuccessDialog) {
        dialog.openApp(AppLinkHelper.AppInfo.KS)
    }

    private fun onKnowClick(dialog: SaveSuccessDialog) {
        // Dismisses the popup without any other action.
        dialog.dismiss()
    }

    /**
     * All three share handlers route through here and differ only in the AppInfo value passed.
     */
    private fun openApp(appInfo: AppLinkHelper.AppInfo) {
        val context = hostContext
        AppLinkHelper.open(context, appInfo)
    }
}
