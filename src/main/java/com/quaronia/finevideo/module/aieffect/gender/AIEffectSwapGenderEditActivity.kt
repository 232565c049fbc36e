package com.quaronia.finevideo.module.aieffect.gender

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectSwapGenderEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectSwapGenderViewModel>() {

    override fun getExhibitImageView(): ImageView = getBinding().ivExhibit

    override fun getTypeListView(): RecyclerView = getBinding().rvTypeList

    override fun getToolbarBinding(): LayoutToolbarBinding = getBinding().tbTitle

    override fun getSaveButton(): TextView = getBinding().tvSaveBtn

    override fun getLoadingProgressText(): TextView = getBinding().tvLoadingProgress

    override fun getLoadingProgressBar(): ProgressBar = getBinding().pbLoading

    override fun getLoadingContainer(): ViewGroup = getBinding().clLoading
}
