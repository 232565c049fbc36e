/*
 * Holds two lists of idea strings, each defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

@Keep
data class FeedbackConfig(
    val badIdeas: List<String> = emptyList<String>(),
    val goodIdeas: List<String> = emptyList<String>()
)
