/*
 * Popup for confirming removal of an AI face image, with cancel and remove buttons that each
 * record a click through VideoEffectTracker and then call zFa. The remove button also forwards the
 * click to confirmListener. The binding is created in vBr, and the init block depends on that
 * having happened before it touches the buttons. RyO records a dismiss event and then returns the
 * superclass result.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimationHelper
import unnamed.AnimationRes
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

// 确认AI换脸删除弹窗
class AIFacePreviewRemoveImgDialog(
    context: Context,
    private val confirmListener: View.OnClickListener?
) : BasePopupWindow(context) {

    private lateinit var binding: DialogAiFacePreviewRemoveImgBinding

    init {
        // 加载布局并设置为内容，绑定在 vBr 回调中完成
        f(SsD(R.layout.dialog_ai_face_preview_remove_img))
        L(true)
        // This lateinit binding access throws unless vBr has already run during the calls above.
        binding.tvCancel.setOnClickListener {
            trackClick(StringDecoder.decode("", ""))
            zFa()
        }

        binding.tvRemove.setOnClickListener {
            trackClick(StringDecoder.decode("", ""))
            // The click is forwarded with the tapped view before zFa is called, and a null
            // listener is skipped.
            confirmListener?.onClick(it)
            zFa()
        }
    }

    override fun RyO(): Boolean {
        // Tracking is skipped when no current info is set, but super.RyO() is still called.
        VideoEffectTracker.currentInfo?.let {
            VideoEffectTracker.trackDismiss(
                StringDecoder.decode("", ""),
                "", it
            )
        }
        return super.RyO()
    }

    fun trackClick(pageElement: String) {
        VideoEffectTracker.currentInfo?.let {
            VideoEffectTracker.trackClick(
                StringDecoder.decode("", ""),
                pageElement,
                null,
                "", it
            )
        }
    }

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }

    override fun f3v(): Animation {
        return AnimationHelper.getInstance().anim(AnimationRes.SHOW).build()
    }

    override fun zzS(): Animation {
        return AnimationHelper.getInstance().anim(AnimationRes.HIDE).build()
    }

    fun show() = e0()
}
