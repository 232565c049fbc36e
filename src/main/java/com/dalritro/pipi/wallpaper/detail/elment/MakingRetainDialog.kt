/*
 * A centred popup asks the user whether to leave or keep making, and reports each choice to an
 * event tracker tagged with the function and business scenes. Exit reports, calls the callback
 * with true, then dismisses. Retain reports and dismisses without calling back. Any dismissal also
 * reports its own event, so a button tap sends two events.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.Callback
import unnamed.EventTracker
import unnamed.SceneHelper
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class MakingRetainDialog(
    context: Context,
    private val functionScene: FunctionScene,
    private val businessScene: BusinessScene,
    private val callback: Callback<Boolean>,
) : BaseCenterPopupView(context) {

	private fun reportEvent(
		action: String = "",
		label: String = StringDecoder.decode(""),
		value: String = "",
		source: String = "",
		extra: String = ""
	) {
		// Only FIRST_MAKE_GUIDE gets its own business name; every other scene shares one.
		val businessName = when (businessScene) {
			BusinessScene.FIRST_MAKE_GUIDE -> StringDecoder.decode("")
			else -> StringDecoder.decode("")
		}
		EventTracker.reportEvent(
			StringDecoder.decode(""),
			EventTracker.trackByMode(mBusinessName = businessName,
				mAction = action,
				mScreenName = StringDecoder.decode(""),
				mFunctionName = SceneHelper.getFuncNameByScene(functionScene),
				mTemplateId = SceneHelper.getTemplateIdByScene(functionScene),
				mMaterialName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: "",
				mIsUnlock = value,
				mExtra = extra,
				mLabel = label,
				mSource = source)
		)
	}

	override fun onDismiss() {
		super.onDismiss()
		reportEvent(
			action = StringDecoder.decode(""),
			label = StringDecoder.decode("")
		)
	}

	override fun onCreate() {
		super.onCreate()

		findViewById<TextView>(R.id.tvExit).setOnClickListener {
			reportEvent(
				action = StringDecoder.decode("")
			)
			// The callback runs before dismiss, so the caller acts before the dismiss event is
			// sent.
			callback.call(true)
			dismiss()
		}

		findViewById<TextView>(R.id.tvRetain).setOnClickListener {
			reportEvent(
				action = StringDecoder.decode("")
			)
			dismiss()
		}
	}

	/**
	 * onCreate looks up tvExit and tvRetain in this layout.
	 */
	override fun getImplLayoutId(): Int {
		return R.layout.dialog_making_retain
	}




}
