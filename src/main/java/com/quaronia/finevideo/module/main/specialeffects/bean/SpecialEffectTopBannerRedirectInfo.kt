/*
 * Holds five nullable fields; @Keep keeps their names intact when code shrinking runs.
 */
package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep

@Keep
data class SpecialEffectTopBannerRedirectInfo constructor(
    val templateId: String?,
    val classifyId: String?,
    val templateType: Int?,
    val tabid: Int?,
    val actionType: Int?
)
