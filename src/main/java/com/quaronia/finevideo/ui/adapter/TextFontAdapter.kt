/*
 * Lists fonts by name, colours the selected one pink and adds an ellipsis to the one being
 * downloaded. A name is dimmed while its font has a URL and the shared downloaded map holds no
 * true flag for its id. Selecting a font, starting a download or ending one resets these markers
 * and rebinds the whole list.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import android.widget.TextView
import android.util.LongSparseArray
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.TextFont

/** The fonts of the image editor by name: the selected one highlighted, one being downloaded marked. */
class TextFontAdapter(fonts: MutableList<TextFont>, private val downloaded: LongSparseArray<Boolean>) :
    BaseQuickAdapter<TextFont, BaseViewHolder>(R.layout.item_text_font, fonts) {

    /**
     * Starts at 0, so the first font shows as selected before any call.
     */
    private var selectedPosition = 0
    private var downloadingPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Choosing a font ends any downloading mark.
        downloadingPosition = -1
        notifyDataSetChanged()
    }

    /** A download ended: [state] (the editor's per-font flags) now tells which fonts are there. */
    fun updateDownloadState(state: LongSparseArray<Boolean>) {
        downloadingPosition = -1
        // The alpha is read again from the downloaded map passed to the constructor, not from the
        // argument.
        notifyDataSetChanged()
    }

    fun setDownloading(position: Int) {
        downloadingPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TextFont) {
        val name = holder.getView<TextView>(R.id.tv_font_name)
        val position = holder.layoutPosition
        name.text = if (position == downloadingPosition) item.name + "…" else item.name
        // A font with no URL, or whose id maps to true, is fully opaque; a font with a URL and no
        // entry reads the default false and shows at half alpha.
        name.alpha = if (item.fontUrl == null || downloaded.get(item.id, false) == true) 1f else 0.5f
        name.setTextColor(if (position == selectedPosition) Color.rgb(255, 92, 141) else Color.DKGRAY)
    }
}
