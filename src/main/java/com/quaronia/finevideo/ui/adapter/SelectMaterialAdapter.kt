package com.quaronia.finevideo.ui.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * The material picker's grid: the first cell opens the camera, the other empty cells of the first row are blank,
 * then the album's photos, each with a preview button.
 */
class SelectMaterialAdapter : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_select_material) {

    /** The path of the photo shown as selected (none unless set). */
    var selectedPath: String? = null

    fun getSelectState(file: LocalFile) = file.path != null && file.path == selectedPath

    override fun convert(holder: BaseViewHolder, item: LocalFile) {
        val isCamera = item.path == null && holder.layoutPosition == 0
        holder.getView<View>(R.id.fl_camera).visibility = if (isCamera) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.iv_preview).visibility = if (item.path != null) View.VISIBLE else View.GONE
        if (item.path != null) Glide.with(holder.itemView).load(item.path).into(holder.getView(R.id.iv_image))
        else Glide.with(holder.itemView).clear(holder.getView<View>(R.id.iv_image))
        holder.addOnClickListener(R.id.fl_camera, R.id.iv_preview, R.id.iv_image)
    }
}
