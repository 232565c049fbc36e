package com.quaronia.finevideo.module.aieffect.consts

/** Where saving an AI-effect result stands: not saved (or failed), saved now, or saved before. */
enum class VolcEngineSaveState {
    FAILED,
    SUCCESS,
    SAVED
}
