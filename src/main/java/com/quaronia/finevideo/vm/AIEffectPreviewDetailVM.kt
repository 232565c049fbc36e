/*
 * Holds the selected AI effect category for the preview detail screen and derives tracking names
 * and ids from it. updateTrackInfo rebuilds trackInfo from classifyItem and reports it, so it must
 * run after classifyItem changes.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.bean.AIEffectHairStyleExtraInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.VideoEffectTracker
import unnamed.isNotNullOrEmpty

//AI 二创特效预览详情
class AIEffectPreviewDetailVM : ViewModel() {
	/**
	 * 当前的tab index
	 */
	var position = 0
	val tag = "AIEffectPreviewDetailVM"

	/**
	 * 一级分类数据
	 */
	var classifyList: List<AIEffectClassifyInfoItem>? = null

	/**
	 * 一级分类数据
	 */
	var classifyItem: AIEffectClassifyInfoItem? = null
	
	/**
	 * 一级分类数据
	 */
	var classifyItems: List<AIEffectClassifyInfoItem> = ArrayList()
	
	/**
	 * Placeholder with lockType -1 until updateTrackInfo replaces it.
	 */
	var trackInfo = AIEffectTrackInfo(-1, "", "", "")

	//更新模板数据
	fun updateTrackInfo() {
		val categoryName = classifyItem?.name ?: ""
		val lockType = classifyItem?.lockType ?: 0
		// With action name "A" and category "B" the template name is "A-B". An empty or null
		// category leaves just "A".
		val templateName = if (categoryName.isNotNullOrEmpty()) "${actionName}-${categoryName}" else {
			actionName
		}
		trackInfo = AIEffectTrackInfo(
			lockType,
			templateName,
			actionName,
			categoryName
		)
		//上报
		VideoEffectTracker.trackVideoEffect(
			info = trackInfo.run {
				// The fifth argument joins trackInfo's templateCategory and templateName with a
				// hyphen, and the last argument is always empty.
				VideoEffectTrackInfo(
					this.lockType,
					templateType,
					templateCategory,
					this.templateName,
					"$templateCategory-${this.templateName}",
					""
				)
			}
		)
	}

	/**
	 * @return 当前类型
	 */
	val actionName
		get() = AIEffectCommonViewModel.getActionText(classifyItem?.actionType ?: -1)


	/**
	 * 获取模板id
	 */
	val templateId: String
		get() {
			// Parses redirectJson on every read. A missing item, a null field or any parse error
			// gives an empty string.
			if (classifyItem == null)
				return ""
			return try {
				Gson().fromJson(classifyItem!!.redirectJson, AIEffectHairStyleExtraInfo::class.java).templateId
					?: ""
			} catch (e: java.lang.Exception) {
				""
			}
		}

	/**
	 * 获取当前选中的分类Id
	 */
	val classifyId: String
		get() {
			// Same fallbacks as templateId: no item, no field or bad JSON gives an empty string.
			if (classifyItem == null)
				return ""
			return try {
				Gson().fromJson(classifyItem!!.redirectJson, AIEffectHairStyleExtraInfo::class.java).classifyId
					?: ""
			} catch (e: java.lang.Exception) {
				""
			}
		}

	/**
	 * 是否确认分类资源已经准备好
	 */
	fun isClassifyReady() =
		classifyItem?.classifyUrl.isNotNullOrEmpty() && classifyList?.isNotEmpty() == true
}
