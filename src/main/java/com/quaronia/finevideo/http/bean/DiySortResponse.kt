package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.DiySortItem

/** The sorts of an emoji classify. */
@Keep
class DiySortResponse(val list: List<DiySortItem> = emptyList())
