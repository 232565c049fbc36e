package com.quaronia.business.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One face of a face-fusion template (from the template's extra JSON): the id of the face to replace and where the
 * face sits on the template's cover.
 */
@Keep
class FuseFaceTemplateInfoItem(val faceId: String = "", val faceInfo: FaceInfo = FaceInfo()) : Serializable {
    @Keep
    class FaceInfo(val x: Int = 0, val y: Int = 0, val width: Int = 0, val height: Int = 0) : Serializable
}
