/*
 * Holds a fixed -1 position as a no-argument function object.
 */
package com.brimelor.base.helper

object ListDataHelperBannerAdFixedPos : Function0<Int> {
    override fun invoke(): Int = -1
}
