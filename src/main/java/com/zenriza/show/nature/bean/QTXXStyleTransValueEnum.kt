package com.zenriza.show.nature.bean

/**
 * The styles of the style transfer: [itemName] keys the converted images of one photo, [value] is the style
 * the server is asked for. ORIGIN is the photo itself.
 */
enum class QTXXStyleTransValueEnum {
    ORIGIN,
    CLASSIFY_WARM,
    CLASSIFY_PENCIL,
    CLASSIFY_MONONOKE,
    CLASSIFY_LAVENDER;

    val itemName: String get() = name

    val value: String get() = name
}
