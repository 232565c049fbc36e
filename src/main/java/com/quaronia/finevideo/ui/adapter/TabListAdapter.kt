package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The names of a page's tabs in the "all tabs" popup, the current one marked. */
class TabListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tab_list) {
    private var selectedIndex = -1

    fun setTabs(tabs: List<String>, selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        setNewData(tabs.toMutableList())
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tab, item)
        holder.setTextColor(R.id.tv_tab, if (holder.adapterPosition == selectedIndex) Color.RED else Color.DKGRAY)
    }
}
