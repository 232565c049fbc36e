// Stand-in for BRV (liangjingkanji): com.drake.brv.annotaion.DividerOrientation.
package com.drake.brv.annotaion

/** Which dividers a decoration draws: between columns (VERTICAL), between rows (HORIZONTAL), or both. */
enum class DividerOrientation {
    VERTICAL, HORIZONTAL, GRID
}
