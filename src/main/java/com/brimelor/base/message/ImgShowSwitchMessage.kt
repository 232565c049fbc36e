/*
 * Message object holding one category id string, protected from shrinking by @Keep.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class ImgShowSwitchMessage(val categoryId: String)
