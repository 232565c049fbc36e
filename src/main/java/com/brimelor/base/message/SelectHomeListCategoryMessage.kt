/*
 * Mutable message with a single category code, kept intact by @Keep during shrinking.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
//顶端tab选择消息
data class SelectHomeListCategoryMessage(var categoryCode: String)
