package com.quaronia.finevideo.ui.fragment

import me.yokeyword.fragmentation.SupportFragment

/** The rank variant of bottom tab type 4: the most used video templates, the server's first category in order. */
class RankFragment private constructor() {
    companion object {
        fun newInstance(): SupportFragment = VideoListFragment.newInstance(-1, "", "", 0)
    }
}
