package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/**
 * The share sheet of the preview screens: a tap on a channel dismisses it and tells the listener the channel
 * (2001 WeChat, 2002 Moments, 2003 Douyin, 2004 Kuaishou, 2005 QQ, 2008 more).
 */
class TemplatePreviewShareDialog(context: Context, private val listener: ShareDialogListener) :
    BasePopupWindow(context) {

    interface ShareDialogListener {
        fun onShareResult(shareType: Int)
    }

    init {
        f(SsD(R.layout.dialog_template_preview_share))
        S(android.view.Gravity.BOTTOM)
    }

    override fun vBr(contentView: View) {
        mapOf(
            R.id.tv_share_wechat to 2001, R.id.tv_share_pyq to 2002, R.id.tv_share_douyin to 2003,
            R.id.tv_share_kuaishou to 2004, R.id.tv_share_qq to 2005, R.id.tv_share_more to 2008
        ).forEach { (id, type) ->
            contentView.findViewById<View>(id).setOnClickListener {
                zFa()
                listener.onShareResult(type)
            }
        }
        contentView.findViewById<View>(R.id.tv_btn_cancel).setOnClickListener { zFa() }
    }

    fun show() = e0()
}
