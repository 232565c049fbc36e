/*
 * Runs the making screen for a face-change job: it receives a serialized material and picked
 * photo, submits the task, animates a progress bar while waiting, and routes the finished video
 * onward. Launcher.start packs MakeParams as JSON plus the two scene enums into the intent.
 * initView reads them back, loads the thumbnail and calls submitFaceTask, whose callback leads to
 * onMakeComplete. A guest in the new-user guide gets the video downloaded and a VIP grant dialog
 * first; everyone else goes straight to MakeResultAct. Every back press goes through
 * MakingRetainDialog, which cancels the task only when confirmed.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import unnamed.AdLoader
import unnamed.AdContainer
import unnamed.Callback2
import unnamed.Disposable
import unnamed.EventTracker
import unnamed.ImageLoadUtils
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.SceneStrings
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskError
import unnamed.UserManager
import unnamed.VipDialogHelper
import java.io.File
import kotlin.random.Random

class MakingAct : BaseActivity() {


    /**
     * Read from the intent in initView. It picks the task model code, the analytics scene name and
     * code, and the recorded usage. It stays UNKNOWN when the extra is missing or of another type.
     */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    /**
     * Decides which exit button shows, whether back reports an event, what a confirmed exit does,
     * and whether a guest passes through the download and VIP gate.
     */
    private var businessScene: BusinessScene = BusinessScene.COMMON
    /**
     * Set when the task is submitted. onBackPressed turns the elapsed time into whole seconds with
     * integer division.
     */
    private var startTimeMillis = 0L


    /**
     * Null until the intent JSON parses; onBackPressed checks it before reading the material for
     * its event.
     */
    private var params: MakeParams? = null


    companion object Launcher {

        /**
         * Packs everything the screen needs into the intent; initView reads the same three decoded
         * keys back.
         */
        fun start(
            context: Context,
            bean: MaterialBean,
            media: LocalMedia,
            scene: FunctionScene,
            room: BusinessScene = BusinessScene.COMMON,
        ) {

            // Gson turns the material and photo into one string extra; initView parses it back
            // with the same MakeParams class.
            val json =
                GsonUtils.toJson(MakeParams(bean, media))

            val intent = Intent(
                context,
                MakingAct::class.java
            )
            intent.putExtra(
                StringDecoder.decode(
                    encoded = ""
                ), json
            )
            // Enum values go in as Serializable extras, so initView reads them with
            // getSerializableExtra and a safe cast.
            intent.putExtra(
                StringDecoder.decode(
                    encoded = ""
                ), scene
            )
            intent.putExtra(
                StringDecoder.decode(
                    encoded = ""
                ), room
            )
            context.startActivity(intent)
        }

    }


    /**
     * Used only as the Gson payload between start and initView; Gson maps its two fields by name.
     */
    data class MakeParams(
        val materialBean: MaterialBean,
        val pictureBean: LocalMedia
    )


    override fun getLayoutId(): Int {
        return R.layout.activity_making
    }


    override fun initView() {
        super.initView()

        // The safe cast yields null for a missing or mismatched extra, so the default scene is
        // used instead of throwing.
        functionScene =
            (intent.getSerializableExtra(
                StringDecoder.decode(
                    encoded = ""
                )
            ) as? FunctionScene) ?: FunctionScene.UNKNOWN

        businessScene =
            (intent.getSerializableExtra(
                StringDecoder.decode(
                    encoded = ""
                )
            ) as? BusinessScene) ?: BusinessScene.COMMON

        var stringExtra =
            intent.getStringExtra(
                StringDecoder.decode(
                    encoded = ""
                )
            )

        // With no JSON extra, a decoded default string goes through the same parse. If that parse
        // fails or yields null, the params!! below throws and the catch closes the screen.
        if (null == stringExtra) {
            stringExtra = StringDecoder.decode(encoded = "")
        }

        try {


            params = GsonUtils.fromJson(
                stringExtra,
                MakeParams::class.java
            )

            // A null thumbUrl becomes an empty string, and the same placeholder resource is passed
            // for both image arguments.
            ImageLoadUtils.load(
                findViewById<ImageView>(R.id.ivImage),
                params!!.materialBean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )

            // Submission starts straight from initView, so the job begins as soon as the screen
            // opens.
            submitFaceTask(
                params!!
            )

        } catch (exception: Exception) {
            // Any exception from parsing, image loading or starting the submit ends the screen
            // instead of leaving it half set up.
            exception.printStackTrace()

            finish()
        }
    }


    private fun loadAd() {
        // Builds a request for AdTag.AD_55001; the container is attached to the flAd frame before
        // load so the ad has a view to render into.
        val ad = AdLoader.AdRequestBuilder(
            AdTag.AD_55001
        ).build()

        val container = AdContainer()
        container.attach(findViewById<FrameLayout>(R.id.flAd))

        ad.load(container)
            .show()
            .bind(this)
    }


    override fun initData() {
        super.initData()

        // Both buttons end in onBackPressed, so every exit goes through the retain dialog.
        findViewById<ImageView>(
            R.id.ivClose
        ).setOnClickListener {
            onCloseClick(it)
        }

        findViewById<TextView>(
            R.id.tvPass
        ).setOnClickListener {
            onPassClick(it)
        }
    }


    override fun afterInit() {
        super.afterInit()

        // The new-user guide can only be skipped, other scenes can only be closed
        when (businessScene) {
            // Only one of the two exit controls is ever visible, chosen by businessScene.
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }

            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }


    private fun onCloseClick(view: View) {
        onBackPressed()
    }


    /**
     * The default back handling runs only from the dialog callback on confirm. Dismissing the
     * dialog keeps the activity and its task alive.
     */
    override fun onBackPressed() {

        when (businessScene) {
            // The guide reports nothing here; onPassClick reports its own skip event before
            // calling this.
            BusinessScene.FIRST_MAKE_GUIDE -> {
            }

            else -> {
                if (null != params) {
                    // Elapsed whole seconds; for example, submitting 12,400 ms earlier gives 12,
                    // reported as "12".
                    val takeTime =
                        (System.currentTimeMillis() - startTimeMillis) / 1000

                    reportEvent(
                        StringDecoder.decode(
                            encoded = ""
                        ),
                        StringDecoder.decode(
                            encoded = ""
                        ),
                        unlockType =
                        params!!
                            .materialBean
                            .unlockType()
                            .des,
                        materialId =
                        params!!
                            .materialBean
                            .videoNo ?: "",
                        takeTime = takeTime.toString()
                    )
                }
            }
        }

        val dialog =
            MakingRetainDialog(
                this,
                functionScene,
                businessScene,
                object : Callback2<Boolean> {
                    override fun call(confirm: Boolean) {
                        // A declined dialog returns without touching the task.
                        if (!confirm) return

                        when (businessScene) {
                            BusinessScene.FIRST_MAKE_GUIDE -> {
                                // The running task is cancelled before leaving. MainActivity is
                                // opened and FirstMakeAct is finished as well, so the guide screen
                                // is not left underneath.
                                VideoChangeFaceHelper.cancel()
                                MainActivity.start(this@MakingAct)

                                ActivityUtils.finishActivity(
                                    FirstMakeAct::class.java
                                )

                                // Falls back to the superclass back handling to close this screen
                                // after the cancel.
                                super@MakingAct.onBackPressed()
                            }

                            else -> {
                                VideoChangeFaceHelper.cancel()

                                super@MakingAct.onBackPressed()
                            }
                        }

                    }
                }
            )

        PopupBuilder.Builder(this)
            .asCustom(dialog)
            .show()

    }


    /**
     * 跳过
     */
    private fun onPassClick(view: View) {

        // Reports the skip with only its event and button names; every other field keeps its empty
        // default.
        reportEvent(
            StringDecoder.decode(
                encoded = ""
            ),
            StringDecoder.decode(
                encoded = ""
            )
        )

        onBackPressed()
    }


    private fun submitFaceTask(params: MakeParams) {

        // Marks the start of the job for the elapsed time reported on back press.
        startTimeMillis = System.currentTimeMillis()

        //提交换脸任务
        VideoChangeFaceHelper.start(
            this,
            RequestTaskParams(
                activityId = params.materialBean.activityId ?: "",
                innerMaterialId = params.materialBean.videoNo ?: "",
                materialId = params.materialBean.materialId ?: "",
                modelCode = when (functionScene) {
                    // The model code follows functionScene; any other scene, UNKNOWN included,
                    // uses the video face-change code.
                    FunctionScene.VIDEO_FACE_CHANGE -> SceneStrings.videoFaceChange()
                    FunctionScene.IMG_FACE_CHANGE -> SceneStrings.imgFaceChange()
                    FunctionScene.PORTRAIT_DRIVER -> SceneStrings.portraitDriver()
                    else -> SceneStrings.videoFaceChange()
                }
            ),
            params.pictureBean,
            functionScene,
            object : SubmitTaskCallback {
                override fun onSubmitted(response: SubmitTaskBean) {

                    // nextInt's upper bound is exclusive, so the factor is 100..299. With
                    // processTime 30 and a factor of 200, the bar animates over 6000.
                    val progressTime = Random.nextInt(100, 300)
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).startAnimation(
                        response.processTime * progressTime
                    )

                    // takeTime here is the server's processTime, not a measured duration.
                    reportEvent(
                        buttonTitle = StringDecoder.decode(
                            encoded = ""
                        ),
                        unlockType = params.materialBean.unlockType().des,
                        materialId = params.materialBean.videoNo ?: "",
                        takeTime = response.processTime.toString(),
                        otherparams1 = params.materialBean.name ?: ""
                    )
                }

                override fun onFinished(response: FaceTaskVideoInfo) {
                    onMakeComplete(params, response)
                }

                // Shows the server message when there is one, else a decoded fallback text. The
                // screen then closes with no retry.
                override fun onError(error: TaskError) {
                    if (!TextUtils.isEmpty(error.message)) {
                        ToastUtils.showShort(error.message)
                    } else {
                        ToastUtils.showShort(StringDecoder.decode(encoded = ""))
                    }

                    finish()
                }
            }
        )
    }


    /**
     * Runs when the task reports its finished video. It records usage and consumes a free use on
     * every completion, then picks the exit route.
     */
    private fun onMakeComplete(params: MakeParams, response: FaceTaskVideoInfo) {

        Tag.log(
            StringDecoder.decode(
                encoded = ""
            )
        )

        val bean = params.materialBean

        saveEffectsParams(bean)

        SpecialEffectsModuleHelper.consumeFreeUse()

        // Only a guest in the guide takes the download path. The return keeps that path from also
        // reaching navigateToResult below.
        if (!UserManager.isLogin()) {
            when (businessScene) {
                BusinessScene.FIRST_MAKE_GUIDE -> {
                    Tag.log(
                        StringDecoder.decode(
                            encoded = ""
                        )
                    )
                    downloadVideo(
                        params,
                        response
                    )
                    return
                }

                else -> {

                }
            }
        }

        Tag.log(
            StringDecoder.decode(
                encoded = ""
            )
        )

        // Opens the result page first, then closes this screen so back from the result does not
        // come here.
        navigateToResult(
            params,
            response
        )
        finish()
    }


    /**
     * Records usage for functionScene and reports unlock details built from the material and
     * scene.
     */
    private fun saveEffectsParams(bean: MaterialBean) {
        SpecialEffectsModuleHelper.recordUsage(functionScene)

        SpecialEffectsModuleHelper.reportUnlockDetail(
            MakeEffectsExtParams().apply {
                this.bean =
                    bean

                // Category name of EffectsDetailAct's current material list, or an empty string
                // when there is none.
                objectId =
                    EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""

                activityEnter =
                    bean.videoNo ?: ""

                eventType =
                    SceneHelper.sceneName(functionScene)

                scene =
                    functionScene

                algExpName =
                    bean.name ?: ""
            }
        )
    }


    private fun downloadVideo(
        params: MakeParams,
        response: FaceTaskVideoInfo
    ) {

        // Builds the target path from the app's external files subfolder, a separator and a
        // decoded name.
        val targetPath = getExternalFilesDir(
            StringDecoder.decode(
                encoded = ""
            )
        )?.absolutePath + File.separator + StringDecoder.decode(
            encoded = ""
        )

        val file = File(targetPath)
        // Removes any earlier file at that path before downloading.
        if (file.exists()) file.delete()
        // 发起请求
        scopeNetLife {
            Get<File>(
                response.videoUrl
            ) {
                setDownloadFileName(StringDecoder.decode(encoded = ""))
                setDownloadDir(targetPath)
            }.await()

            showVipGate(
                params,
                response
            )

        }
            .catch {
                // On failure the user gets a toast, a log line is written and the screen closes
                // without reaching the result page.
                ToastUtils.showShort(
                    StringDecoder.decode(
                        encoded = ""
                    )
                )
                Tag.log(
                    StringDecoder.decode(
                        encoded = ""
                    )
                )
                finish()
            }
    }


    /**
     * Shows the VIP grant dialog after the guide download. onFinish continues to the result page;
     * close drops the result and opens MainActivity.
     */
    private fun showVipGate(
        params: MakeParams,
        response: FaceTaskVideoInfo
    ) {
        VipDialogHelper.showGrant(
            this,
            VipViewCommon.GrantParams(
                if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
                    VipViewCommon.GrantScene.FIRST_LAUNCH
                } else {
                    VipViewCommon.GrantScene.UNKNOWN
                },
                FunctionScene.UNKNOWN,
                params.materialBean
            ),
            object : Disposable {
                override fun onFinish() {
                    navigateToResult(
                        params,
                        response
                    )
                    finish()
                }

                override fun close() {
                    MainActivity.start(this@MakingAct)
                    finish()
                }
            }
        )
    }


    /**
     * Starts MakeResultAct with the remote videoUrl, not the downloaded file. mediaPath is filled
     * with the current category name.
     */
    private fun navigateToResult(
        params: MakeParams,
        response: FaceTaskVideoInfo
    ) {
        MakeResultAct.start(
            this,
            MakeResultAct.MediaSource().apply {
                bean =
                    params.materialBean

                mediaPath =
                    EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
            },
            response.videoUrl,
            functionScene,
            businessScene
        )
    }


    /**
     * Shared analytics helper; every argument defaults to an empty string so callers pass only
     * what they know.
     */
    private fun reportEvent(
        eventName: String = "",
        buttonTitle: String = "",
        unlockType: String = "",
        materialId: String = "",
        takeTime: String = "",
        otherparams1: String = "",
    ) {
        // moduleTitle depends on whether this is the guide. The page name, vip level and scene
        // name and code are filled here for every event.
        EventTracker.report(
            StringDecoder.decode(
                encoded = ""
            ),
            EventTracker.buildEvent(
                eventName =
                    eventName,
                moduleTitle =
                    when (businessScene) {
                        BusinessScene.FIRST_MAKE_GUIDE -> {
                            StringDecoder.decode(
                                encoded = ""
                            )
                        }

                        else -> {
                            StringDecoder.decode(
                                encoded = ""
                            )
                        }
                    },
                buttonTitle =
                    buttonTitle,
                pageName =
                    EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: "",
                pageTitle =
                    StringDecoder.decode(
                        encoded = ""
                    ),
                viplevel =
                    UserManager.vipLevel().code,
                activityEnter =
                    materialId,
                faceplusCategoryName =
                    SceneHelper.sceneName(functionScene),
                unlockType =
                    unlockType,
                taketime =
                    takeTime,
                otherparams1 =
                    otherparams1,
                face_category =
                    SceneHelper.sceneCode(functionScene)
            )
        )
    }

}
