package com.quaronia.finevideo.mvp.model

import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/** A template as the detail pages page through them: its id, name, cover and lock type. */
class VideoTemplateItem : Serializable {
    var templateId: String? = null
    var templateName: String? = null
    var coverUrl: String? = null
    var templateLockType: Int = 0
    /** The list item's type; 2 is an ad slot. */
    var itemType: Int = 0

    fun isAdItemType() = itemType == 2

    /** Takes over the template of a list item. */
    fun exchangeByVideoItem(item: VideoItem) {
        templateId = item.id
        templateName = item.name
        coverUrl = item.coverUrl
        templateLockType = item.lockType
        itemType = item.itemType
    }
}
