/*
 * The setters store the photo's position, its selection state, its file and the listener in
 * fields. showPreview then loads the file into the image and shows the dialog. The select button
 * reports the opposite of the stored state, so a tap toggles the photo's selection. Set the file
 * before showPreview, because that is when the image is loaded from it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** A full-size preview of an album photo, with a button that picks it. */
class TemplatePreviewDialog(context: Context) : Dialog(context) {

    interface OnSelectListener {
        fun onSelect(position: Int, isSelected: Boolean, file: LocalFile?)
    }

    private var position = 0
    private var selected = false
    private var file: LocalFile? = null
    private var listener: OnSelectListener? = null

    init {
        setContentView(R.layout.dialog_template_preview)
        findViewById<TextView>(R.id.tv_select).setOnClickListener {
            dismiss()
            // Sends !selected, so a picked photo comes back unpicked and an unpicked one comes
            // back picked. The position and file are returned as they were set, and the file is
            // null if setFile was never called.
            listener?.onSelect(position, !selected, file)
        }
        // A tap on the picture itself closes the preview without telling the listener.
        findViewById<ImageView>(R.id.iv_preview).setOnClickListener { dismiss() }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setSelectState(selected: Boolean) {
        this.selected = selected
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    fun setFile(file: LocalFile) {
        this.file = file
    }

    fun showPreview() {
        Glide.with(context).load(file?.path).into(findViewById(R.id.iv_preview))
        show()
    }
}
