package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** A finevideo server answer whose data is a page of items (or their list). */
@Keep
class HttpResultList<T>(val code: Int = 0, val message: String? = null, val data: T)
