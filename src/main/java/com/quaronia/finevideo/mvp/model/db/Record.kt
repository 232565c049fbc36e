/*
 * Keeps one browsing entry as a LitePal row. It holds the channel, media and origin fields of a
 * template the user opened.
 */
package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/** A template the user opened (the local browsing record). */
class Record(
    var channelId: String = "",
    var name: String? = null,
    var coverUrl: String? = null,
    var type: Int = 0,
    var videoUrl: String = "",
    var templateType: Int? = null,
    var templateId: Int = 0,
    var topicId: String = "",
    var bannerId: Int = 0,
    var fromPage: Int = 0,
    var sourceType: Int = 0,
    var time: Long = System.currentTimeMillis()
) : LitePalSupport() {
    /**
     * Named codes for the kind of record: 1 for video and 2 for image.
     */
    companion object {
        const val VIDEO_TYPE = 1
        const val IMAGE_TYPE = 2
    }
}
