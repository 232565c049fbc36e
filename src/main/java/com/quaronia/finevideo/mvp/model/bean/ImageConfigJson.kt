package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

/**
 * The config of an image template (the material's JSON): the output size, the background picture and its place
 * among the layers ([zIndex]), and the layers: texts (form 1) and replaceable pictures (form 2).
 */
@Keep
class ImageConfigJson(
    val width: Float = 0f,
    val height: Float = 0f,
    val fileName: String? = null,
    val zIndex: Int = 0,
    val layers: MutableList<LayersBean>? = null
) {
    /** A layer: its box (x, y, width, height), rotation, order, and text style or default picture. */
    @Keep
    class LayersBean(
        val form: Int = 0,
        val zIndex: Int = 0,
        val bound: List<Float>? = null,
        val rotate: Float = 0f,
        val nomalImg: String? = null,
        val placeholder: String? = null,
        val text: String? = null,
        val max: Int = 0,
        val color: String? = null,
        val bgcolor: String? = null,
        val bgalpha: Float = 0f,
        val fontSize: Float = 0f,
        val align: Int = 0
    )
}
