/*
 * Immutable holder for one non-null redirect URL string, protected from shrinking by @Keep.
 */
package com.quaronia.finevideo.module.notification

import androidx.annotation.Keep

@Keep
data class ForegroundServiceExtraConfig(
    val redirectUrl: String
)
