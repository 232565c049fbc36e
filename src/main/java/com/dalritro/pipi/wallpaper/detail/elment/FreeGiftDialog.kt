/*
 * A full-width centred popup offers a free gift and reports show, close and confirm events to
 * EventTracker, using fields from MakeEffectsExtParams. pendingAction records which control caused
 * the dismissal. onDismiss maps 0 to close() and 1 to onConfirm(), so each dismissal reaches one
 * callback method. Only llSet sets 1, so ivClose and any other dismissal end in close().
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import kotlinx.android.synthetic.main.dialog_free_gift.view.*
import unnamed.EventTracker
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 免费赠送弹窗
 */
@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val callback: FreeGiftCallback
) : BaseCenterPopupView(context) {
    // 0: closed without action, 1: dismissed through llSet
    private var pendingAction = 0

    override fun getImplLayoutId(): Int = R.layout.dialog_free_gift

    /**
     * The popup may grow to the full screen width.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun onCreate() {
        super.onCreate()

        ivClose.setOnClickListener { view ->
            sendEvent(StringDecoder.decode(""))
            dismiss()
        }

        llSet.setOnClickListener { view ->
            sendEvent(StringDecoder.decode(""))
            // This must be set before dismiss(), because onDismiss reads it.
            pendingAction = 1
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        when (pendingAction) {
            0 -> callback.close()
            1 -> callback.onConfirm()
        }
    }

    override fun onShow() {
        super.onShow()
        sendEvent("", closePopup = StringDecoder.decode(""))
    }

    /**
     * userLevel is read from UserManager at send time, so each event carries the current
     * subscription level.
     */
    private fun sendEvent(label: String, closeType: String = StringDecoder.decode(""), closePopup: String = StringDecoder.decode("")) {
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                StringDecoder.decode(""), closeType, label, closePopup,
                params.objectId,
                userLevel = UserManager.getSubscribeLevel().code,
                activityEnter = params.activityEnter,
                scene = SceneHelper.getSceneName(params.scene)
            )
        )
    }

    /**
     * Exactly one of these two is called for each dismissal.
     */
    interface FreeGiftCallback {
        fun onConfirm()
        fun close()
    }
}
