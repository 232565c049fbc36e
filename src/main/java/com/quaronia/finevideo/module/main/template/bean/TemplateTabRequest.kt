package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
/** Asks the play-way features of the template tabs: the filter state, the tab type and a classify to start at. */
class TemplateTabRequest(
    private val filterStatu: Int = 1,
    private val tabType: Int = 0,
    private val classifyId: String? = null
) : BaseRequestData()
