/*
 * A centred popup collects a satisfaction choice from a radio list that is built at runtime, and
 * reports each user action to EventTracker. After layout, the options are replaced with the
 * strings from SpecialEffectsModuleHelper.getGoodIdeas. Showing the dialog, changing the choice,
 * submitting, closing and tapping the link in tvMore each go through sendFeedback. That method
 * only tracks when MakeResultAct.getSource() yields a source whose bean is a MaterialBean. Every
 * dismissal hands true to the callback, and the companion show() disables dismissal by outside
 * touch and back press.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_customer_feedback_satisfy.view.*
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.SettingActivityLauncher
import unnamed.StringDecoder

/**
 * scene is turned into a name by SceneHelper for every tracked event, and callback hears true on
 * each dismissal.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: unnamed.Callback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_satisfy

    override fun onCreate() {
        super.onCreate()

        tvSubmit.setOnClickListener { view ->
            val checkedId = radioGroup.checkedRadioButtonId
            // RadioGroup reports -1 when nothing is checked, so the toast is shown and the dialog
            // stays open.
            if (checkedId == -1) {
                ToastUtils.showShort(StringDecoder.decode(""))
            } else {
                // The checked button is looked up by id so its label can become the event's
                // content.
                val checkedRadioButton =
                    radioGroup
                        .findViewById<RadioButton>(radioGroup.getCheckedRadioButtonId())
                val content =
                    checkedRadioButton.getText().toString()
                // The selected label is tracked again on submit, even though the change listener
                // already sent it.
                sendFeedback(StringDecoder.decode(""), success = content)
                ToastUtils.showShort(StringDecoder.decode(""))
                // dismiss() leads to onDismiss, which notifies the callback.
                dismiss()
            }
        }

        ivClose.setOnClickListener { view ->
            sendFeedback(StringDecoder.decode(""))
            dismiss()
        }

        // The guard skips the -1 case that RadioGroup reports when the selection is cleared,
        // because findViewById(-1) would find no button.
        radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            if (radioGroup.getCheckedRadioButtonId() == -1) return@setOnCheckedChangeListener
            val checkedRadioButton =
                radioGroup.findViewById<RadioButton>(radioGroup.getCheckedRadioButtonId())
            val content =
                checkedRadioButton.getText().toString()
            sendFeedback(StringDecoder.decode(""), success = content)
        }

        // SpanUtils makes the appended text a clickable span, and true underlines it.
        SpanUtils.with(tvMore)
            .append(StringDecoder.decode("")).setClickSpan(
                Color.parseColor(StringDecoder.decode("")),
                true
            ) { v ->
                sendFeedback(StringDecoder.decode(""))
                SettingActivityLauncher.launch(context)
            }.create()

        // post defers the work until the view is attached, and removeAllViews drops any options
        // from the layout; with an empty list no option exists, so submit can only show the -1
        // toast.
        radioGroup.post {
            val goodIdeas = SpecialEffectsModuleHelper.getGoodIdeas()
            radioGroup.removeAllViews()
            for (s in goodIdeas) {
                addOption(s)
            }
        }
    }

    /**
     * The option is inflated with attachToRoot false so its text can be set before addView, and a
     * root that is not a RadioButton is added without text.
     */
    private fun addOption(idea: String) {
        val radioButton =
            LayoutInflater.from(context).inflate(R.layout.layout_customer_feedback_satisfy_radiobutton, radioGroup, false)
        if (radioButton is RadioButton) {
            radioButton.setText(idea)
        }
        radioGroup.addView(radioButton)
    }

    /**
     * Tracking is skipped silently when there is no source or its bean is not a MaterialBean, and
     * a null videoNo or name becomes "".
     */
    private fun sendFeedback(action: String, feedback: String = StringDecoder.decode(""), success: String = "") {
        val activityEnter = MakeResultAct.getSource() ?: return
        val model = activityEnter.bean
        if (model !is MaterialBean) return
        val objectId = activityEnter.mediaPath
        val videoNo = model.videoNo ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action,
                feedback,
                objectId,
                activityEnter = videoNo,
                scene = SceneHelper.getSceneName(scene),
                content = success,
                materialName = model.name ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // On show, action is empty and the decoded string fills feedback.
        sendFeedback("", StringDecoder.decode(""))
    }

    companion object {
        fun show(
            context: Context,
            scene: FunctionScene,
            callback: unnamed.Callback2<Boolean>
        ) {
            PopupBuilder.Builder(context).setDismissOnTouchOutside(false).setDismissOnBackPressed(false)
                .asCustom( CustomerFeedbackSatisfyDialog(context, scene, callback)).show()
        }
    }
}
