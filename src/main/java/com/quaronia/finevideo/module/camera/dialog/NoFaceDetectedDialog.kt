/*
 * Shows a popup built from the dialog_no_face_detected layout that tapping outside or pressing
 * back cannot close. Its confirm button runs the caller's callback and then dismisses the popup,
 * so the callback always runs before the popup goes away.
 */
package com.quaronia.finevideo.module.camera.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNoFaceDetectedBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationConfig
import unnamed.PopupAnimation

class NoFaceDetectedDialog(context: Context, private val listener: () -> Unit) :
    BasePopupWindow(context) {
    lateinit var binding: DialogNoFaceDetectedBinding

    init {
        setContentView(createPopupById(R.layout.dialog_no_face_detected))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        // This reads binding, so onViewCreated must already have assigned it during
        // setContentView; otherwise the lateinit access throws.
        binding.tvConfirm.setOnClickListener {
            listener.invoke()
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNoFaceDetectedBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        return PopupAnimation.create().withConfig(AnimationConfig.PRESET).toAnimation()
    }
}
