/*
 * Shows a tab list as a partial-shadow popup anchored to a view. showTabs fills the adapter, then
 * builds and shows the popup. Its onCreate binds the layout, item spacing and click handling.
 * Tapping a tab with a non-null item reports its position through onTabSelected2 and closes the
 * popup, while the close button only dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.PartShadowPopupView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTabListBinding
import com.quaronia.finevideo.ui.adapter.TabListAdapter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import unnamed.intDpToPxInt

class TabListDialog(context: Context, private val listener: TabSelectListener?) : PartShadowPopupView(context) {
    /** The tab picked, by its position; pages override whichever of the two names they use. */
    interface TabSelectListener {
        fun onTabSelected(index: Int) {}

        /**
         * The dialog calls only this method, and by default it forwards to onTabSelected, so
         * overriding either one receives the position.
         */
        fun onTabSelected2(index: Int) = onTabSelected(index)
    }

    private lateinit var mBinding: DialogTabListBinding
    /**
     * Lazy, so showTabs can fill it before onCreate runs, and that same instance is later set on
     * the RecyclerView.
     */
    private val mAdapter by lazy { TabListAdapter() }

    override fun onCreate() {
        super.onCreate()
        val spaceSize = intDpToPxInt(5, context)
        mBinding = DialogTabListBinding.bind(popupImplView)
        // A null item at the position returns early, leaving the popup open and the listener
        // uncalled.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position) as String?
            item ?: return@setOnItemClickListener
            listener?.onTabSelected2(position)
            dismiss()
        }
        // The 5 dp spacing, converted to pixels, is passed to the constructor and set again
        // through setSpace.
        mBinding.rvTabList.addItemDecoration(SpacesItemDecoration(spaceSize).also { it.setSpace(spaceSize) })
        mBinding.rvTabList.adapter = mAdapter
        mBinding.tvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tab_list
    }

    fun showTabs(anchorView: View, tabList: List<String>, selectedIndex: Int) {
        // Tabs are set first because onCreate, which attaches the adapter, only runs once the
        // builder shows the popup.
        mAdapter.setTabs(tabList, selectedIndex)
        XPopup.Builder(context)
            .atView(anchorView)
            .hasShadowBg(false)
            .asCustom(this@TabListDialog)
            .show()
    }
}
