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

class AIEffectAllAgeGenerationEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectAllAgeGenerationViewModel>() {

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()


    override fun clearViewCache() {
        viewCache.clear()
    }


    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // 只缓存找到的 View
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    override val saveButton: TextView
        get() = getBinding().tvSaveBtn

    override val exhibitImage: ImageView
        get() = getBinding().ivExhibit

    override val toolbarBinding: LayoutToolbarBinding
        get() = getBinding().tbTitle

    override val typeListView: RecyclerView
        get() = getBinding().rvTypeList

    override val loadingBar: ProgressBar
        get() = getBinding().pbLoading

    override val loadingProgressText: TextView
        get() = getBinding().tvLoadingProgress


    override val loadingContainer: ViewGroup
        get() = getBinding().clLoading
}
