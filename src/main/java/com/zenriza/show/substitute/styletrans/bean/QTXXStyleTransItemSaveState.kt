package com.zenriza.show.substitute.styletrans.bean

/** Whether a converted style image was saved: just now, failed, or already before. */
enum class QTXXStyleTransItemSaveState {
    SUCCESS,
    FAILED,
    SAVED
}
