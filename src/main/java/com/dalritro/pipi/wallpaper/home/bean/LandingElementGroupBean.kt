/*
 * Serializable group of landing elements with a code, a name and an image URL. elementTotal is
 * stored on its own and is not computed from elements.size.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var elementTotal: Int = 0

    var elements: ArrayList<LandingElementBean> = ArrayList<LandingElementBean>()

    var groupCode: String? = null

    var groupName: String? = null

    var imgUrl: String? = null
}
