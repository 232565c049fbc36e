package com.quaronia.finevideo.ui.activity

/** The edit panel's answers for a picture layer, under the name the panel's caller uses. */
typealias MaterialGuideCallback = ImageEditActionListener
