/*
 * Shows the stickers of one category in a horizontal list and reports the chosen sticker to a
 * presenter that is assigned from outside, together with category and sort. The fragment registers
 * itself as a listener in onPreInit and unregisters in onDestroy. It requests page 1 in lazyInit
 * and later pages through load-more. Results return in onPageLoaded, which replaces or extends the
 * list and advances the page counter. Taps and matching categoryLiveData emissions both highlight
 * a sticker and pass it to notifyStickerSelected.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.ImgStickerDetailListener

/**
 * 模板-贴纸 分类下的贴纸
 */
class ImgStickerImageFragment: BaseFragment(),ImgStickerDetailListener
{
    // When this is null, no page is requested and taps are ignored; its categoryCode also decides
    // which results and emissions this fragment accepts.
    var category: CategoryBean? = null
    var presenter: ImgStickerDetailPresenter? = null
    // Passed unchanged to every loadStickers call.
    var sort = -1
    private val adapter = ImgStickerImageAdapter()
    // The next page to request: lazyInit resets it to 1, and it only increases after a full page
    // has arrived.
    private var page = 1
    private val pageSize = 10

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_img_sticker_image
    }

    override fun onPageChanged(page: Int)
    {
    }

    override fun onDestroy()
    {
        super.onDestroy()
        presenter?.removeListener(this)
    }

    override fun initData()
    {
        super.initData()
        // The tap is ignored unless both a category and an ImgStickerBean at that position exist.
        adapter.setOnItemClickListener {adapter, view, position ->
            val category = this.category ?: return@setOnItemClickListener
            val item = adapter.getItem(position) as? ImgStickerBean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(category,item)
            this.adapter.selectItem(position)
        }
    }

    override fun onPreInit()
    {
        presenter?.addListener(this)
    }

    override fun initView()
    {
        rvImage.layoutManager = LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
        rvImage.adapter = adapter
    }

    override fun initListener()
    {
        super.initListener()
        // Emissions for other categories are dropped; for this category, the first sticker is
        // selected and the list is scrolled back to the start, or nothing happens if the list is
        // empty.
        presenter?.categoryLiveData?.observe(viewLifecycleOwner){
            val lastCode = it.categoryCode
            if (lastCode != category?.categoryCode)
            {
                return@observe
            }
            val item = adapter.getItem(0) ?: return@observe
            presenter?.notifyStickerSelected(it,item)
            adapter.selectItem(0)
            rvImage.scrollToPosition(0)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            val category = this.category ?: return@setOnLoadMoreListener
            presenter?.loadStickers(category,page,pageSize,sort)
        }
    }

    override fun lazyInit()
    {
        super.lazyInit()
        page = 1
        val category = this.category ?: return
        presenter?.loadStickers(category,page,pageSize,sort)
    }

    override fun onCategorySelected(category: CategoryBean)
    {
        return
    }

    override fun onPageLoaded(category: CategoryBean, result: ArrayList<ImgStickerBean>)
    {
        // Results that arrive while no view exists are discarded.
        if (this.view == null)
        {
            return
        }
        val lastCode = category.categoryCode
        // Only results whose categoryCode matches this fragment's category are applied.
        if (lastCode != this.category?.categoryCode)
        {
            return
        }
        // Page 1 replaces the list, so a reload does not stack onto old items.
        if (page == 1)
        {
            adapter.setList(result)
        } else
        {
            adapter.addData(result)
        }
        // A full page means more may follow: 10 items call loadMoreComplete and move page from 1
        // to 2, while 7 items end loading and leave page unchanged.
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
