/*
 * Keeps the category list, the chosen category URL, the lock type and the action type passed in by
 * Intent for the AI effect preview. It also reports a tracking event built from them. readIntent
 * fills the fields, and hasSpecifyUrlAndList and reportTrackInfo then read them.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.VideoEffectTracker
import unnamed.isNotNullOrEmpty

class AIEffectPreviewVM : ViewModel() {
    companion object {
        /**
         * Extra keys that readIntent looks up for the category list and the chosen category URL.
         */
        const val classifyInfoKey = "key_classify_info"
        const val specifyClassifyUrlKey = "key_specify_classify_url"
    }

    val tag = "AIEffectPreviewVM"

    var classifyList = ArrayList<AIEffectClassifyInfoItem>()
    var specifyClassifyUrl: String? = null
    var lockType: Int = 0
    var actionType: Int = 0

    var trackInfo = AIEffectTrackInfo(-1, "", "", "")

    //更新模板数据
    fun reportTrackInfo() {
        // Takes the first item whose classifyUrl equals specifyClassifyUrl. No match gives an
        // empty category, so the name falls back to actionName alone.
        val categoryName =
            classifyList.firstOrNull { it.classifyUrl == specifyClassifyUrl }?.name ?: ""
        val name = if (categoryName.isNotNullOrEmpty()) "${actionName}-${categoryName}" else {
            actionName
        }
        trackInfo = AIEffectTrackInfo(lockType, name, actionName, categoryName)
        //上报
        VideoEffectTracker.trackVideoEffect(
            info = trackInfo.run {
                VideoEffectTrackInfo(
                    lockType,
                    templateType,
                    templateCategory,
                    templateName,
                    "$templateCategory-$templateName",
                    ""
                )
            }
        )
    }

    /**
     * @return AI特技的名称
     */
    val actionName: String
        get() = AIEffectCommonViewModel.getActionText(actionType)

    /**
     * 是否已经设定分类Url,并且分类列表不为空
     */
    fun hasSpecifyUrlAndList() = specifyClassifyUrl != null && classifyList.isNotEmpty()

    /**
     * addAll appends, so a second call adds the list again. A missing URL extra keeps the earlier
     * specifyClassifyUrl.
     */
    fun readIntent(intent: Intent) {
        lockType = intent.getIntExtra("lockType", 0)
        //读取指定的数据
        intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(classifyInfoKey)
            ?.apply { classifyList.addAll(this) }
        intent.getStringExtra(specifyClassifyUrlKey)?.let { specifyClassifyUrl = it }
        //如果当前分类列表里面有数据，那么可以直接从数据里面找当前的actionType
        //否则只能是上一个也写传递过来的类型
        actionType = if (classifyList.isNotEmpty())
            classifyList[0].actionType
        else
            intent.getIntExtra("key_action_type", 0)
    }
}
