/*
 * Describes one saved work item as an OrderInfo whose exec id is its material id, or empty when
 * null.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.OrderInfo

@Keep
class MineWorkBean(
    val id: Int? = 0,
    val materialId: String? = "",
    val modelCode: String? = "",
    val thumbUrl: String? = "",
    val worksUrl: String? = ""
) : OrderInfo {
    override fun getExecId(): String = materialId ?: ""

    override fun getExecVipFeatures(): Int = 0
}
