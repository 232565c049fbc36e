package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One image group of a gravity wallpaper (its callers only carry it). */
@Keep
class GravityGroup : Serializable
