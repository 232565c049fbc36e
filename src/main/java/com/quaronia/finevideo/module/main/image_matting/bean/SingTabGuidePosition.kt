/*
 * Data holder for a guide position given as left and top integers.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

@Keep
data class SingTabGuidePosition(val left: Int, val top: Int)
