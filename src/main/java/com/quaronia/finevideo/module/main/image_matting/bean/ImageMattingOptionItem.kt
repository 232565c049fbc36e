/*
 * Immutable data holder for one option entry. It carries display, picture, timing, version-range
 * and gating values as plain properties with no logic of its own. The data class supplies
 * equality, hashing and copy.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing this class and its properties, which any
 * reflection-based mapping by name depends on.
 */
@Keep
data class ImageMattingOptionItem(
    val adLabel: Int,
    val adName: String?,
    val adPage: Int,
    val adStyle: Int,
    val adTitle: String?,
    val backPicUrl: String?,
    val createBy: String?,
    val createTime: Long,
    val endTime: Long,
    val id: String?,
    val isMultiUrl: Int,
    val labelText: String?,
    val labelType: Int,
    val lockType: Int,
    val maxCversion: Int,
    val minCversion: Int,
    val multiUrl: Boolean,
    val needAd: Int,
    val picHeight: Int,
    val picUrl: String?,
    val picUrlList: List<String>,
    val picUrls: String?,
    val picWidth: Int,
    val platform: Int,
    val prdId: String?,
    val redirectType: Int,
    val sort: Int,
    val startTime: Long,
    val state: Int,
    val type: Int,
    val updateBy: String?,
    val updateTime: Long,
    val userType: Int
)
