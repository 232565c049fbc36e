/*
 * Shows a finished face-change or portrait-driver result and lets the user save it, share it by
 * opening another app, pick a different material, or go to the main screen. Callers go through
 * start, which puts the MediaSource in a companion field; the activity reads that field throughout
 * and clears it in onDestroy. initView copies the intent extras into fields that initData then
 * uses to pick the visible buttons and either a looping ExoPlayer preview or a Glide image.
 * Analytics are routed by the kind of bean in the source, so only MaterialBean and MineWorkBean
 * sources produce events.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import unnamed.AdLoadingDialog
import unnamed.ChangeMaterialEvent
import unnamed.EventTracker
import unnamed.MediaSaveListener
import unnamed.MediaSaver
import unnamed.OrderInfo
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager
import org.greenrobot.eventbus.EventBus

/**
 * 制作结果页面
 *
 */
class MakeResultAct : BaseActivity() {

    companion object {
        // 引用信息传递
        private var source: MediaSource? = null

        /**
         * Read by code outside the activity; the value is null before start and after this page is
         * destroyed.
         */
        fun getSource() = source

        fun setSource(value: MediaSource?) {
            source = value
        }

        /**
         * The MediaSource object is not put in the intent; it is held in the static field instead,
         * so it has to be set before startActivity. The path and both scenes travel as extras, and
         * businessScene defaults to COMMON.
         */
        fun start(context: Context, mediaSource: MediaSource, mediaPath: String, functionScene: FunctionScene, businessScene: BusinessScene = BusinessScene.COMMON) {
            setSource(mediaSource)
            val intent = Intent(context, MakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), mediaPath)
                putExtra(StringDecoder.decode(""), functionScene)
                putExtra(StringDecoder.decode(""), businessScene)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Built on first access, which happens in initData for video scenes, in onStart, or in
     * onDestroy. REPEAT_MODE_ONE loops the single item. The listener starts playback once the
     * state reaches STATE_READY and the player is not already playing.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .build()
            .apply {
                repeatMode = Player.REPEAT_MODE_ONE
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        // 准备就绪后若未在播放则开始播放
                        if (state == Player.STATE_READY && !player.isPlaying) {
                            player.play()
                        }
                    }
                })
            }
    }

    /**
     * Set from the intent in initView; it serves as both the preview URI and the file that
     * saveResult hands to MediaSaver.
     */
    private var mediaPath = ""

    // 功能场景
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    // 业务场景
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * 是否保存过
     */
    private var isSaving = false

    override fun initView() {
        super.initView()
        // Each extra falls back to the field's default when it is missing or of another type,
        // because as? yields null and ?: supplies the default.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        mediaPath = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        // Logs the page view; reportEvent sends nothing when the source is neither a material nor
        // a mine work.
        reportEvent("", StringDecoder.decode(""))
    }

    override fun initListener() {
        super.initListener()

        ivClose.setOnClickListener {
            exitPage()
        }
        // Each share button reports an event and then only opens the target app through
        // AppLinkHelper; the media path is not passed along.
        ivWxShared.setOnClickListener {
            reportEvent(StringDecoder.decode(""), materialId = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }
        ivDyShared.setOnClickListener {
            reportEvent(StringDecoder.decode(""), materialId = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }
        ivKsShared.setOnClickListener {
            reportEvent(StringDecoder.decode(""), materialId = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }
        llChange.setOnClickListener {
            // This is null when the source is not a MaterialBean, and every field built from it
            // then falls back to an empty string.
            val materialBean = source?.bean() as? MaterialBean
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    source?.mediaPath() ?: "",
                    materialBean?.unlockType()?.des ?: "",
                    UserManager.getUserState().code,
                    materialBean?.videoNo ?: "",
                    SceneHelper.getSceneName(functionScene),
                    series_name = materialBean?.name ?: "",
                    project_id = SceneHelper.getSceneId(functionScene)
                )
            )
            // Notifies EventBus subscribers that a different material was requested, then closes
            // this page.
            EventBus.getDefault().post(ChangeMaterialEvent())
            finish()
        }
        llMain.setOnClickListener {
            // Closes the first-make guide screen before MainActivity starts. The intent built here
            // carries CLEAR_TOP and NEW_TASK, which remove activities above a running MainActivity
            // in its task.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(this) {
                Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        llSave.setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            saveResult()
        }
    }

    override fun initData() {
        super.initData()

        Tag.log("${StringDecoder.decode("")}${functionScene.des}")

        // Example: FIRST_MAKE_GUIDE shows only llMain; a material source in any other scene shows
        // only llChange; a mine-work or missing source hides both.
        when(businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }
            else -> {
                if (source?.isMaterial() == true) {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                }else {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }
        }

        // Video scenes preview through surfaceView and the player. Image scenes load the path with
        // Glide. Any other scene leaves both views as the layout declares them.
        when(functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE

                // No playback controls are shown, and ZOOM fills the view by cropping instead of
                // letterboxing.
                surfaceView.useController = false
                surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                surfaceView.player = player

                val uri = Uri.parse(mediaPath)
                player.setMediaItem(MediaItem.fromUri(uri))
                // prepare must come before play. The READY listener starts playback too, in case
                // it had not started.
                player.prepare()
                player.play()
            }
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE

                Glide.with(this).load(mediaPath).into(imgPreView)
            }

            else -> {}
        }
        // Only material sources get the centered short toast and the first-make-success record for
        // this scene.
        if (source?.isMaterial() == true) {
            // 展示成功
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false).show(StringDecoder.decode(""))

            // 记录提示
            SpecialEffectsModuleHelper.onFirstMakeSuccess(
                MakeSuccess4FirstDialog.Params(
                    functionScene,
                )
            )
        }
    }

    /**
     * 保存结果
     */
    private fun saveResult() {
        // The button is disabled so repeated taps cannot start parallel saves; both listener
        // callbacks turn it back on.
        isSaving = true
        llSave.isEnabled = false

        // Both outcomes dismiss the loading dialog. Only a success goes on to checkAndShowDialog,
        // while a failure shows a short toast.
        val listener = object : MediaSaveListener {
            override fun onSuccess() {
                llSave.isEnabled = true
                AdLoadingDialog.dismiss()
                checkAndShowDialog()
            }

            override fun onFailed(e: MediaSaveError) {
                llSave.isEnabled = true
                AdLoadingDialog.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        AdLoadingDialog.show(StringDecoder.decode(""))

        // Uses the same scene grouping as the preview in initData: video scenes call saveVideo and
        // image scenes call saveImage.
        when(functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                MediaSaver.saveVideo(this, mediaPath, listener)
            }
            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                MediaSaver.saveImage(this, mediaPath, listener)
            }
            else -> {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    /**
     * 检查是否需要弹窗提示
     */
    private fun checkAndShowDialog() {
        // A material source reports an event and then shows the dialog. A mine-work source shows
        // the dialog without an event. Any other source shows nothing after saving.
        if(source?.isMaterial() == true) { // 来源素材
            reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            showSaveSuccessDialog()
        }else if(source?.isMineWork() == true){ // 来源我的作品
            showSaveSuccessDialog()
        }
    }

    /**
     * 保存/下载成功后弹窗
     */
    private fun showSaveSuccessDialog() {
        // The dialog is built with functionScene and shown through PopupBuilder.
        PopupBuilder.Builder(this)
            .asCustom(MakeResultSaveSuccessDialog(this, functionScene)).show()
    }

    /**
     * The page closes only when satisfy is false. In the first callback, true leads to the
     * good-ideas list and false to the bad-ideas list. An empty list finishes right away;
     * otherwise a follow-up dialog finishes only if its own result is true. Example:
     * satisfy=false, result true, and a non-empty good-ideas list shows
     * CustomerFeedbackSatisfyDialog, and that dialog returning true finishes the page. The second
     * callback finishes when its result is true.
     */
    private fun showFeedbackDialog(satisfy: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(this, satisfy, functionScene, {
            if (it) {
                if (SpecialEffectsModuleHelper.getGoodIdeas().isEmpty()) {
                    if (!satisfy) {
                        finish()
                    }
                } else {
                    CustomerFeedbackSatisfyDialog.show(this, functionScene, {
                        if (it) {
                            if (!satisfy) {
                                finish()
                            }
                        }
                    })
                }
            } else {
                if (SpecialEffectsModuleHelper.getBadIdeas().isEmpty()) {
                    if (!satisfy) {
                        finish()
                    }
                } else {
                    CustomerFeedbackDispleasureDialog.show(this, functionScene, {
                        if (it) {
                            if (!satisfy) {
                                finish()
                            }
                        }
                    })
                }
            }
        }, {
            if (it) {
                if (!satisfy) {
                    finish()
                }
            }
        })
    }

    /**
     * The guide scene goes to MainActivity before finishing. A material source reports an event
     * first. Every path ends in finish.
     */
    private fun exitPage() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.start(this)
            finish()
        } else {
            if(source?.isMaterial() == true) { // 来源素材
                reportEvent(StringDecoder.decode(""))
                if (!isSaving) {
                    finish()
                } else {
                    finish()
                }
            }else {
                finish()
            }
        }
    }

    /**
     * 按来源记录event
     */
    private fun reportEvent(event: String, popup_type: String = StringDecoder.decode(""), feedback_label: String = "", category: String = "", materialId: String = "") {
        // The source type decides the reporter. A null source, or a bean of any other type,
        // reports nothing.
        if (source?.isMaterial() == true) { // 来源素材
            reportMaterialEvent(event, feedback_label = popup_type, category = feedback_label, materialId = category, pageId = materialId)
        } else if (source?.isMineWork() == true) { // 来源我的作品
            reportMineWorkEvent(event, feedback_label = popup_type, category = feedback_label, materialId = category, pageId = materialId)
        }
    }

    /**
     * 记录event
     */
    private fun reportMineWorkEvent(event: String, popup_type: String = StringDecoder.decode(""), feedback_label: String = StringDecoder.decode(""), category: String = "", materialId: String = "", pageId: String = "") {
        // Tracks nothing unless the source bean is a MineWorkBean; series_id falls back to an
        // empty string when materialId is null.
        val mineWorkBean = source?.bean() as? MineWorkBean ?: return
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                popup_type,
                event,
                feedback_label,
                series_id = mineWorkBean.materialId ?: "",
                scene = SceneHelper.getSceneName(functionScene),
                page_id = pageId,
                project_id = SceneHelper.getSceneId(functionScene)
            )
        )
    }

    /**
     * 记录event
     */
    private fun reportMaterialEvent(event: String, popup_type: String = StringDecoder.decode(""), feedback_label: String = StringDecoder.decode(""), category: String = "",  materialId: String = "", pageId: String = "") {
        val materialBean = source?.bean() as? MaterialBean ?: return
        // Reads the category from the material list EffectsDetailAct holds right now, and uses an
        // empty name when there is no list or category.
        val categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                popup_type,
                event,
                feedback_label,
                categoryName,
                materialBean.unlockType().des,
                UserManager.getUserState().code,
                materialBean.videoNo ?: "",
                SceneHelper.getSceneName(functionScene),
                page_id = pageId,
                series_name = materialBean.name ?: "",
                project_id = SceneHelper.getSceneId(functionScene)
            )
        )
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_make_result
    }

    override fun onBackPressed() {
        // 引导跳转主页面，禁止返回，必须完成首制引导。
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            return
        }

        exitPage()
    }

    /**
     * This resumes playback after onStop paused it. For image scenes it also creates the player,
     * which has no media item.
     */
    override fun onStart() {
        super.onStart()
        player.play()
    }

    override fun onStop() {
        super.onStop()

        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release runs inside try/catch, so an exception there cannot stop setSource(null) from
        // running.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears the static reference so the bean is not kept after this page closes; the next
        // start sets it again.
        setSource(null)
    }

    /**
     * The caller fills this before start. isMaterial and isMineWork test the runtime type of bean,
     * and both are false while bean is null.
     */
    class MediaSource {
        var bean: OrderInfo? = null

        var mediaPath = ""

        fun isMaterial() = bean is MaterialBean

        fun isMineWork() = bean is MineWorkBean

        fun bean() = bean

        fun mediaPath() = mediaPath

    }
}
