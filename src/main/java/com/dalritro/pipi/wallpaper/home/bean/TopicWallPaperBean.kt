/*
 * Mutable topic tag with description, background image, follow state and its wallpapers, which may
 * be null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    var id: Int = 0
    var tagName: String = ""
    var tagDes: String = ""
    var bgImgUrl: String = ""
    var concernCount: String = ""//关注数
    var alreadyConcern: Boolean = false //是否已关注
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
