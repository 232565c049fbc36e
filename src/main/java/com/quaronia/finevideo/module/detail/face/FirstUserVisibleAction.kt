/*
 * Picks exactly one action when the page first becomes visible: start face detection directly,
 * otherwise show a tip toast, otherwise show the ad loading dialog.
 */
package com.quaronia.finevideo.module.detail.face

import unnamed.StringDecryptor
import unnamed.ToastUtils2

internal class FirstUserVisibleAction(
    private val fragment: FaceDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        if (fragment.vm.canStartDirectly()) {
            fragment.startFaceDetail()
            return
        }
        if (fragment.vm.shouldShowTip()) {
            ToastUtils2.show(StringDecryptor.decrypt("", ""), fragment.requireContext())
            return
        }
        fragment.showAdLoadingDialog()
    }
}
