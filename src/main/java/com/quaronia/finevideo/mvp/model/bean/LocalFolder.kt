package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** An album of pictures on the device: its name, its cover picture and its files. */
class LocalFolder(
    var name: String? = null,
    var cover: String? = null,
    var localFiles: ArrayList<LocalFile> = ArrayList()
) : Serializable
