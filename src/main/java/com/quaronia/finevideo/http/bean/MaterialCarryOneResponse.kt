package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The cached answer of the carry-one material offer (none until the server gives one). */
@Keep
class MaterialCarryOneResponse : Serializable
