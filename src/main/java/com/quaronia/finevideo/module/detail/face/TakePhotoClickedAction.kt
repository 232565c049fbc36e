/*
 * Handles the take-photo choice by suspending until camera permission is resolved, then recording
 * an event and opening the face camera screen.
 */
package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.camera.FaceCameraActivity

import unnamed.StringDecryptor

internal class TakePhotoClickedAction(
    private val fragment: FaceDetailFragment
) {
    suspend fun invoke() {
        // On denial this returns early, so no event is recorded and no camera opens.
        if (!fragment.checkCameraPermission()) {
            return
        }
        fragment.vm.trackEvent(StringDecryptor.decrypt("", ""))
        FaceCameraActivity.start(fragment)
    }
}
