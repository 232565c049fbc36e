package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/** A video template of a list. */
@Keep
open class VideoItem(
    var id: String = "",
    var name: String = "",
    var coverUrl: String? = null,
    var coverGifUrl: String? = null,
    var videoUrl: String? = null,
    override var itemType: Int = 0,
    var lockType: Int = 0,
    var extraJsonUrl: String? = null,
    var uiJsonUrl: String? = null,
    var configJsonUrl: String? = null,
    var redirectUrl: String? = null,
    var templateLockType: Int = 0,
    var templateType: Int? = null,
    var videoType: Int = 0
) : Serializable, MultiItemEntity {
    /** Whether the item is an ad slot of the list (item type 2) rather than a video. */
    fun isAdItemType() = itemType == 2

    /** How many times the template was used, and the server's text of it. */
    var visitCount: Long = 0
    var visitCountStr: String? = null
}
