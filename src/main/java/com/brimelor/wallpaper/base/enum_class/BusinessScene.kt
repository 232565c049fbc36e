package com.brimelor.wallpaper.base.enum_class

/**
 * Which flow a making runs in: the common one or the first-make guide for new users.
 */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE
}
