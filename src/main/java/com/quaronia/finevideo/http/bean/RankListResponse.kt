/*
 * Holds a server ranking as a list of templates, each with id, name, cover and type.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep

/** A ranking of templates. */
@Keep
class RankListResponse(val list: List<RankListBean> = emptyList()) {
    @Keep
    class RankListBean(
        val id: String? = null,
        val name: String? = null,
        val coverUrl: String? = null,
        val templateType: Int = 0
    )
}
