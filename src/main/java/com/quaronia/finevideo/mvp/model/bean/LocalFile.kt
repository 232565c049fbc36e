package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** A picture on the device: its path, size in bytes and last change (ms), and the kind of list cell it is ([type]). */
class LocalFile(
    var path: String? = null,
    var size: Long = 0L,
    var time: Long = 0L,
    var type: Int = 0,
    /** The face shape found on the picture, for the hairstyle editor (2 when not known). */
    var faceShape: Int = 2,
    /** The gender of the face on the picture when the picker found one (1 male, 2 female; null: not known). */
    var gender: Int? = null
) : Serializable
