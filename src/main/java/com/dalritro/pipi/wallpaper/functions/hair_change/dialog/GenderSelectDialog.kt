/*
 * Bottom popup with two image buttons, one per gender, that passes the picked GenderEnum to a
 * callback. show builds it so that touches outside do not close it and no blurred background is
 * drawn. Taps, back presses and dismissal each report an event through trackClick. Pressing back
 * with an Activity context finishes that Activity instead of only closing the popup.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: Callback2<GenderEnum>,
) : BaseBottomPopupView(context) {

    companion object {
        fun show(context: Context, success: Callback2<GenderEnum>) {
            PopupBuilder.Builder(context)
                .dismissOnTouchOutside(false)
                .hasBlurBg(false)
                .isDestroyOnDismiss(false)
                .asCustom(GenderSelectDialog(context, success)).show()
        }
    }
    /**
     * Builds the event with EventTracker.buildEvent, passing eventName and pageName through
     * unchanged, and then reports it in the same call.
     */
    private fun trackClick(eventName: String, pageName: String) {
        EventTracker.reportEvent(
            StringDecoder.decode(""), EventTracker.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""), eventName, pageName
            )
        )
    }

    override fun onBackPressed(): Boolean {
        trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
        if (context is Activity) {
            (context as Activity).finish()
            return true
        }
        return super.onBackPressed()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Tracking runs after super.onDismiss, so the base dismissal work finishes before the
        // event is reported.
        trackClick("", StringDecoder.decode(""))
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ImageView>(R.id.ivMan).setOnClickListener {
            trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            // The callback receives the choice before dismiss is called, so it runs while the
            // popup is still showing.
            callback.call(GenderEnum.BOY)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWoman).setOnClickListener {
            trackClick(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }
}
