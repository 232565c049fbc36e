/*
 * Pairs a list of banners with a list of face icons as one value.
 */
package com.quaronia.finevideo.module.main.play_ways.bean

import androidx.annotation.Keep

@Keep
data class HomeResponse(
    val bannerList: List<Banner>,
    val faceIconList: List<FaceIcon>
)
