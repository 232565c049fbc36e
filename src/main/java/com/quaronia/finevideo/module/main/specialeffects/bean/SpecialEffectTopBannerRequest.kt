package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the banners of one or more banner types. */
@Keep
class SpecialEffectTopBannerRequest(val type: Any) : BaseRequestData()
