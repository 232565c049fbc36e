/*
 * Bottom popup that asks the user to pick a gender. show() builds it through PopupBuilder, and
 * onShow saves a persisted shown flag and tracks the display. Tapping either image saves the
 * choice through UserManager and dismisses. Both choices set closeState to 1, so onDismiss can
 * tell a pick from a plain close and tracks a separate event only for a plain close. closeCallback
 * runs on every dismissal, whether or not a gender was chosen.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_gender_select.view.*
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * 性别选择弹窗
 */
class GenderSelectDialog(
    activity: Activity,
    var closeCallback: () -> Unit
) : BaseBottomPopupView(activity) {

    companion object {
        private val TAG = StringDecoder.decode("")

        /**
         * Wraps a new instance in PopupBuilder and shows it at once; the given closeCallback fires
         * later from onDismiss.
         */
        fun show(activity: Activity, closeCallback: () -> Unit) {
            PopupBuilder.Builder(activity)
                .asCustom(GenderSelectDialog(activity, closeCallback)).show()
        }

        /**
         * Persists true in SPUtils; onShow calls it, so the flag is written as soon as the dialog
         * appears.
         */
        private fun saveShownFlag() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }

        /**
         * Reads the persisted flag, defaulting to false when nothing has been stored.
         */
        fun isShown(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }
    }

    // 选择了性别后关闭时为 1
    private var closeState = 0

    /**
     * Holds the current selection; a tap sets it and onDismiss resets it to UNKNOWN.
     */
    private var gender = GenderEnum.UNKNOWN

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender_select
    }

    override fun onCreate() {
        super.onCreate()

        // Tracks the tap with elementany 0 (the girl image uses 1) and swaps both images to show
        // the boy selected. It then saves BOY and sets closeState before dismissing, so onDismiss
        // skips the close event.
        imgBoy.setOnClickListener {
            EventTracker.track(
                eventName = StringDecoder.decode(""),
                event = EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    elementany = 0
                )
            )

            imgBoy.setImageResource(R.mipmap.img_gender_boy_sel)
            imgGirl.setImageResource(R.mipmap.img_gender_girl_un_sel)

            gender = GenderEnum.BOY
            UserManager.setGender(gender)

            closeState = 1
            dismiss()
        }

        // Mirrors the boy handler with elementany 1, the girl image selected and GIRL saved.
        imgGirl.setOnClickListener {
            EventTracker.track(
                eventName = StringDecoder.decode(""),
                event = EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    elementany = 1
                )
            )

            imgBoy.setImageResource(R.mipmap.img_gender_boy_un_sel)
            imgGirl.setImageResource(R.mipmap.img_gender_girl_sel)

            gender = GenderEnum.GIRL
            UserManager.setGender(gender)

            closeState = 1
            dismiss()
        }

        // Closing here leaves closeState at 0, so onDismiss reports it as a close without a
        // choice.
        imgClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        // 0 means no gender was picked; 1 means a choice was already saved and tracked by a click
        // handler.
        if (closeState == 0) {
            EventTracker.track(
                eventName = StringDecoder.decode(""),
                event = EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            )
        }

        // Runs on both paths, after the optional close event.
        closeCallback()

        gender = GenderEnum.UNKNOWN
    }

    override fun onShow() {
        super.onShow()
        // The flag is saved when the dialog is displayed, not when a choice is made, so isShown
        // becomes true even if the user closes without picking.
        saveShownFlag()

        EventTracker.track(
            eventName = StringDecoder.decode(""),
            event = EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

}
