/*
 * Shows a privacy agreement popup that slides in from the bottom. Its content binding is attached
 * in onViewCreated and wired up in the init block. The two protocol links open pages through a
 * looked-up PrivacyService, and the agree button notifies the listener. Agree, cancel and back
 * each log a tracking event before the popup closes.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogReadAgreementBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationBuilder
import unnamed.AnimationConfig
import unnamed.PrivacyService
import unnamed.ServiceLoader
import unnamed.VideoEffectTracker

class ReadAgreementDialog(
    context: Context,
    private val listener: AgreeListener?
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogReadAgreementBinding

    interface AgreeListener {
        fun onAgree()
    }

    init {
        // The listeners below read mBinding, which only onViewCreated assigns, so this call has to
        // reach that callback before them; otherwise reading the lateinit throws.
        setContentView(createPopupById(R.layout.dialog_read_agreement))
        setOutSideDismiss(true)
        mBinding.tvServiceProtocol.setOnClickListener {
            // When getService returns null the call is skipped and the tap has no effect.
            ServiceLoader.getService(PrivacyService::class.java)?.openServiceProtocol(context)
        }
        mBinding.tvPrivacyProtocol.setOnClickListener {
            ServiceLoader.getService(PrivacyService::class.java)?.openPrivacyProtocol(context)
        }
        mBinding.tvAgree.setOnClickListener {
            // The listener runs before tracking and dismiss; cancel, back and outside taps close
            // the popup without calling it, so only this button reports consent.
            listener?.onAgree()
            VideoEffectTracker.trackClick("登录页隐私协议弹窗", "同意")
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            VideoEffectTracker.trackClick("登录页隐私协议弹窗", "取消")
            dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back press logs a page-exit event rather than a click, then keeps the base behaviour.
        VideoEffectTracker.trackPageExit("登录页隐私协议弹窗")
        return super.onBackPressed()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogReadAgreementBinding.bind(contentView)
    }

    /**
     * Dismiss translates toward the bottom, mirroring the show animation that comes in from it.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationBuilder.asAnimation().withTranslation(AnimationConfig.TO_BOTTOM).toShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationBuilder.asAnimation().withTranslation(AnimationConfig.FROM_BOTTOM).toShow()
    }
}
