package unnamed

/** The VIP page reaches [TextUtils2] as TextHelper. */
typealias TextHelper = TextUtils2
