package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/** One of the user's saved face photos, and whether it is the one chosen for making. */
@Keep
class MinePictureBeanWrapper(var localMedia: LocalMedia) {
    var selected = false
}
