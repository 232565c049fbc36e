/*
 * Shows a centered popup once a made result has been saved, and reports the user's response
 * through the callback while loading an ad into its own container. Tapping the confirm text
 * reports 1 and then dismisses. Because onDismiss also reports 0, that tap sends 1 followed by 0.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_make_result_save_success.view.*
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.Callback2

/**
 * 制作结果保存成功 Dialog
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    private val callback: Callback2<Int>
) : BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        // Reports 1 before dismiss(), so the callback sees 1 ahead of the 0 sent from onDismiss.
        tvKnow.setOnClickListener {
            callback.call(1)
            dismiss()
        }
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, however it was triggered.
        callback.call(0)
    }

    private fun loadAd() {
        // Without an Activity context no ad is requested and the container stays empty.
        val context = this.context as? Activity ?: return
        AdLoader.AdRequestBuilder(AdTag.AD_33004).autoShow()
            .setAdContainer(AdContainer().apply { setContainer(flAd) })
            .build()
            .load(context)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

}
