/*
 * Serializable data holder for a processing time and a vision process id, kept through shrinking
 * by @Keep.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BigDataSubmitFusionResp(
    var processTime: Int,
    var visionProcessId: String
) {
    companion object BigDataSubmitFusionRespCompanion {
    }
}
