package unnamed

import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** Where a recommended video leads: the page its redirect address names. */
object VideoItemConverter {
    class JumpInfo(val id: String, val url: String?)

    fun toJumpInfo(item: VideoItem) = JumpInfo(item.id, item.redirectUrl)
}
