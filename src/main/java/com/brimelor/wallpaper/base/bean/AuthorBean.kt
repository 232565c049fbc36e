package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The author of a listed item, kept with the item (its callers only carry it). */
@Keep
class AuthorBean : Serializable
