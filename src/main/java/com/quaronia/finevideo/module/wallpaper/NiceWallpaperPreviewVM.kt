/*
 * Keeps the preview screen's unlocked flag and decides whether a path is treated as video.
 */
package com.quaronia.finevideo.module.wallpaper

import androidx.lifecycle.ViewModel
import unnamed.StringDecoder
import unnamed.StringReplacer

class NiceWallpaperPreviewVM : ViewModel() {

    private var unlocked: Boolean = false
    fun setUnlocked(b: Boolean) {
        unlocked = b
    }

    fun isUnlocked(): Boolean {
        return unlocked
    }

    /**
     * A false result sends loadPreview to the still-image branch.
     */
    fun isVideoPath(videoPath: String): Boolean {
        return StringReplacer.matchesText(videoPath, StringDecoder.decode("", ""), false, 2, null)
    }
}
