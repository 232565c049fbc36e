package com.quaronia.finevideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankListResponse
import unnamed.ImageLoader2

/** A ranking of type [rankType]: place, cover and name of each template; a tap on the item goes to the page. */
class RankDetailsAdapter(data: List<RankListResponse.RankListBean>, private val rankType: String?, layoutResId: Int) :
    BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(layoutResId, data.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: RankListResponse.RankListBean?) {
        item ?: return
        helper.setText(R.id.tv_rank_num, (helper.layoutPosition - headerLayoutCount + 1).toString())
        helper.setText(R.id.tv_rank_name, item.name)
        ImageLoader2.loadCircle(mContext, item.coverUrl, helper.getView(R.id.iv_rank_cover))
        helper.addOnClickListener(R.id.cl_rank_item)
    }

    /** The theme the detail page opens in: the ranking's type. */
    fun currentTheme(): String = rankType ?: ""

    fun rankTitle(): String = rankType ?: ""
}
