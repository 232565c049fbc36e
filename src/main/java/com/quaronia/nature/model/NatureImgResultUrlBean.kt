package com.quaronia.nature.model

import androidx.annotation.Keep

/** A converted image from the server: the image as base64. */
@Keep
data class NatureImgResultUrlBean(val image: String = "")
