/*
 * Describes one cartoon style entry in a list, with its icon and, once produced, its result.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.ExecItem

@Keep
data class CartoonChangeBean(
        var icon: Int,
        override val itemType: Int = 1,
        var result: CartoonResultBean? = null
) : BaseBean(), ExecItem {
    /**
     * Type 0 marks the default entry, while the constructor defaults to 1.
     */
    fun isDefault() = itemType == 0
    /**
     * An entry counts as unlocked once a result has been attached.
     */
    fun isUnlock() = result != null
    override fun getExecVipFeatures(): Int = 2
    override fun getExecId(): String = ""
}
