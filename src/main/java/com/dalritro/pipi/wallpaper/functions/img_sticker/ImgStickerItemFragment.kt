/*
 * Shows the stickers of one category in a two-column grid and opens a detail screen when one is
 * tapped. Unlike the horizontal variant, it owns a private presenter that is created on first
 * access and detached in onDestroy. Paging follows the same scheme: page 1 is loaded in lazyInit,
 * further pages are loaded on load-more, and onListLoaded replaces or appends items and advances
 * the page counter.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.ImgStickerItemPresenter
import unnamed.ImgStickerItemView

/**
 * 模板-贴纸 分类下的贴纸
 */
class ImgStickerItemFragment : BaseFragment(),ImgStickerItemView
{
    var category : CategoryBean? = null
    // Created lazily, so the presenter is built and attached to this fragment the first time value
    // is read.
    private val presenter = lazy {
        ImgStickerItemPresenter().apply {
            attach(this@ImgStickerItemFragment)
        }
    }
    private val adapter = ImgStickerListAdapter()
    private var page = 1
    private val pageSize = 10

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_item_img_sticker
    }

    override fun onPageChanged(page: Int)
    {
    }

    override fun onDestroy()
    {
        super.onDestroy()
        presenter.value.detach()
    }

    override fun initView()
    {
        super.initView()
        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = adapter
    }

    override fun initListener()
    {
        super.initListener()
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.getItem(i) as? ImgStickerBean ?: return@setOnItemClickListener
            // Taps launch ImgStickerDetailAct with the tapped sticker; positions that hold no
            // ImgStickerBean are ignored.
            ImgStickerDetailAct.start(requireContext(), item)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            val category = this.category ?: return@setOnLoadMoreListener
            presenter.value.loadStickers(category, page, pageSize)
        }
    }

    override fun lazyInit()
    {
        super.lazyInit()
        page = 1
        val category = this.category ?: return
        presenter.value.loadStickers(category, page, pageSize)
    }

    // Results are applied without a category check and are dropped only when the view is gone.
    override fun onListLoaded(result: ArrayList<ImgStickerBean>)
    {
        if (this.view == null)
        {
            return
        }
        if (page == 1)
        {
            adapter.setList(result)
        } else
        {
            adapter.addData(result)
        }
        // For example, 10 items keep load-more open and move page to 2, while fewer items end
        // paging.
        if (result.size >= pageSize)
        {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else
        {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
