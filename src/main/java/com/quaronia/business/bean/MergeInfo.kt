package com.quaronia.business.bean

import androidx.annotation.Keep

/** One face to merge into a template: the template's face id and the user's photo (base64). */
@Keep
class MergeInfo(val templateFaceId: String, val image: String)
