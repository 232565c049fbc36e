package com.quaronia.finevideo.module.detail.face.bean

/** What the user asked of a made video: store it, share it, set it as wallpaper, or remove its watermark. */
enum class FaceMakingExportType {
    STORE_TO_DCIM,
    SHARE,
    SET_WALLPAPER,
    SET_WALLPAPER_THOUGH_PREVIEW,
    REMOVE_WATERMARK,
    SHARE_AFTER_REMOVE_WATERMARK
}
