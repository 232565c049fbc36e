package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** A sort of emojis (a tab of the emoji collection). */
@Keep
class DiySortItem(val id: String? = null, val name: String? = null)
