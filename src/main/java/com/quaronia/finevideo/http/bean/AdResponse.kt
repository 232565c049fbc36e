package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import java.io.Serializable

/** The app's own ad slots as the server sets them; the emoji screens show the hover one. */
@Keep
class AdResponse(val emojiClassifyHover: List<AdInfo?> = emptyList()) : Serializable
