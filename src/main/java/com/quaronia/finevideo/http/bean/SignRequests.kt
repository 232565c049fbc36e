package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the sign-in activity's config (rewards of the 7 days, the user's sign day and status). */
@Keep
class SignRewardConfigRequest : BaseRequestData()

/** Signs the user in for today; the answer is the reward of the day. */
@Keep
class AddUserSignNumberRequest : BaseRequestData()
