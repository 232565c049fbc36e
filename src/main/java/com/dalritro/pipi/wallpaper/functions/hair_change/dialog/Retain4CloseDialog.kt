/*
 * Shows a centered popup that names a recommended hair style and lets the user either exit or
 * stay. Showing the popup and clicking either button each report a tracking event, built from the
 * same fields of the passed ParamsBean. A button click only records its choice and dismisses the
 * popup. onDismiss then reads the retainClicked flag to decide which RetainCallback method runs,
 * so any dismissal without a retain click ends in close().
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * params supplies the message text and every tracking field, and callback receives the outcome
 * once per dismissal.
 */
class Retain4CloseDialog(
    activity: Activity, private val params: ParamsBean,   // 参数
    var callback: RetainCallback    // 是否留存的回调
) : BaseCenterPopupView(activity) {

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,           // 来源页面
        var gender: Int,
        var unLockTony: String,
        var recommendTony: HairChangeBean,
    )

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_for_close
    }

    override fun onCreate() {
        super.onCreate()
        // The message wraps recommendTony's extName between two decoded strings.
        findViewById<TextView>(R.id.tvMessage).text =
            StringDecoder.decode("") +
                    "${params.recommendTony.extName}" + StringDecoder.decode("")

        // Exit reports its event and dismisses without touching retainClicked, so onDismiss calls
        // close().
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker.report(
                eventName = StringDecoder.decode(""),
                EventTracker.buildEvent(
                    module = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    style = params.tony.extName,
                    sex = UserManager.isBoy().code,
                    hairModelId = params.tony.hairResultBean?.materialId ?: "",
                    faceName = params.tony.hairResultBean?.name ?: "",
                    unLockTony = params.unLockTony,
                    fromPage = params.fromPageTag.info,
                    gender = params.gender.toString()
                )
            )
            dismiss()
        }

        // The flag is set before dismiss() because onDismiss reads it to choose onRetain().
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker.report(
                eventName = StringDecoder.decode(""),
                EventTracker.buildEvent(
                    module = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    style = params.tony.extName,
                    sex = UserManager.isBoy().code,
                    hairModelId = params.tony.hairResultBean?.materialId ?: "",
                    faceName = params.tony.hairResultBean?.name ?: "",
                    unLockTony = params.unLockTony,
                    fromPage = params.fromPageTag.info,
                    gender = params.gender.toString()
                )
            )
            // 标记用户点击了“留存”
            retainClicked = true
            dismiss()
        }
    }

    /**
     * Starts false, so any dismissal that doesn't come through the retain button counts as
     * closing.
     */
    private var retainClicked = false

    override fun onDismiss() {
        super.onDismiss()
        // Exactly one callback method runs for each dismissal.
        if (retainClicked) {    // 留存
            callback.onRetain()
        } else {                // 关闭
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        // Unlike the two click events, the show event passes no action value.
        EventTracker.report(
            eventName = StringDecoder.decode(""),
            EventTracker.buildEvent(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                element = StringDecoder.decode(""),
                style = params.tony.extName,
                sex = UserManager.isBoy().code,
                hairModelId = params.tony.hairResultBean?.materialId ?: "",
                faceName = params.tony.hairResultBean?.name ?: "",
                unLockTony = params.unLockTony,
                fromPage = params.fromPageTag.info,
                gender = params.gender.toString()
            )
        )
    }

    /**
     * 留存的回调
     */
    interface RetainCallback {
        /**
         * 留存回调
         */
        fun onRetain()

        /**
         * 关闭
         */
        fun close()
    }

}
