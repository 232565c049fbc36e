package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList
import unnamed.ImageLoader2

/** The materials of a template list: cover and name; [showName] false shows the covers alone. */
class NewMaterialListAdapter(private val showName: Boolean) :
    BaseQuickAdapter<NewMaterialList, BaseViewHolder>(R.layout.item_template_list) {

    override fun convert(holder: BaseViewHolder, item: NewMaterialList) {
        ImageLoader2.instance.loadPlaceholder(context, item.coverUrl, holder.getView(R.id.iv_cover))
        holder.setText(R.id.tv_title, item.name)
        holder.setVisible(R.id.tv_title, showName)
    }
}
