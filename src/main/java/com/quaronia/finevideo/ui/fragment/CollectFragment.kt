package com.quaronia.finevideo.ui.fragment

/**
 * The mine page's collections. The collected templates are kept by the server, which this tab does not ask:
 * its list is empty and its count comes from the login ([com.quaronia.finevideo.module.mine.MineActivity]).
 */
class CollectFragment : MineTabFragment() {
    override fun loadTitles() = emptyList<String>()

    companion object {
        fun newInstance() = CollectFragment()
    }
}
