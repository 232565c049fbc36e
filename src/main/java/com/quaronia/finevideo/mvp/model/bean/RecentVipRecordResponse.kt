package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** The latest VIP purchases the server shows, one lamp each: who bought which package how many minutes ago. */
@Keep
class RecentVipRecordResponse(val lamps: List<LampsBean> = emptyList()) {
    @Keep
    class LampsBean(
        val userHeadUrl: String = "",
        val userName: String = "",
        val timeMinutes: Int = 0,
        val vipPackage: String = ""
    )
}
