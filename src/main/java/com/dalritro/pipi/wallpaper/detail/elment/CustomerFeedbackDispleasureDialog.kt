/*
 * Shows a centered feedback popup that asks the user why they disliked a result, with one radio
 * option per entry from SpecialEffectsModuleHelper.getBadIdeas(). Showing the popup, checking an
 * option, submitting, closing and tapping the "more" link each send a tracking event through
 * sendReport. Each event is built from the media and material that MakeResultAct.getSource()
 * returns. Dismissing the popup reports true to the caller's Callback2.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.SettingActivityLauncher
import unnamed.StringDecoder

/**
 * The lint check is suppressed because the constructor takes scene and callback as well as the
 * context; scene is used only to fill real_scene in each report.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback2<Boolean>
) : BaseCenterPopupView(context) {

    /**
     * Submit and close both end in dismiss(), so the callback gets true either way and cannot tell
     * which one the user chose.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // This report is sent on display, with an empty action and reason, before the user has
        // made any choice.
        sendReport("", module = StringDecoder.decode(""), reason = "")
    }

    override fun onCreate() {
        super.onCreate()

        // 提交按钮
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // An id of -1 means no option is checked; the early return skips dismiss(), so the
            // popup stays open after the toast.
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
                return@setOnClickListener
            } else {
                // The reason is the label of the checked button, which addOptionButton copied from
                // the helper's list.
                val reason: String = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                    findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                ).text.toString()
                sendReport(StringDecoder.decode(""), StringDecoder.decode(""), reason)
                ToastUtils.showShort(StringDecoder.decode(""))
            }
            dismiss()
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            sendReport(StringDecoder.decode(""), module = StringDecoder.decode(""), reason = "")
            dismiss()
        }

        // 选项选择
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                return@setOnCheckedChangeListener
            }
            val reason: String = findViewById<RadioGroup>(R.id.radioGroup).findViewById<RadioButton>(
                findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
            ).text.toString()
            sendReport(StringDecoder.decode(""), module = StringDecoder.decode(""), reason = reason)
        }

        // Only the span text is clickable; tapping it sends a report and then opens the settings
        // screen without dismissing the popup.
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringDecoder.decode(""))
            .setClickSpan(Color.parseColor(StringDecoder.decode("")), true) {
                sendReport(StringDecoder.decode(""), module = StringDecoder.decode(""), reason = "")
                SettingActivityLauncher.start(context)
            }.create()

        // The posted block removes any buttons the layout declared and adds one per list entry, in
        // list order; an empty list leaves nothing to pick, so submit can only show the toast.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            val tempList = SpecialEffectsModuleHelper.getBadIdeas()
            findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
            for (text in tempList) {
                addOptionButton(text)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_displeasure
    }

    /**
     * Nothing is sent when there is no source or its bean is not a MaterialBean; a null videoNo or
     * name is sent as an empty string.
     */
    private fun sendReport(action: String, module: String, reason: String) {
        val data =
            MakeResultAct.getSource() ?: return

        val item = data.bean
        if (item !is MaterialBean) {
            return
        }
        val path = data.mediaPath

        EventTracker.send(
            StringDecoder.decode(""),
            EventTracker.copy(
                scene = StringDecoder.decode(""),
                scene_no = StringDecoder.decode(""),
                module = action,
                type = module,
                path = path,
                reason = reason,
                template_id = item.videoNo ?: "",
                real_scene = SceneHelper.getSceneName(scene),
                material = item.name ?: "",
            )
        )
    }

    private fun addOptionButton(text: String) {
        // The view is inflated with attachToRoot false so the group's layout params apply, then it
        // is added by hand; a root that is not a RadioButton is still added, but its text is not
        // set.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_customer_feedback_displeasure_radiobutton, findViewById<RadioGroup>(R.id.radioGroup), false)
        val radioButton = view as? RadioButton
        radioButton?.text = text
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }
    companion object {
        /**
         * Back press and outside touch are turned off, so only submit, close or the "more" link
         * move the user away.
         */
        fun show(context: Context, scene: FunctionScene, callback: Callback2<Boolean>) {
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CustomerFeedbackDispleasureDialog(context, scene, callback))
                .show()
        }
    }
}
