package com.quaronia.business.net.bean.detectface

/** Attributes of a detected face: estimated age, and gender as a score (50 and over: male). */
data class FaceAttributesInfo(
    val age: Int = 0,
    val gender: Int = 0
)
