package com.brimelor.wallpaper.base.enum_class

import unnamed.StringDecoder

/**
 * The app's functions (scenes): [code] keys a scene in local records, [des] describes it in logs and events.
 */
enum class FunctionScene(val code: Int, val des: String) {
    UNKNOWN(0, StringDecoder.decode("")),
    VIDEO_FACE_CHANGE(1, StringDecoder.decode("")),
    IMG_FACE_CHANGE(2, StringDecoder.decode("")),
    DUAL_FACE_IMG(3, StringDecoder.decode("")),
    PORTRAIT_DRIVER(4, StringDecoder.decode("")),
    HAIR_CHANGE(5, StringDecoder.decode("")),
    IMG_STICKER(6, StringDecoder.decode("")),
    AGE_CHANGE_YOUNG(7, StringDecoder.decode("")),
    AGE_CHANGE_OLD(8, StringDecoder.decode("")),
    VIDEO_FACE_CHANGE_FIRST_MAKE(9, StringDecoder.decode("")),
    MIX_VIDEO_IMG(10, StringDecoder.decode(""))
}
