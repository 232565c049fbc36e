package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** One page of a play list: its view holder, the video's address and the file its download is kept in. */
class PlayItem(val holder: BaseViewHolder, private val videoUrl: String, private val localPath: String) {
    fun holder() = holder

    fun videoUrl() = videoUrl

    fun localPath() = localPath
}
