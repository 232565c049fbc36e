package com.quaronia.business.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One face of a face-fusion template (from the template's extra JSON): the id of the face to replace. */
@Keep
class FuseFaceTemplateInfoItem(val faceId: String = "") : Serializable
