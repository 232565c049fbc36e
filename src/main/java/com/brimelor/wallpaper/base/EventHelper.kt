package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag
import java.io.Serializable

/** Base of the parameters a screen carries for its event reports, with the page it was opened from. */
open class EventHelper : Serializable {
    var fromPage: PageTag? = null
}
