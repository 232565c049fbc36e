/*
 * Loops the view model's background video in vvBg and makes the view visible 500 ms after playback
 * starts.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View

internal fun VipActivity.setupBackgroundVideo() {
    val vvBg = binding.vvBg
    vvBg.setVideoPath(viewModel.getBackgroundVideoPath())
    vvBg.start()
    vvBg.setOnCompletionListener {
        vvBg.start()
    }
    vvBg.postDelayed({
        vvBg.visibility = View.VISIBLE
    }, 500)
}
