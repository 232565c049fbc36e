/*
 * Shows a first-use guide for video face change: it plays a guide clip chosen by gender, fetches a
 * material list and keeps the entry whose gender matches the user's. When the user taps make, it
 * opens a face picker and routes the picked media either straight to making or through VIP and ad
 * unlock dialogs. The request in afterInit fills selected, and pickMediaAndMake stops with a toast
 * until that has happened. routeMaterial picks the path, and a closed VIP dialog falls through to
 * the ad dialog, which finishes this screen either way. Tracking events are reported on start, on
 * the make tap and on back.
 */
package com.dalritro.pipi.wallpaper.functions.first_make_guide

import android.content.Context
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.video_player.MyVideoPlayer
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import org.json.JSONObject

import unnamed.AdLoadingDialog
import unnamed.Disposable
import unnamed.EventTracker
import unnamed.HttpRequester
import unnamed.JsonCallbacks
import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.VipDialogHelper

class FirstMakeGuide4VideoFaceChangeAct : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FirstMakeGuide4VideoFaceChangeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created with the activity, started in initListener and released in onDestroy.
     */
    private val videoPlayer = MyVideoPlayer(this)

    /**
     * Null until the material request succeeds with a gender match; pickMediaAndMake reads it.
     */
    private var selected: MaterialBean? = null

    /**
     * Hands the material and the picked media to the making screen, tagged with the face-change
     * function and the first-make-guide business scene.
     */
    private fun starMaking(it: MaterialBean, url: LocalMedia) {
        MakingAct.start(this, it, url, FunctionScene.VIDEO_FACE_CHANGE, BusinessScene.FIRST_MAKE_GUIDE)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_first_make_guide_video_face_change
    }

    override fun afterInit() {
        super.afterInit()
        // On success the list is parsed from one field of the response. On failure, or when the
        // success body is null, the loading dialog is still dismissed and selected stays
        // unchanged.
        HttpRequester().request(object : JsonCallbacks.ResponseCallback {
            override fun onSuccess(res: JSONObject?) {
                AdLoadingDialog.dismiss()
                res?.let {
                    val list = GsonUtils.fromJson<ArrayList<MaterialBean>>(res.optString(StringDecoder.decode("")), GsonUtils.getListType(MaterialBean::class.java))
                    onLoaded(list)
                }
            }

            override fun onFailure(res: JSONObject?) {
                AdLoadingDialog.dismiss()
            }
        })
    }

    private fun onLoaded(data: List<MaterialBean>) {
        val type = UserManager.getGender()
        // Every item is checked, so when several share the user's gender the last one wins; with
        // no match selected stays null.
        data.forEach {
            if (it.gender == type.code)
                selected = it
        }
    }

    private fun routeMaterial(it: MaterialBean, media: LocalMedia) {
        val userManager = UserManager
        // Making starts at once when the user is logged in or a free use remains. Otherwise a
        // non-VIP user whose face-change usage count is zero sees the VIP dialog first, and every
        // other user goes to the ad unlock dialog.
        if (!userManager.isLoggedIn() && !SpecialEffectsModuleHelper.hasFreeUse()) {
            if (!userManager.isVip()) {
                if (SpecialEffectsModuleHelper.getFaceChangeUsageCount() == 0) {// 未使用过vip 直接解锁vip
                    showVipUnlock(it, media)
                } else {// 显示弹窗

                    showAdUnlock(it, media)
                }
            } else {// 显示弹窗
                showAdUnlock(it, media)
            }
        } else {
            starMaking(it, media)
        }

    }

    private fun showVipUnlock(it: MaterialBean, media: LocalMedia) {
        // Unlocking starts making but leaves this screen open; closing the VIP dialog falls back
        // to the ad unlock offer.
        VipDialogHelper.showVipDialog(this, VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.VIDEO_FACE_CHANGE, it), object : Disposable {
            override fun onUnlocked() {
                starMaking(it, media)
            }

            override fun close() {
                super.close()
                showAdUnlock(it, media)
            }
        })
    }

    private fun showAdUnlock(it: MaterialBean, media: LocalMedia) {
        // The category name comes from the detail screen's current material list, or is empty when
        // there is none. Both success and close finish this activity, so the ad path always ends
        // the guide.
        EffectsFaceChangeAdUnlockDialog.show(this, EffectsFaceChangeAdUnlockDialog.Params(it, media, EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: "", FunctionScene.VIDEO_FACE_CHANGE), object : EffectsFaceChangeAdUnlockDialog.Callback {
            override fun onSuccess() {
                starMaking(it, media)
                finish()
            }

            override fun close() {
                finish()
            }
        })
    }

    private fun pickMediaAndMake() {
        if (selected == null) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        // Cancelling the picker does nothing, so the user stays on the guide and can tap make
        // again.
        SpecialEffectsModuleHelper.openFaceSelector(this, selected!!, FunctionScene.VIDEO_FACE_CHANGE, 1, object : SpecialEffectsModuleHelper.MediaPickCallback {
            override fun onMediaSelected(localMedia: LocalMedia) {
                routeMaterial(selected!!, localMedia)
            }

            override fun onCancel() {
            }
        })
    }


    /**
     * Runs each time the activity becomes visible, including returns from the picker or other
     * screens, so this event can be reported more than once per visit.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.report(StringDecoder.decode(""), EventTracker.buildEvent(category = StringDecoder.decode(""), action = StringDecoder.decode(""), source = StringDecoder.decode(""), gender = UserManager.getGender().code))
    }

    override fun initData() {
        super.initData()
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvMake).setOnClickListener {
            EventTracker.report(StringDecoder.decode(""), EventTracker.buildEvent(category = StringDecoder.decode(""), action = StringDecoder.decode(""), page = StringDecoder.decode(""),     gender = UserManager.getGender().code, source = StringDecoder.decode("")))
            pickMediaAndMake()
        }
    }


    /**
     * The event is reported before the default back handling, and the layout's back button routes
     * here too, so both exits are tracked the same way.
     */
    override fun onBackPressed() {
        EventTracker.report(StringDecoder.decode(""), EventTracker.buildEvent(category = StringDecoder.decode(""), action = StringDecoder.decode(""), page = StringDecoder.decode(""),     gender = UserManager.getGender().code, source = StringDecoder.decode("")))
        super.onBackPressed()
    }

    override fun initListener() {
        super.initListener()
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(anim)
        // A boy gender plays the boy clip, and any other gender plays the girl clip.
        val res = if (UserManager.getGender() == GenderEnum.BOY) R.raw.guide_video_boy else R.raw.guide_video_girl
        videoPlayer.playRawResourceView(findViewById<StyledPlayerView>(R.id.surfaceView), res)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release2()
    }


}
