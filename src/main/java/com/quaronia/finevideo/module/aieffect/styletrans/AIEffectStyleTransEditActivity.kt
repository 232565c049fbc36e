package com.quaronia.finevideo.module.aieffect.styletrans

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectStyleTransEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectStyleTransViewModel>() {
    override fun getProgressBar(): ProgressBar = binding.pbLoading
    override fun getLoadingProgressText(): TextView = binding.tvLoadingProgress
    override fun getSaveButton(): TextView = binding.tvSaveBtn
    override fun getToolbarBinding(): LayoutToolbarBinding = binding.tbTitle
    override fun getTypeListView(): RecyclerView = binding.rvTypeList
    override fun getExhibitImage(): ImageView = binding.ivExhibit
    override fun getLoadingLayout(): ViewGroup = binding.clLoading
}
