package com.brimelor.base.my_enum

/** The user's gender as chosen in the guide, stored by [code]. */
enum class GenderEnum(val code: Int) {
    UNKNOWN(0),
    BOY(1),
    GIRL(2)
}
