package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep

/**
 * 模版风格分类tab
 * [classifyId] 风格分类id
 */
@Keep
data class TemplateListTabItem(
    val actionType: Int = 0,
    val classifyId: String = "",
    val tabId : Int = 0,
    val lockType: Int = 0
)
