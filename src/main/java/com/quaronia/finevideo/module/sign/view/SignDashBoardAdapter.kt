/*
 * Fills each row of item_sign_dash_board from the list passed in: BaseQuickAdapter calls convert
 * once for each bound row, with that row's SignDayItem.
 */
package com.quaronia.finevideo.module.sign.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.SignDayItem

/** The 7-day sign-in board: each day's reward, the signed days dimmed. */
class SignDashBoardAdapter(data: MutableList<SignDayItem>) :
    BaseQuickAdapter<SignDayItem, BaseViewHolder>(R.layout.item_sign_dash_board, data) {

    override fun convert(holder: BaseViewHolder, item: SignDayItem) {
        holder.setText(R.id.tv_day, item.day.toString())
        holder.setText(R.id.tv_reward, item.reward)
        // Both branches set the alpha because rows are reused, so a row that once showed a signed
        // day would otherwise stay dimmed.
        holder.itemView.alpha = if (item.signed) 0.5f else 1f
    }
}
