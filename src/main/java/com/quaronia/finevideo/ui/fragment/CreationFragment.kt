package com.quaronia.finevideo.ui.fragment

import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.litepal.LitePal

/** The mine page's creations: the videos made and uploaded and the works kept on the phone, from the local database. */
class CreationFragment : MineTabFragment() {
    override fun loadTitles() =
        LitePal.where().find(UploadVideo::class.java).map { it.title ?: "" } +
            LitePal.where().find(LocalCreation::class.java).map { it.title ?: "" }

    companion object {
        fun newInstance() = CreationFragment()
    }
}
