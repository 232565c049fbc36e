// Stand-in for EasyFloat (princekin-f): com.lzf.easyfloat.enums.SidePattern.
package com.lzf.easyfloat.enums;

/** Where a floating window settles after a drag: RESULT_HORIZONTAL, the nearer of the left and right edges. */
public enum SidePattern {
    RESULT_HORIZONTAL
}
