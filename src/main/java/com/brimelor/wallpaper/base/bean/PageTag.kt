/*
 * Serializable page marker: an info string with an optional description and an extra value.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 *@Description:页面类型标记
 */
@Keep
class PageTag(var info: String) : Serializable {
    var des: String = ""
    var ext: Any = 0
}
