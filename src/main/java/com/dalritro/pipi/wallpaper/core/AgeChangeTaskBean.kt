/*
 * Holds one result URL, empty by default; @Keep stops shrinkers from renaming or removing it.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
class AgeChangeTaskBean {

    var resultUrl = ""
}
