package com.quaronia.finevideo.module.aieffect.cartoon

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * ai 特效界面
 *
 */
class AIEffectCartoonEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectCartoonViewModel>() {

    override val loadingProgressBar: ProgressBar
        get() = mViewBinding.pbLoading

    override val loadingProgressText: TextView
        get() = mViewBinding.tvLoadingProgress

    override val saveButton: TextView
        get() = mViewBinding.tvSaveBtn

    override val toolbarBinding: LayoutToolbarBinding
        get() = mViewBinding.tbTitle

    override val typeListView: RecyclerView
        get() = mViewBinding.rvTypeList

    override val exhibitImageView: ImageView
        get() = mViewBinding.ivExhibit

    override val loadingContainer: ViewGroup
        get() = mViewBinding.clLoading
}
