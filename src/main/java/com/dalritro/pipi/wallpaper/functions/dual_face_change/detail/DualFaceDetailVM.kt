package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import androidx.lifecycle.ViewModel

/** The dual-face detail screen's model: the screen keeps its list in its views and asks nothing of it. */
class DualFaceDetailVM : ViewModel()
