/*
 * Full-screen guide overlay that previews one MaterialBean at the width of one of two columns,
 * with an animated finger inviting a tap. Tapping the preview tracks a click, sets closeState to
 * 1, dismisses and then calls the listener's onConfirm, while tapping the root only dismisses.
 * onDismiss reports a close event only while closeState is still 0. onShow tracks the display and
 * persists the flag that isShown reads.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_home_list_guide.view.*
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.ImageLoadUtils
import unnamed.StringDecoder

class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var listener: OnConfirmListener
) : BaseFullScreenPopupView(context) {

    companion object {
        private val TAG = StringDecoder.decode("")

        /**
         * Returns false when the flag has never been stored.
         */
        fun isShown(): Boolean {
            return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
        }

        fun markShown() {
            SPUtils.getInstance().put(StringDecoder.decode(""), true)
        }
    }

    /**
     * Invoked only from the preview tap, after dismiss() has been called.
     */
    interface OnConfirmListener {
        fun onConfirm()
    }

    // 点击预览图关闭时为 1
    var closeState = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_list_guide
    }

    override fun onCreate() {
        super.onCreate()

        // Two columns share the screen width minus 40dp of spacing; for example, 1080px at 3x
        // density gives (1080 - 120) / 2 = 480px.
        val itemWidth = (ScreenUtils.getScreenWidth() - DimenUtils.dp2px(40, context)) / 2

        // The mutated params are assigned back so that each view applies the new width.
        cdView.layoutParams = cdView.layoutParams.also { it.width = itemWidth }
        imgPreView.layoutParams = imgPreView.layoutParams.also { it.width = itemWidth }

        // A null thumbUrl is replaced with an empty string, and the same placeholder drawable is
        // passed for both image arguments.
        ImageLoadUtils.loadImage(imgPreView, bean.thumbUrl ?: "", R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder)

        val anime = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        imgFinger.startAnimation(anime)

        // Tracks the material's id, name and faceType. closeState is set before dismiss() so
        // onDismiss skips its close event, and onConfirm is called last.
        imgPreView.setOnClickListener {
            EventTracker.track(
                eventName = StringDecoder.decode(""),
                event = EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    albmname = bean.materialId.toString(),
                    resource = bean.name.toString(),
                    alalpahdpi = bean.faceType
                )
            )

            closeState = 1
            dismiss()

            listener.onConfirm()
        }

        // A tap anywhere on the root closes without confirming and leaves closeState at 0.
        vRoot.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        // Only a dismissal not caused by the preview tap reports this event, with the same
        // material fields.
        if (closeState == 0) {
            EventTracker.track(
                eventName = StringDecoder.decode(""),
                event = EventTracker.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    albmname = bean.materialId.toString(),
                    resource = bean.name.toString(),
                    alalpahdpi = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()

        EventTracker.track(
            eventName = StringDecoder.decode(""),
            event = EventTracker.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                albmname = bean.materialId.toString(),
                resource = bean.name.toString(),
                alalpahdpi = bean.faceType
            )
        )
        // The flag is set on display, so the guide counts as shown even if it is closed without a
        // tap.
        HomeListGuideDialog.markShown()
    }
}
