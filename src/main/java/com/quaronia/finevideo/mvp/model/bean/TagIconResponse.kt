package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** The main screen's bottom tabs as the server gives them. */
@Keep
class TagIconResponse(val list: List<TabItemBean> = emptyList()) {
    /** One bottom tab: its type (which screen), order, name, icons and whether it is hidden. */
    @Keep
    class TabItemBean {
        var tabType = 0
        var sort = 0
        var tabName: String = ""
        var beforeTabIcon: String = ""
        var afterTabIcon: String = ""
        var isHidden = 0
        var composeName: String = ""
    }
}
