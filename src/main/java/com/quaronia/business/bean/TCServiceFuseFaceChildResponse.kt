package com.quaronia.business.bean

import com.quaronia.business.net.bean.TCVisualError

/** The answer of a face-fusion request: the fused image (base64), or the error the service gave. */
data class TCServiceFuseFaceChildResponse(
    val fusedImage: String? = null,
    val error: TCVisualError? = null
)
