package com.quaronia.finevideo.module.main.image_matting.adapter

/** The cut-out list's feed-ad callbacks (loaded, error, closed), over the finevideo ad listener. */
abstract class AdListener : unnamed.AdListener2
