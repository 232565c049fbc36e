/*
 * Full-screen popup showing VIP status over a background video. It can only be opened through the
 * companion show. onCreate runs the Executable setup and then picks a scene name, which the show
 * event and the back-button event report. VipDialogHelper is notified on show and again on
 * dismiss, and the player is released after dismissal. Views are found through a cache keyed by
 * view id.
 */
package com.brimelor.base.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.R
import unnamed.EventTracker
import unnamed.Executable
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipDialogHelper

open class VipStateDialog private constructor(
    activity: Activity,
    params: VipViewCommon.Params
) : BaseFullScreenPopupView(activity), Executable {
    /**
     * Built from the constructor argument because mActivity is only assigned in the init block at
     * the end, and initialisers run in declaration order.
     */
    private val player: MyVideoPlayer = MyVideoPlayer(activity)
    /**
     * Stays empty when the grant or function scene has no mapping.
     */
    private var sceneName:String = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_state
    }

    override fun onDismiss() {
        super.onDismiss()
        VipDialogHelper.onVipDialogDismiss()
    }

    private fun showVideo(it: VipStateDialog) {
        (it.findCachedView(R.id.flCover) as FrameLayout).visibility = View.GONE
        (it.findCachedView(R.id.playerView) as StyledPlayerView).visibility = View.VISIBLE
        it.player.playFileOrDefault(
            it.mActivity
            , it.findCachedView(R.id.playerView) as StyledPlayerView)
    }

    /**
     * Posting with zero delay defers the cover-to-player swap to the cover view's message queue
     * instead of doing it inside this call.
     */
    override fun playBgVideo() {
        (findCachedView(R.id.flCover) as FrameLayout).postDelayed({
            showVideo(this)
        }, 0L)
    }

    override fun onCreate() {
        super<BaseFullScreenPopupView>.onCreate()
        // This runs before the mapping below, so anything it triggers synchronously sees sceneName
        // empty. The back-click handler reads sceneName only when clicked.
        execute()
        when(params.getGrantScene()) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> sceneName = StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> sceneName = StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> sceneName = StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> sceneName = StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> sceneName = StringDecoder.decode("")
            // Function unlocks are refined by the function scene, and unmapped scenes leave the
            // name empty.
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> {

                when(params.getFunctionScene()) {
                    FunctionScene.IMG_FACE_CHANGE -> sceneName = StringDecoder.decode("")
                    FunctionScene.VIDEO_FACE_CHANGE -> sceneName = StringDecoder.decode("")
                    FunctionScene.PORTRAIT_DRIVER -> sceneName = StringDecoder.decode("")
                    else -> sceneName = ""
                }
            }
            else -> sceneName = ""
        }

    }

    override fun initData() {
        val model = UserManager
        model.requestUserInfo(object : UserManager.UserInfoListener {
            // The result code is not checked. The date text falls back to a decoded default when
            // there is no user info or no date.
            override fun onResult(result: Int) {
                findCachedView(R.id.tvVipDate).let {
                    it as TextView
                    it.text = model.getDeviceUserInfo()?.vipDate ?: StringDecoder.decode("")
                }
            }
        })
    }

    override fun onShow() {
        super.onShow()
        // Paired with onVipDialogDismiss in onDismiss.
        VipDialogHelper.onVipDialogShow()
        VipDialogHelper.recordVipDialogShow()

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.copy(
                cuid = StringDecoder.decode(""),
                `object` = StringDecoder.decode(""),
                page_source = StringDecoder.decode(""),
                userState = UserManager.getUserState().code,
                priceId = params.getProductBean()?.execId ?: "",
                scene = sceneName,
                goodsId = params.getProductBean()?.extName ?: ""
            )
        )
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Frees the video player after the base dismissal work has run.
        player.release2()
    }

    /**
     * 背景视频
     */
    override fun initBgVideo() {
        player.playRawResourceView(
            findCachedView(R.id.playerView) as StyledPlayerView,
            getBgVideoResId()
        )
    }
    private fun getBgVideoResId(): Int {
        return params.getBgVideoResId()
    }
    companion object {
        /**
         * The constructor is private, so this is the only way to create the dialog; the builder
         * wraps it and shows it.
         */
        fun show(activity: Activity, params: VipViewCommon.Params) {
            PopupBuilder.Builder(activity)
                .asCustom(VipStateDialog(activity, params)).show()
        }
    }
    override fun initListener() {
        (findCachedView(R.id.imgBack) as ImageView).setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.copy(
                    cuid = StringDecoder.decode(""),
                    `object` = StringDecoder.decode(""),
                    btnName = StringDecoder.decode(""),
                    page_source = StringDecoder.decode(""),
                    userState = UserManager.getUserState().code,
                    scene = sceneName,
                    goodsId = params.getProductBean()?.extName ?: ""
                )
            )

            dismiss()
        }
    }

    private var cachedViews = mutableMapOf<Int, View>()

    private fun findCachedView(viewId: Int): View? {
        // The return inside getOrPut leaves with null without storing anything, so a missing id is
        // looked up again next time. Callers cast the result directly and expect the view to
        // exist.
        return cachedViews.getOrPut(viewId) {
            findViewById<View>(viewId) ?: return null
        }
    }

    var mActivity:Activity
    var params:VipViewCommon.Params

    init {
        mActivity = activity
        this.params = params
    }
}
