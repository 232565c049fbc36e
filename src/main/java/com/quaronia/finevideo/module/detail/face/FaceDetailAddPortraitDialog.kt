/*
 * Popup with an add action and a close button, reporting both to an optional Listener.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailAddPortraitBinding

import razerdp.basepopup.BasePopupWindow

class FaceDetailAddPortraitDialog(
    context: Context,
    private val listener: Listener?
) : BasePopupWindow(context) {
    private lateinit var binding: DialogFaceDetailAddPortraitBinding

    /**
     * binding must already be assigned in onViewCreated before the listeners below are attached,
     * or the lateinit access throws.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_face_detail_add_portrait))
        L(false)
        binding.llAdd.setOnClickListener {
            listener?.onAddClick()
        }
        binding.ivBtnClose.setOnClickListener {
            // Close tells the listener and then dismisses; add leaves the popup open.
            listener?.onCloseClick()
            dismiss()
        }
    }

    interface Listener {
        fun onCloseClick()
        fun onAddClick()
    }

    override fun onViewCreated(popupView: View) {
        super.onViewCreated(popupView)
        binding = DialogFaceDetailAddPortraitBinding.bind(popupView)
    }
}
