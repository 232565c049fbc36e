package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** A font of the image editor: the two system fonts (no URL) or a font to download from [fontUrl]. */
class TextFont(
    val id: Long,
    val name: String,
    val previewWidth: Int,
    val fontUrl: String? = null
) : Serializable
