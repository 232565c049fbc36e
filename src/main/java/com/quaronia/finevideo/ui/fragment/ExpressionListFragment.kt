/*
 * Shows one emoji sort as a three-column grid of covers. Once the view exists, the fragment
 * attaches itself to a DiyPresenter and asks for the first page of that sort. The presenter
 * answers through onVideoListResult, which replaces the grid's data. Load errors leave the grid as
 * it was.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import unnamed.DiyContract

/** The emojis of one sort of the emoji collection, in a grid. */
class ExpressionListFragment : Fragment(), DiyContract.DiyListView {

    /**
     * Made with the fragment and attached to it in onViewCreated, before the request goes out.
     */
    private val presenter = DiyPresenter()
    private val listAdapter = object : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_expression) {
        override fun convert(holder: BaseViewHolder, item: VideoItem) {
            Glide.with(holder.itemView).load(item.coverUrl).into(holder.getView<ImageView>(R.id.iv_image))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(inflater.context, 3)
            adapter = listAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        // Requests page 1, up to 30 emojis, for the sort id given to newInstance; a missing
        // argument sends null.
        presenter.requestVideoList(VideoListRequest(1, PAGE_SIZE, requireArguments().getString(ARG_ID)))
    }

    override fun onVideoListResult(requestId: Int, result: IHttpResult<*>) {
        // Data of any other type is ignored, and the previous grid stays.
        val response = result.data as? VideoListResponse ?: return
        // Each video in the response holds its own templates, which are flattened in order into
        // one list, with null lists counting as empty. Two videos with 4 and 5 templates give 9
        // cells.
        listAdapter.setNewData(response.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }.toMutableList())
    }

    override fun onLoadError(error: String) {}

    companion object {
        private const val ARG_ID = "sortId"
        private const val PAGE_SIZE = 30

        fun newInstance(sortId: String, name: String) = ExpressionListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID, sortId)
                putString("name", name)
            }
        }
    }
}
