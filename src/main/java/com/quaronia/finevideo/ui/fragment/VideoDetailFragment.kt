package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideoDetailResponse

/** One template of the video detail pager: its cover and name, filled in when its detail arrives. */
class VideoDetailFragment : Fragment() {

    private var cover: ImageView? = null
    private var title: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cover = view.findViewById(R.id.iv_cover)
        title = view.findViewById(R.id.tv_title)
        val coverUrl = requireArguments().getString(ARG_COVER)
        if (!coverUrl.isNullOrEmpty()) Glide.with(this).load(coverUrl).into(cover!!)
    }

    /** Whether the page's views exist, so a detail can be shown. */
    fun isDetailReady() = view != null

    /** Shows the detail of template [templateId] when it is this page's template. */
    fun updateDetail(templateId: String?, detail: VideoDetailResponse?) {
        if (detail == null || templateId != requireArguments().getString(ARG_TEMPLATE_ID)) return
        title?.text = detail.name
        if (!detail.coverUrl.isNullOrEmpty()) Glide.with(this).load(detail.coverUrl).into(cover!!)
    }

    /** The page keeps no state of its own to step back through. */
    fun handleBackPress() = false

    companion object {
        private const val ARG_COVER = "cover"
        private const val ARG_TEMPLATE_ID = "templateId"

        fun newInstance(coverUrl: String?, currentIndex: Int, index: Int, templateId: String?) = VideoDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_COVER, coverUrl)
                putString(ARG_TEMPLATE_ID, templateId)
                putInt("currentIndex", currentIndex)
                putInt("index", index)
            }
        }
    }
}
