/*
 * Shows the held ad helper's ad whenever called; the video flag is not used.
 */
package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper

internal class InteractiveAdShowCallback(
    private val interactiveAdHelper: NiceTempAdHelper
) : (Boolean) -> Unit {
    override fun invoke(isVideo: Boolean) {
        interactiveAdHelper.showAd()
    }
}
