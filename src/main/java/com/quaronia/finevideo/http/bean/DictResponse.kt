package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A dictionary of the server (e.g. the feedback types and questions): code and text of each entry. */
@Keep
class DictResponse(val dictList: MutableList<DictListBean>? = null) {
    @Keep
    class DictListBean(val code: String? = null, val value: String? = null) : Serializable
}
