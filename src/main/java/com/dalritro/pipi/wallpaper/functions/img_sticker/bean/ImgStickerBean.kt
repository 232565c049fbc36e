/*
 * Declares a kept subtype of MaterialBean that adds no fields or behaviour.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

@Keep
class ImgStickerBean : MaterialBean()
