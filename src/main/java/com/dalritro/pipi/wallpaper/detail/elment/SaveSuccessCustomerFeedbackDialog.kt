/*
 * A centred popup that asks whether a saved result was satisfactory and hands the answer to the
 * caller's callbacks. It reports an analytics event when shown, on each satisfied or unsatisfied
 * tap, and on close. Each report needs the current source from MakeResultAct. The companion show
 * builds the popup with back-press and outside-touch dismissal turned off in the builder.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_save_success_customer_feedback.view.*
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder

/**
 * 保存成功后询问结果是否满意的弹窗
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
  context: Context,
  private val showIcon: Boolean,
  private val scene: FunctionScene,
  /** true--满意 */
  private val satisfactionCallback: Callback2<Boolean>,
  /** true--返回 */
  private val backCallback: Callback2<Boolean>,
) : BaseCenterPopupView(context) {

  override fun getImplLayoutId(): Int = R.layout.dialog_save_success_customer_feedback
  
  /** 上报反馈事件 */
  private fun reportFeedback(
    type:String,
    originPlace: String = StringDecoder.decode(""),
    extra: String = "",
  ) {
    // Reporting is skipped without error when MakeResultAct has no current source or its bean is
    // not a MaterialBean; the callers' callbacks still run afterwards.
    val result = MakeResultAct.getSource() ?: return
    val material = result.bean as? MaterialBean ?: return
    val media = result.mediaPath
    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(eventCode = StringDecoder.decode(""), type = StringDecoder.decode(""),
      trackType = type,
      text = originPlace,
      from = media,
      materialId = material.videoNo ?: "",
      functionScene = SceneHelper.sceneName(scene),
      extra = extra,
      operateText = material.name ?: ""))
  }
  
  /** 点击了不满意 */
  private fun onDispleasureClick(v: View) {
    reportFeedback(StringDecoder.decode("")) // 满不满意的按钮可以重复统计
    ivSatisfy.setImageResource(R.mipmap.ic_feedback_unselect)
    ivDispleasure.setImageResource(R.mipmap.ic_feedback_select)
    // The icons are swapped first, then the caller gets false, and only then is the dialog
    // dismissed.
    satisfactionCallback.call(false)
    dismiss()
  }
  
  /** 点击了满意 */
  private fun onSatisfyClick(v: View) {
    reportFeedback(StringDecoder.decode("")) // 满不满意的按钮可以重复统计
    ivSatisfy.setImageResource(R.mipmap.ic_feedback_select)
    ivDispleasure.setImageResource(R.mipmap.ic_feedback_unselect)
    // The caller gets true for satisfied before dismiss, mirroring the unsatisfied path.
    satisfactionCallback.call(true)
    dismiss()
  }
  
  override fun onCreate() {
    super.onCreate()
    // The close icon goes through onBackPressed, so it reports and calls backCallback with true,
    // just like the back key.
    ivClose.setOnClickListener { onBackPressed() }
    clDispleasure.setOnClickListener { onDispleasureClick(it) }
    clSatisfy.setOnClickListener { onSatisfyClick(it) }
    // showIcon only toggles the success icon here; onShow also uses it to choose the extra value
    // it reports.
    ivSuccess.setVisibility(if (showIcon) View.VISIBLE else View.GONE)
  }
  
  /** 返回键 */
  override fun onBackPressed(): Boolean {
    reportFeedback(StringDecoder.decode(""))
    backCallback.call(true)
    dismiss()
    // Returning true marks the back press as handled by this dialog.
    return true
  }
  
  override fun onShow() {
    super.onShow()
    // Only the show report passes an origin place and an extra value, and the extra depends on
    // showIcon.
    reportFeedback("", StringDecoder.decode(""), StringDecoder.decode(if (showIcon) "" else ""))
  }
  
  companion object {
    /** 显示，[showIcon] 显示成功icon */
    fun show(
      context: Context,
      showIcon: Boolean,
      scene: FunctionScene,
      satisfactionCallback: Callback2<Boolean>,
      backCallback: Callback2<Boolean>,
    ) {
      // Because the builder turns off back-press and outside-touch dismissal, the dialog closes
      // through the close icon, the two choice buttons or this class's onBackPressed.
      PopupBuilder.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(SaveSuccessCustomerFeedbackDialog(context, showIcon, scene, satisfactionCallback, backCallback)).show()
    }
  }
}
