/*
 * Binds the all-age generation edit screen to the shared edit activity by answering each view it
 * asks for with a control from the common edit layout binding. All the logic stays in the base
 * class, and these getters only route it to the loading overlay, the progress views, the save
 * button, the toolbar, the type list and the preview image.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * The type arguments pair the common edit layout with the all-age view model.
 */
class AIEffectAllAgeGenerationEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectAllAgeGenerationViewModel>() {
    override val loadingProgressBar: ProgressBar
        get() = binding.pbLoading

    override val loadingProgressText: TextView
        get() = binding.tvLoadingProgress

    override val saveButton: TextView
        get() = binding.tvSaveBtn

    override val toolbarBinding: LayoutToolbarBinding
        get() = binding.tbTitle

    override val typeListView: RecyclerView
        get() = binding.rvTypeList

    override val exhibitImageView: ImageView
        get() = binding.ivExhibit

    override val loadingContainer: ViewGroup
        get() = binding.clLoading
}
