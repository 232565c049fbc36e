/*
 * Data item that carries only a list item type for ExecItem.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ExecItem

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : ExecItem
