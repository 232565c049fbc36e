/*
 * Lists one category's video templates in a two-column grid. initView wires the grid and the tap
 * handler, then calls refreshData. refreshData asks the server for the first page and, if the view
 * is still alive, replaces the grid with the templates of every returned video, flattened in
 * order. A tap passes the tapped position together with the ids of all loaded templates in the
 * same order, so the detail page can start at that template.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentVideoListBinding
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.HttpObserver
import unnamed.ImageLoader2
import unnamed.StringDecoder

/**
 * The video templates of one category, two to a row, from the server; a tap opens the templates in the face
 * swap detail at the tapped one. The list loads when first shown and again on [refreshData] / [reloadList].
 */
class VideoListFragment : BaseVBFragment<FragmentVideoListBinding, ViewModel>() {

    private val adapter = object : BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_template_list) {
        override fun convert(holder: BaseViewHolder, item: VideoItem) {
            ImageLoader2.instance.loadPlaceholder(context, item.coverUrl, holder.getView(R.id.iv_cover))
            holder.setText(R.id.tv_title, item.name)
        }
    }

    /**
     * Missing arguments read as an empty string rather than null.
     */
    private val categoryId get() = arguments?.getString(ARG_CATEGORY_ID) ?: ""
    private val categoryName get() = arguments?.getString(ARG_NAME) ?: ""

    override fun initView(savedInstanceState: Bundle?) {
        binding.rvVideoList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvVideoList.adapter = adapter
        // The position and the id list come from the same adapter data, so entry n of the list is
        // the tapped template.
        adapter.setOnItemClickListener { _, _, position ->
            FaceDetailActivity.start(requireActivity(), position, categoryName, ArrayList(adapter.data.map { it.id }))
        }
        refreshData()
    }

    fun refreshData() {
        // Requests page 1, up to 20 templates, for this category; the media type defaults to 0
        // when absent.
        val request = VideoListRequest(1, PAGE_SIZE, categoryId, true, arguments?.getInt(ARG_MEDIA_TYPE) ?: 0)
        RetrofitHelper.request(StringDecoder.decode("", ""), request,
            object : HttpObserver<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    // The answer can arrive after the view is destroyed; in that case the result
                    // is dropped rather than bound to a view that no longer exists.
                    if (!isViewAlive) return
                    // Null video or template lists count as empty; each call replaces the previous
                    // data, so pages never accumulate.
                    adapter.setNewData(result.data.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }.toMutableList())
                }
            })
    }

    fun reloadList() = refreshData()

    companion object {
        private const val PAGE_SIZE = 20
        private const val ARG_CATEGORY_ID = "media_category_id"
        private const val ARG_NAME = "name"
        private const val ARG_MEDIA_TYPE = "media_type"

        /** The source, search and title flags change nothing in this list. */
        fun newInstance(
            fromWhere: Int, mediaCategoryId: String, name: String, mediaType: Int,
            fromSearch: Boolean = false, showTitle: Boolean = false, isSearch: Boolean = false
        ) = VideoListFragment().apply {
            // Only the category id, name and media type are stored; refreshData reads them back.
            arguments = Bundle().apply {
                putString(ARG_CATEGORY_ID, mediaCategoryId)
                putString(ARG_NAME, name)
                putInt(ARG_MEDIA_TYPE, mediaType)
            }
        }
    }
}
