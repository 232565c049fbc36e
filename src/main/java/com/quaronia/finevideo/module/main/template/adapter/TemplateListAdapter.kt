package com.quaronia.finevideo.module.main.template.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import unnamed.ImageLoader2

/** The AI-effect templates of a "play ways" template tab: cover, name and a VIP mark on locked ones. */
class TemplateListAdapter(items: List<AIEffectClassifyInfoItem>) :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_template_list, items.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        ImageLoader2.instance.loadPlaceholder(context, item.coverUrl, holder.getView(R.id.iv_cover))
        holder.setText(R.id.tv_title, item.name)
        holder.setVisible(R.id.iv_tag_vip, item.templateLockType == 2 || item.templateLockType == 4)
    }
}
