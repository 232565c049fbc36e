/*
 * Keeps one made video as a LitePal row that can also be serialized. It has no constructor
 * arguments, so a row starts empty and callers fill it in one property at a time.
 */
package com.quaronia.finevideo.mvp.model.db

import androidx.annotation.Keep
import org.litepal.crud.LitePalSupport
import java.io.Serializable
import java.util.Date

/** A made video saved on the device (a row of the local creations database). */
@Keep
class UploadVideo : LitePalSupport(), Serializable {
    var title: String? = null
    var templateId: String? = null
    var creationType: Int = 0
    var fileName: String? = null
    var filePath: String? = null
    var coverUrl: String? = null
    /**
     * Stays null until a caller sets it, since this class fills in no creation time of its own.
     */
    var createDate: Date? = null
    var needPonit: Boolean = false
    var templateLockType: Int = 0
    var categoryName: String? = null
    var templateIndex: Int = 0
    var sharePath: String? = null
    var sharePicUrl: String? = null
    var originalId: String? = null
    var tryType: Int = 0
    var faceMakingInfoJson: String? = null
    var userWorkId: String? = null
}
