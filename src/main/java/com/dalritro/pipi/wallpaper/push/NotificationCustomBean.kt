/*
 * Extends the push payload with layout, copywriting text, class name and extra fields, and maps
 * the numeric targetPage to a PageTag for click routing.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {

    var layoutType: Int = 0

    /**
     * 文案内容
     */
    var copywritingContent: String = ""

    var className: String = ""

    /**
     * 额外的数据
     */
    var extra: String = ""

    /**
     * A targetPage of 1 picks the first tag; 0, the default, and every other value fall to the
     * second.
     */
    val targetPage_2: PageTag
        get() {
            return when (targetPage) {
                1 -> PageTag("")
                else -> PageTag("")
            }
        }

}
