/*
 * Lists feedback types as tappable labels whose selected state follows each item's select flag.
 */
package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.FeedbackType

/** The feedback types to pick from; the picked one is shown selected. */
class FeedBackTypeAdapter(data: MutableList<FeedbackType>?) :
    BaseQuickAdapter<FeedbackType, BaseViewHolder>(R.layout.item_feedback_type, data ?: mutableListOf()) {
    override fun convert(helper: BaseViewHolder, item: FeedbackType?) {
        // A null item is skipped, leaving the recycled row as it was.
        item ?: return
        helper.setText(R.id.tv_type, item.value)
        // The adapter never changes select itself, so a tap handler must update the items and
        // redraw.
        helper.getView<android.view.View>(R.id.tv_type).isSelected = item.select
        // Taps arrive as item child clicks on the label.
        helper.addOnClickListener(R.id.tv_type)
    }
}
