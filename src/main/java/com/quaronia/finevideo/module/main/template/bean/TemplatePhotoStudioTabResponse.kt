package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

/** The photo-studio category tabs. */
@Keep
class TemplatePhotoStudioTabResponse : ArrayList<PhotoStudioTabItem>()
