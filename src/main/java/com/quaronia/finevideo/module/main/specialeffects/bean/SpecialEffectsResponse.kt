/*
 * Pairs a nullable banner-config list with a required classify list; @Keep preserves names under
 * shrinking.
 */
package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.bean.HomeListInfo

@Keep
data class SpecialEffectsResponse(
    val activityList: List<SpecialEffectTopBannerConfig>? ,
    val classifyList: ArrayList<HomeListInfo.ClassifyListBean>
)
