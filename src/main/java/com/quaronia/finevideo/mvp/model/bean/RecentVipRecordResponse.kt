package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** The latest VIP purchase records the server shows (none here). */
@Keep
class RecentVipRecordResponse
