package unnamed

/** The popup library's builder entry under the name the tab-list popup calls. */
typealias XPopup = com.lxj.xpopup.XPopup
