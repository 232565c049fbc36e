package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the cash reward of one [NewUserCashRewardType]. */
@Keep
class NewUserCashRewardTypeRequest(val type: Int) : BaseRequestData()
