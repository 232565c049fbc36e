/*
 * Shows a centered confirmation popup for deleting a work item. Cancel only closes it, while
 * delete first reports 0 through the callback and then closes it.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val tag: PageTag,
    private val callback: Callback2<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_mine_work_delete

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The callback fires before dismiss, and 0 is the only value this dialog passes.
            callback.call(0)
            dismiss()
        }

    }

    /**
     * Sends a tracking event built from the given event id, the page tag's info by default, and
     * decoded strings.
     */
    private fun showDialog(
        eventId: String,
        pageInfo: String = tag.info,
        extra: String = StringDecoder.decode("")
    ) {
        EventTracker.track(
            StringDecoder.decode("") ,
            EventTracker.buildEventData(
                StringDecoder.decode(""),
                pageInfo,
                eventId,
                extra
            ))
    }
}
