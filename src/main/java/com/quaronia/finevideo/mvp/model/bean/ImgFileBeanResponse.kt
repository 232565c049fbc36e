package com.quaronia.finevideo.mvp.model.bean

import java.io.File

/** An item of the feedback pictures: a picked [file] ([itemType] 1) or the "add" button ([itemType] 2). */
class ImgFileBeanResponse(val file: File, val itemType: Int) {
    constructor(itemType: Int) : this(File(""), itemType)
}
