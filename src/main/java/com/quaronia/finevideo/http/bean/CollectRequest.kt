package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Collects ([act] 0) or un-collects ([act] 1, as its callers send the collected state) the template [id]. */
@Keep
class CollectRequest(val id: String, val act: Int) : BaseRequestData()

/** Asks one page (from 1) of the templates the user collected. */
@Keep
class CollectListRequest(val pageNo: Int, val pageSize: Int) : BaseRequestData()
