/*
 * A centered popup shown after a save offers sharing to three apps and a close button, loads an ad
 * into its flAd slot, and records analytics events. onCreate wires the buttons and starts the ad.
 * Each share tap logs an event, then opens the target app through AppLinkHelper. When the view
 * detaches, a second event is logged. ParamsBean supplies the style, source page and gender used
 * in both events.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import kotlinx.android.synthetic.main.dialog_save_success.view.*
import unnamed.AdContainer
import unnamed.AdLoader
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * The dialog takes its params through the constructor instead of the standard View constructor
 * signatures, so the lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(private val mContext: Context, var paramsBean: ParamsBean) : BaseCenterPopupView(mContext) {

    companion object {
        /**
         * 保存成功时弹出
         */
        fun show(context: Context, paramsBean: ParamsBean) {
            // The caller's context is used both to create the view and, later, to open other apps
            // and load the ad.
            PopupBuilder.Builder(context)
                .asCustom(SaveSuccessDialog(context, paramsBean))
                .show()
        }
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
    )

    /**
     * This layout provides the views used through the synthetic imports in onCreate, such as
     * ivWxShared, tvKnow and flAd.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()

        ivWxShared.setOnClickListener {
            share(AppLinkHelper.AppInfo.Wechat)
        }
        ivDyShared.setOnClickListener {
            share(AppLinkHelper.AppInfo.DouYin)
        }
        ivKsShared.setOnClickListener {
            share(AppLinkHelper.AppInfo.KS)
        }

        tvKnow.setOnClickListener {
            dismiss()
        }

        // The buttons are wired before this check, so they still work when the context is not an
        // Activity; only the ad is skipped.
        val activity = context as? Activity ?: return
        // The container is bound to flAd before build().load, so the AD_33005 ad renders inside
        // this dialog.
        AdLoader.AdRequestBuilder(AdTag.AD_33005).prepare().apply {
            setContainer(AdContainer().apply {
                bindView(flAd)
            }).apply {
                build().load(activity)
            }
        }

    }

    /**
     * The event is tracked before the other app opens. styleId and feature become empty strings
     * when hairResultBean is null.
     */
    private fun share(info: AppLinkHelper.AppInfo) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEventData(
                eventType = StringDecoder.decode(""),
                eventValue = StringDecoder.decode(""),
                eventValue2 = StringDecoder.decode(""),
                eventValue3 = StringDecoder.decode(""),
                styleName = paramsBean.tony.extName,
                isFree = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                userId = UserManager.getUserInfo().code,
                styleId = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromPageInfo = paramsBean.fromPageTag.info,
                behavior = info.appName,
                feature = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString(),
            )
        )
        // 跳转到对应平台的app
        AppLinkHelper.open(mContext, info)
    }

    /**
     * This runs when the popup's view leaves the window, for example after tvKnow calls dismiss().
     * Unlike the share event, it sets no eventValue2 or behavior.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEventData(
                eventType = StringDecoder.decode(""),
                eventValue = StringDecoder.decode(""),
                eventValue3 = StringDecoder.decode(""),
                styleName = paramsBean.tony.extName,
                isFree = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                userId = UserManager.getUserInfo().code,
                styleId = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromPageInfo = paramsBean.fromPageTag.info,
                feature = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString(),
            )
        )
    }

}
