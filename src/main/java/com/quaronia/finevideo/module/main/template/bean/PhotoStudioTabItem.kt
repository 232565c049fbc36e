package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

/** A photo-studio category tab. */
@Keep
data class PhotoStudioTabItem(val id: String = "", val name: String = "", val classifyUrl: String? = null)
