/*
 * Binds each template layer to a row that shows either its text or its picture, chosen by
 * materialType.
 */
package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.ExpressionMaterial

/** The layers of an image template as a list: a text layer shows its text, a picture layer the chosen photo. */
class MaterialMultipleAdapter(materials: MutableList<ExpressionMaterial>) :
    BaseQuickAdapter<ExpressionMaterial, BaseViewHolder>(R.layout.item_material, materials) {

    override fun convert(holder: BaseViewHolder, item: ExpressionMaterial) {
        val text = holder.getView<TextView>(R.id.tv_material)
        val picture = holder.getView<ImageView>(R.id.iv_material)
        // Only type 1 counts as text; every other value is shown as a picture.
        val isText = item.materialType == 1
        // Both visibilities are set on every bind because holders are reused between text rows and
        // picture rows.
        text.visibility = if (isText) View.VISIBLE else View.GONE
        picture.visibility = if (isText) View.GONE else View.VISIBLE
        if (isText) {
            // An unset text falls back to the placeholder.
            text.text = item.text ?: item.placeholder
        } else if (item.materialPath != null) {
            Glide.with(holder.itemView).load(item.materialPath).into(picture)
        } else {
            // A picture layer with no chosen path shows the default image, for example a layer
            // before a photo is picked.
            picture.setImageResource(R.mipmap.bg_default_image_material)
        }
        // Both the text view and the picture view report taps as child clicks.
        holder.addOnClickListener(R.id.tv_material, R.id.iv_material)
    }
}
