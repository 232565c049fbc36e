package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A material of a template list. */
@Keep
class NewMaterialList(val id: String = "", val name: String = "", val coverUrl: String? = null) : Serializable
