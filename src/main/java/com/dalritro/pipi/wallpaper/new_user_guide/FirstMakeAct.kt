/*
 * Onboarding screen that loads template materials, picks one matching the user's stored gender,
 * plays its video, and lets the user start a face-change make or skip to the main screen.
 * afterInit requests the material list, and its success callback parses it and hands it to
 * onMaterialsLoaded, which stores the choice in selectedMaterial and starts playback. The make
 * button reads selectedMaterial, opens the media picker and passes the picked media with the
 * material to MakingAct; while no material is loaded it just shows a toast. The back key is
 * swallowed, so the page is left through its two buttons.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_first_make.*
import org.json.JSONObject
import unnamed.AdLoadingDialog
import unnamed.EventTracker
import unnamed.HttpRequester
import unnamed.JsonCallbacks
import unnamed.MediaPickCallback
import unnamed.MediaPicker2
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * @description: 引导页-视频换脸教程页
 */
class FirstMakeAct : BaseActivity() {

    companion object {
        /**
         * 启动方法
         */
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Set only by onMaterialsLoaded when the list is non-empty; stays null until a successful
     * request returns at least one item, which startMake checks.
     */
    private var selectedMaterial = null as MaterialBean?

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player that was built at construction and started in onMaterialsLoaded.
        videoPlayer.release2()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs every time the page becomes visible again, so returning from the picker or
        // MakingAct tracks another show event.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), event = StringDecoder.decode("")
            )
        )
    }

    /**
     * One player shared by playback in onMaterialsLoaded and release in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this, 1f)

    override fun afterInit() {
        super.afterInit()
        //加模板
        AdLoadingDialog.show()
        val requester = HttpRequester()
        requester.request(object : JsonCallbacks.JsonCallback {
            override fun onSuccess(obj: JSONObject?) {
                AdLoadingDialog.dismiss()
                // A null body is ignored: no video plays and selectedMaterial stays null.
                if (obj != null){//这里兼容容错
                    // The list is parsed from one string field of the response as a JSON array of
                    // MaterialBean; orEmpty turns a null parse result into an empty list.
                    val list = GsonUtils.fromJson<ArrayList<MaterialBean>>(obj.optString(StringDecoder.decode("")), GsonUtils.getListType(MaterialBean::class.java))
                    onMaterialsLoaded(list.orEmpty())
                }
            }

            // On failure nothing is loaded, so the make button only shows a toast.
            override fun onFailure(obj: JSONObject?) {
                AdLoadingDialog.dismiss()
            }

        })
    }

    private fun pickLocalMedia(callback: (LocalMedia) -> Unit) {
        // The request carries the first-make scene; cancel is empty, so the user simply stays on
        // this page.
        MediaPicker2.pick(
            this,
            MediaPicker2.PickRequest(
                FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, PageTag("")
            ), object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    callback(media)
                }

                override fun cancel() {
                }
            })
    }

    private fun onMaterialsLoaded(list: List<MaterialBean>) {
        //性别匹配
        val bean = if (list.size > 0) {
            // Example: gender code 2 and list genders [1, 2, 2] give idx 1, the second item; with
            // no match idx is -1 and the first item is used.
            val idx = list.indexOfFirst { it.gender == UserManager.currentGender().code }
            val matched: MaterialBean? = list[if (idx < 0) 0 else idx]
            selectedMaterial = matched
            matched
        } else {
            null
        }

        //加载模板视频
        val videoUrl = bean?.videoUrl
        // Playback starts only when the chosen bean has a video URL; otherwise the dialog is
        // dismissed below.
        val success = if (videoUrl != null) {
            Tag.log(StringDecoder.decode("") + videoUrl)
            videoPlayer.playUrl(playerView,videoUrl)
            true
        } else {
            false
        }
        //没有可播放的视频时关闭加载框
        if (!success){
            AdLoadingDialog.dismiss()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_make
    }

    override fun initData() {
        super.initData()
        tvMake.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            startMake()
        }
        tvPass.setOnClickListener {
            //跳过
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            )
            MainActivity.start(this)
            finish()
        }
    }

    private fun startMake(){
        if (selectedMaterial == null){
            ToastUtils.showShort(StringDecoder.decode(""))
        }else{
            pickLocalMedia {
                // This activity is not finished here, so it stays underneath MakingAct.
                MakingAct.start(this, selectedMaterial!!, it,FunctionScene.VIDEO_FACE_CHANGE,BusinessScene.FIRST_MAKE_GUIDE)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Starts the pulsing scale animation on the make button and reveals the skip button.
        val animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim)
        tvMake.startAnimation(animation)
        tvPass.visibility = View.VISIBLE
    }

    /**
     * Empty body, so the back key does nothing.
     */
    override fun onBackPressed() {
        //屏蔽返回键
    }

}
