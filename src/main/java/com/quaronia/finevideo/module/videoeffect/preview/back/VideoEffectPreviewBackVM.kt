package com.quaronia.finevideo.module.videoeffect.preview.back

import androidx.lifecycle.ViewModel

/** The leave-preview dialog's view model; the dialog keeps no state of its own in it. */
class VideoEffectPreviewBackVM : ViewModel()
