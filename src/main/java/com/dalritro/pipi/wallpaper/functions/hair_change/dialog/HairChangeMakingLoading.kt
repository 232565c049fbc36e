/*
 * Full-screen loading popup for a hair change that shows the user's chosen photo over a background
 * and border picked by the style's level. The companion's show builds the popup and remembers it,
 * and its dismiss closes whichever one was shown last. onShow logs a display event and stamps the
 * start time, which the close event later reports as elapsed time. The back key and the close icon
 * both open the retain dialog instead of closing directly; when that dialog calls back, the
 * caller's onConfirm runs and this popup dismisses.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: Callback
) : BaseFullScreenPopupView(activity) {

    companion object {
        // 当前显示的弹窗
        private var instanceRef: WeakReference<HairChangeMakingLoading>? = null

        fun show(activity: Activity, paramsBean: ParamsBean, callback: Callback) {
            val dialog = HairChangeMakingLoading(activity, paramsBean, callback)
            instanceRef = WeakReference(dialog)
            // Touches outside are ignored and the view is kept after dismissal, so leaving goes
            // through the close icon, the back key or the static dismiss.
            PopupBuilder.Builder(activity).popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false).isDestroyOnDismiss(false).hasShadowBg(true)
                .asCustom(dialog)
                .show()
        }

        fun dismiss() {
            instanceRef?.get()?.dismiss()
            // Cleared so a repeated dismiss call does nothing.
            instanceRef = null
        }
    }

    /**
     * Set in onShow and read by onCloseClicked; shown at 1000 ms and closed at 4500 ms reports
     * "3500".
     */
    private var startTime: Long = 0


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    override fun onDismiss() {
        super.onDismiss()

        // Also closes the retain dialog, so it cannot remain on screen after the loading popup is
        // gone.
        HairChangeMakingRetainDialog.dismiss()
    }

    /**
     * Returning true consumes the back press, so the popup stays open while the retain dialog asks
     * the user.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoder.decode(""), EventTracker.buildEvent(
                pageId = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                pkg = paramsBean.tony.extName,
                vipState = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                userId = UserManager.currentUser().code,
                source = paramsBean.fromPageTag.info,
                styleId = paramsBean.gender.toString()
            )
        )
        startTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()

        // If localMedia or its path is null, the preview image is left unset.
        paramsBean.localMedia?.path?.let {
            ImageLoader.with(activity)
                .load(it)
                .into(findViewById<ImageView>(R.id.imgPreView))
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked()
        }

        // 背景
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(
            when (paramsBean.tony.level) {
                // Levels 1 to 3 pick their own background; any other value, such as 0 or 4, falls
                // back to the level 1 art.
                1 -> {
                    R.mipmap.bg_change_hair_level_1
                }

                2 -> {
                    R.mipmap.bg_change_hair_level_2
                }

                3 -> {
                    R.mipmap.bg_change_hair_level_3
                }

                else -> {
                    R.mipmap.bg_change_hair_level_1
                }
            }
        )
        // 边框
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                // The border follows the same level mapping, with the same level 1 fallback.
                1 -> {
                    R.mipmap.img_change_hair_border_level_1
                }

                2 -> {
                    R.mipmap.img_change_hair_border_level_2
                }

                3 -> {
                    R.mipmap.img_change_hair_border_level_3
                }

                else -> {
                    R.mipmap.img_change_hair_border_level_1
                }
            }
        )

    }

    private fun onCloseClicked() {
        EventTracker.trackEvent(
            StringDecoder.decode(""), EventTracker.buildEvent(
                pageId = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                event_region = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                pkg = paramsBean.tony.extName,
                vipState = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                userId = UserManager.currentUser().code,
                source = paramsBean.fromPageTag.info,
                time = (System.currentTimeMillis() - startTime).toString(),
                styleId = paramsBean.gender.toString()
            )
        )
        // Closing does not dismiss here; the retain dialog decides, just as for the back key.
        showRetainDialog()
    }


    private fun showRetainDialog() {
        HairChangeMakingRetainDialog.show(
            activity,
            paramsBean, bo = object : Callback2<Boolean> {
                // The Boolean result is not read: any callback from the retain dialog confirms to
                // the caller first and then dismisses this popup.
                override fun call(result: Boolean) {
                    callback.onConfirm()
                    dismiss()
                }
            })
    }

    /**
     * Kept as-is by code shrinking; fields are mutable, so changes made after show are seen by
     * later events.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int
    )

    interface Callback {
        fun onConfirm()

    }
}
