package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import unnamed.ImageLoader2

/**
 * The main screen's bottom tabs: icon and name of each, the selected one in its "after" icon. A tap goes to the
 * listener given by [setOnTabClickListener] (an item child click on the tab).
 */
class BottomIconAdapter(list: List<TagIconResponse.TabItemBean>) :
    BaseQuickAdapter<TagIconResponse.TabItemBean, BaseViewHolder>(R.layout.item_bottom_tab, list.toMutableList()) {

    private var selected = 0
    private var lastSelected = 0

    fun setOnTabClickListener(listener: OnItemChildClickListener) {
        setOnItemChildClickListener { adapter, view, position ->
            lastSelected = selected
            selected = position
            notifyDataSetChanged()
            listener.onItemChildClick(adapter, view, position)
        }
    }

    fun selectedPosition() = selected

    fun lastSelectedPosition() = lastSelected

    /** Redraws the tabs (their icons or names changed). */
    fun refreshTabs() = notifyDataSetChanged()

    /** Selects the tab at [index] as a tap would. */
    fun switchToTab(index: Int) {
        if (index < 0 || index >= data.size) return
        val view = recyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: recyclerView
        lastSelected = selected
        selected = index
        notifyDataSetChanged()
        onItemChildClickListener?.onItemChildClick(this, view, index)
    }

    override fun convert(holder: BaseViewHolder, item: TagIconResponse.TabItemBean) {
        val isSelected = holder.adapterPosition == selected
        holder.setText(R.id.tv_tab_name, item.tabName)
        holder.setTextColor(R.id.tv_tab_name, if (isSelected) Color.BLACK else Color.GRAY)
        ImageLoader2.instance.loadPlaceholder(context, if (isSelected) item.afterTabIcon else item.beforeTabIcon, holder.getView(R.id.iv_tab_icon))
        holder.addOnClickListener(R.id.ll_tab)
    }
}
