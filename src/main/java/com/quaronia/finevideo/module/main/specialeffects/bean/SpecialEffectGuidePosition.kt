package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep

/**
 * Where the new-user guide highlights the first top banner, as the special-effects tab measures it (left and
 * top offsets, width, height) and the banner's image; the guide reads it as left, top, width, height, imageUrl.
 */
@Keep
data class SpecialEffectGuidePosition(
    val leftTrans: Int,
    val treForeignTrans: Int,
    val towForeignTrans: Int,
    val eoPix: Int,
    val socialUrl: String
) {
    val left get() = leftTrans
    val top get() = treForeignTrans
    val width get() = towForeignTrans
    val height get() = eoPix
    val imageUrl get() = socialUrl
}
