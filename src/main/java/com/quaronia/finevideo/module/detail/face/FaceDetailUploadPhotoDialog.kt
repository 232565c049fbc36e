/*
 * Shows a popup that offers two ways to supply a face photo, taking one or picking one from the
 * album, plus a close button. Each button forwards to the nullable listener, and only the close
 * button also dismisses the popup.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.graphics.Color
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailUploadPhotoBinding

import razerdp.basepopup.BasePopupWindow

/**
 * Upload photo choice dialog for the face detail page.
 *
 * Options:
 * - Take photo
 * - Choose from album
 */
class FaceDetailUploadPhotoDialog(
    context: Context,
    private val listener: Listener?,
    private val translateBg: Boolean = false
) : BasePopupWindow(context) {
    private lateinit var binding: DialogFaceDetailUploadPhotoBinding

    interface Listener {
        /** Choose photo from album. */
        fun onSelectFromAlbum()

        /** Take a photo. */
        fun onTakePhoto()

        fun onClose()
    }

    init {
        // This must run before any use of binding: binding is lateinit and is assigned only in
        // onViewCreated, so reading it earlier throws.
        setContentView(createPopupById(R.layout.dialog_face_detail_upload_photo))
        L(false)

        // Take-photo and album clicks leave the popup open, so the listener must dismiss it if
        // needed.
        binding.llBtnTakePhoto.setOnClickListener {
            listener?.onTakePhoto()
        }

        binding.llBtnSelectFromAlbum.setOnClickListener {
            listener?.onSelectFromAlbum()
        }

        binding.ivBtnClose.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogFaceDetailUploadPhotoBinding.bind(contentView)
        // When set, clears the backdrop colour so the page underneath stays visible.
        if (translateBg) {
            binding.flBg.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
