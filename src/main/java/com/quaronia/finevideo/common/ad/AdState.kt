package com.quaronia.finevideo.common.ad

/** Where an ad is in its life: created, loading, loaded or failed, shown, watched to the end, closed. */
enum class AdState {
    INITIALIZED, PREPARING, LOADING, LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, VIDEO_FINISHED, CLOSED, DESTROYED
}
