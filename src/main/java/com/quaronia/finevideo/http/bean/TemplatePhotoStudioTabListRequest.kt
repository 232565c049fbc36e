package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the photo-studio category tabs. */
@Keep
class TemplatePhotoStudioTabListRequest : BaseRequestData()
