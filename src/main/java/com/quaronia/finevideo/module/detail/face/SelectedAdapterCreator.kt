/*
 * Builds a selected-face adapter backed by a new, empty mutable list on each call.
 */
package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter

internal object SelectedAdapterCreator : Function0<SelectedLocalFaceAdapter> {
    override fun invoke(): SelectedLocalFaceAdapter {
        return SelectedLocalFaceAdapter(mutableListOf())
    }
}
