package com.quaronia.finevideo.mvp.model.bean

/** A layer of an image template in the editor's material list: text (1) or picture (2), its order and hint. */
class ExpressionMaterial(
    val materialType: Int,
    val zIndex: Int,
    val placeholder: String?
) {
    var maxTextLenght = 0
    var text: String? = null
    var materialPath: String? = null
}
