package com.dalritro.pipi.wallpaper.detail

/** How many free makings the free gift gives. */
object FreeCountManager {
    const val freeCount = 1
}
