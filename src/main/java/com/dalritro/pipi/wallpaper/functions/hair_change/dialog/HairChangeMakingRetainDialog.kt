/*
 * Shows a centered popup while a hair change is in progress, letting the user either leave or keep
 * waiting. The companion holds a weak reference to the dialog it last showed, so dismiss() can
 * close it from elsewhere. onDismiss clears that reference. Each show and each button tap records
 * a tracking event built from paramsBean and the current user. Only the exit button reports back,
 * calling the callback with true; the retain button just closes the dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * The view is built in code with extra constructor arguments, so the lint check for the standard
 * view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val callback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    companion object {
        // Dialog currently shown, so it can be closed from outside
        private var instance: WeakReference<HairChangeMakingRetainDialog>? = null

        /**
         * Does nothing when no dialog was stored or it has already been garbage collected, because
         * the weak reference does not keep it alive.
         */
        fun dismiss() {
            instance?.get()?.dismiss()
            instance = null
        }

        fun show(
            context: Context,
            bean: HairChangeMakingLoading.ParamsBean,
            bo: Callback2<Boolean>
        ) {
            val dialog = HairChangeMakingRetainDialog(context, bean, bo)
            // The reference is set before the popup is shown. A second show() replaces it, so
            // dismiss() closes only the latest dialog.
            instance = WeakReference(dialog)
            PopupBuilder.Builder(context)
                .asCustom(dialog)
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_hair_change_making_retain

    override fun onDismiss() {
        super.onDismiss()
        // Clearing here stops a later companion dismiss() from reaching a dialog that has already
        // closed.
        instance = null
    }

    override fun onShow() {
        super.onShow()
        // Records the impression. The third key differs for free and paid items, and the user
        // code, source page and gender are attached.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                key = StringDecoder.decode(""),
                fKey = StringDecoder.decode(""),
                fVal = StringDecoder.decode(""),
                sKey = StringDecoder.decode(""),
                sVal = paramsBean.tony.extName,
                tKey = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                tVal = UserManager.currentUser().code,
                currentPageTag = paramsBean.fromPageTag.info,
                gender = paramsBean.gender.toString()
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    key = StringDecoder.decode(""),
                    fKey = StringDecoder.decode(""),
                    fVal = StringDecoder.decode(""),
                    sKey = StringDecoder.decode(""),
                    sVal = paramsBean.tony.extName,
                    tVal = UserManager.currentUser().code,
                    currentPageTag = paramsBean.fromPageTag.info
                )
            )
            // The callback runs before dismiss(), while the dialog is still attached. True tells
            // the caller the user chose to leave.
            callback.call(true)
            dismiss()
        }
        // Retain sends no callback, so the caller keeps its current progress flow.
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildEvent(
                    key = StringDecoder.decode(""),
                    fKey = StringDecoder.decode(""),
                    fVal = StringDecoder.decode(""),
                    sKey = StringDecoder.decode(""),
                    sVal = paramsBean.tony.extName,
                    tKey = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                    tVal = UserManager.currentUser().code,
                    currentPageTag = paramsBean.fromPageTag.info,
                    gender = paramsBean.gender.toString()
                )
            )
            dismiss()
        }
    }
}
