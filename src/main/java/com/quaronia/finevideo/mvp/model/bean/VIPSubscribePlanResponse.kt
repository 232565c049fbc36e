package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/** The VIP plans on sale, in the server's order. */
@Keep
class VIPSubscribePlanResponse : ArrayList<VIPSubscribePlanItem>()
