/*
 * Bottom popup that offers a close icon and a set button after an unlock. Which button dismissed
 * it decides the single listener callback fired from onDismiss. Any dismissal that does not pass
 * through the set button leaves state at 0 and triggers onClose. Showing the popup and tapping
 * either button each log a tracking event tagged with the params' objectId, activityEnter and
 * scene.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.EventTracker
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: UnlockListener,
) : BaseBottomPopupView(context) {
    /**
     * 0 默认 1 点击去设置
     */
    private var state = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            dismiss()
        }
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            trackEvent(StringDecoder.decode(""))
            // This must be set before dismiss() so that onDismiss sees 1 and calls onConfirm.
            state = 1
            dismiss()
        }
    }

    /**
     * Exactly one of these methods is invoked per dismissal, chosen in onDismiss.
     */
    interface UnlockListener {
        fun onClose()
        fun onConfirm()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any state other than 0 or 1 calls neither callback.
        when (state) {
            0 -> listener.onClose()
            1 -> listener.onConfirm()
        }
    }

    override fun onShow() {
        super.onShow()
        trackEvent("", pageId = StringDecoder.decode(""))
    }

    /**
     * 事件上报
     * @param eventCode 事件编码
     * @param pageId 页面id
     */
    private fun trackEvent(
        eventCode: String,
        source: String = StringDecoder.decode(""),
        pageId: String = StringDecoder.decode(""),
    ) {
        // The pageId argument is sent in the content field, and params.objectId is sent as extra.
        EventTracker.track(
            eventName = StringDecoder.decode(""),
            event = EventTracker.copy(
                pageName = StringDecoder.decode(""),
                source = source,
                eventCode = eventCode,
                content = pageId,
                extra = params.objectId,
                product = UserManager.currentUser().code,
                activityEnter = params.activityEnter,
                functionSceneName = SceneHelper.getSceneName(params.scene),
            )
        )
    }
}
