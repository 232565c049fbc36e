package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** An emoji template as its action sheet shows it. */
class DiyTemplateItem(
    val id: String?,
    val name: String?,
    val coverUrl: String?,
    val templateType: Int?,
    val templateLockType: Int,
    val tag: String?,
    val itemType: Int
) : Serializable
