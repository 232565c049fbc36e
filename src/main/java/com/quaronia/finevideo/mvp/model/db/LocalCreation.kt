package com.quaronia.finevideo.mvp.model.db

import androidx.annotation.Keep
import org.litepal.crud.LitePalSupport
import java.io.Serializable
import java.util.Date

/** A picture or emoticon made on the device (a row of the local creations database), with its output size. */
@Keep
class LocalCreation(
    var creationType: Int = 0,
    var title: String? = null,
    var coverUrl: String? = null,
    var fileName: String? = null,
    var filePath: String? = null,
    var templateId: String? = null,
    var templateType: Int = 0,
    var templateLockType: Int = 0,
    /** Name of the category the template was opened from. */
    var categoryName: String? = null,
    var templateIndex: Int = 0,
    var materialUrl: String? = null,
    var createDate: Date? = null
) : LitePalSupport(), Serializable {
    var exportPath: String? = null
    private var outputWidth = 0
    private var outputHeight = 0

    fun setOutputWidth(width: Int) {
        outputWidth = width
    }

    fun setOutputHeight(height: Int) {
        outputHeight = height
    }
}
