package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/**
 * The server's ad switch.
 */
@Keep
class AdBean {
    /** 1: ads on, 0: ads off */
    var adOpenState: Int? = null
}
