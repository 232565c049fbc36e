package com.quaronia.finevideo.module.main.image_matting.bean

/** The cut-out tabs the server lists. */
class ImageMattingTabResponse : ArrayList<ImageMattingTabItem>()
