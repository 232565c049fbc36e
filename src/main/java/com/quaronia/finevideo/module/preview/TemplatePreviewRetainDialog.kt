/*
 * A two-button popup on BasePopupWindow. Each button reports a click under trackTag with its
 * current label, runs its callback and then calls zFa. A back press is reported under the same tag
 * before the base class handles it.
 */
package com.quaronia.finevideo.module.preview

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplatePreviewRetainBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupAnimEffect
import unnamed.PopupAnimations
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class TemplatePreviewRetainDialog(
    context: Context,
    val onGiveUpClicked: () -> Unit,
    val onSaveClicked: () -> Unit
) : BasePopupWindow(context) {

    private lateinit var binding: DialogTemplatePreviewRetainBinding

    /**
     * This tag is the first argument of every tracking call in this popup, back presses included.
     * It is a public var, so a caller can set it before showing the popup.
     */
    var trackTag: String = StringDecryptor.decrypt("", "")

    init {
        f(SsD(R.layout.dialog_template_preview_retain))
        J(false)
        VJQ(false)
        L(true)
    }

    override fun zzS(): Animation = PopupAnimations.builder().withEffect(PopupAnimEffect.DEFAULT).build()

    override fun vBr(contentView: View) {
        super.vBr(contentView)
        binding = DialogTemplatePreviewRetainBinding.bind(contentView)
        binding.tvBtnGiveUp.setOnClickListener {
            VideoEffectTracker.trackPopupClick(
                trackTag,
                binding.tvBtnGiveUp.text.toString(),
                "",
            )

            // Tracking runs first, then the callback, then zFa. The reported text is the button
            // label as it reads at click time.
            onGiveUpClicked()
            zFa()
        }
        binding.tvBtnSave.setOnClickListener {
            VideoEffectTracker.trackPopupClick(
                trackTag,
                binding.tvBtnSave.text.toString(),
                "",
            )
            onSaveClicked()
            zFa()
        }
    }

    /**
     * The back press is reported first, then whatever the base implementation returns is passed
     * on, so tracking does not change how a back press is handled.
     */
    override fun RyO(): Boolean {
        VideoEffectTracker.trackPopupBackPressed(trackTag, "")
        return super.RyO()
    }

    fun show() = e0()
}
