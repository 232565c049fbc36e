/*
 * A full-screen guide popup for one MaterialBean, with an animated finger. Showing it writes a
 * flag through SPUtils, so isGuideShown returns true from then on. Tapping the set button reports
 * an event, sets closeState to 1, dismisses, and then passes the bean to SetCallback.onSet.
 * Tapping the root only dismisses. onDismiss reports a close event only while closeState is still
 * 0, so closing through the set button is not counted twice.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_effects_guide.view.*
import unnamed.EventTracker
import unnamed.StringDecoder

/** 效果设置引导弹窗，展示后记录为已展示 */
class EffectsGuideDialog(context: Context, var bean:MaterialBean, private var callback: SetCallback) : BaseFullScreenPopupView(context) {
  
  companion object {
    private val `eventName` = StringDecoder.decode("")
    
    /** 读Sp，是否展示过 */
    fun isGuideShown(): Boolean =
      SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
    
    fun markGuideShown() {
      SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }
  }
  
  /** 1--点击了设置后关闭 */
  var closeState = 0
  override fun getImplLayoutId(): Int = R.layout.dialog_effects_guide
  
  private fun onSetClick(v: View) {
    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(eventCode = StringDecoder.decode(""), type = StringDecoder.decode(""), trackType = StringDecoder.decode(""), text = StringDecoder.decode(""), materialId = bean.materialId.toString(), operateText = bean.name.toString(), faceType = bean.faceType))
    
    // This must be set before dismiss, so that onDismiss sees 1 and skips its close report.
    closeState = 1
    dismiss()
    // onSet runs after dismiss has been requested, not before.
    callback.onSet(bean)
  }
  
  interface SetCallback {
    /** 确定设置 */
    fun onSet(bean: MaterialBean)
  }
  
  /**
   * A root tap leaves closeState at 0, so onDismiss reports it as a plain close.
   */
  private fun onRootClick(v: View) = dismiss()
  
  override fun onDismiss() {
    super.onDismiss()
    if (closeState == 0) EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(eventCode = StringDecoder.decode(""), type = StringDecoder.decode(""), trackType = StringDecoder.decode(""), text = StringDecoder.decode(""), materialId = bean.materialId.toString(), operateText = bean.name.toString(), faceType = bean.faceType))
  }
  
  override fun onShow() {
    super.onShow()
    EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(eventCode = StringDecoder.decode(""), type = StringDecoder.decode(""), text = StringDecoder.decode(""), materialId = bean.materialId.toString(), operateText = bean.name.toString(), faceType = bean.faceType))
    // The flag is written on show, not on set, so isGuideShown returns true even if the user never
    // taps set.
    markGuideShown()
  }
  
  override fun onCreate() {
    super.onCreate()
    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
    // The finger animation starts once, when the view is created.
    imgFinger.startAnimation(animation)
    
    tvSet.setOnClickListener { onSetClick(it) }
    vRoot.setOnClickListener { onRootClick(it) }
  }
}
