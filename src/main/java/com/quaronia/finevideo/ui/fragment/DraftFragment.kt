package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import org.litepal.LitePal

/** The mine page's drafts: the templates left unfinished, from the local database. */
class DraftFragment : MineTabFragment() {
    override fun loadTitles() = LitePal.where().find(DraftTemplate::class.java).map { it.templateName ?: "" }

    companion object {
        fun newInstance() = DraftFragment()
    }
}
