/*
 * Shows a fixed set of four nature entries in a two-column grid, and opens ArtFilterExecAct with
 * the title of the tapped entry. initData gives the entries to the adapter and sets the click
 * handler. initListener attaches a grid layout manager and the same adapter instance to rvList.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager

import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct

import kotlinx.android.synthetic.main.layout_fragment_home_nature.*

import unnamed.NatureItem
import unnamed.StringDecoder

class NatureHomeFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }

    /**
     * Built once for each fragment instance. Each entry pairs a mipmap image with a title decoded
     * by StringDecoder, and the order here is the order of the grid.
     */
    private val natureItems = arrayListOf<NatureItem>().apply {
        add(
            NatureItem(
                R.mipmap.img_nature_home_list_item_1,
                StringDecoder.decode("")
            )
        )
        add(
            NatureItem(
                R.mipmap.img_nature_home_list_item_2,
                StringDecoder.decode("")
            )
        )
        add(
            NatureItem(
                R.mipmap.img_nature_home_list_item_3,
                StringDecoder.decode("")
            )
        )
        add(
            NatureItem(
                R.mipmap.img_nature_home_list_item_4,
                StringDecoder.decode("")
            )
        )
    }

    private val listAdapter = HomeListAdapter()


    override fun initData() {
        super.initData()
        listAdapter.setList(natureItems)
        // position is used to index natureItems, so the adapter's data and this list must stay in
        // the same order for the right title to be passed.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            ArtFilterExecAct.start(requireContext(), natureItems[position].title)
        }
    }

    override fun initListener() {
        super.initListener()
        // A span count of 2 places the items in two columns, so the four entries fill two rows.
        rvList.layoutManager = GridLayoutManager(context, 2)
        rvList.adapter = listAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
