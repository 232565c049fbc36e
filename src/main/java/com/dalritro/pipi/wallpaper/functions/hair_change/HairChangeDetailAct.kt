/*
 * Shows a looping preview animation that matches the chosen gender and starts the hair-change flow
 * from a picked photo. Gender is never held by the activity: each read and write goes through
 * SpecialEffectsModuleHelper. initView asks for a gender when none is set, then builds the
 * preview; initData wires close, gender toggle and two picker buttons. A picked face is handed,
 * with the gender and page tag, to HairChangeExecAct. Screen start, close, toggle and picking each
 * report a tracking event carrying user type, page info and gender.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlinx.android.synthetic.main.activity_hair_change_detail.*

import unnamed.Callback2
import unnamed.CompositionLoader
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.PageTagReader
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * Desc: 换发型
 */
class HairChangeDetailAct  : BaseActivity() {
    companion object {
        // --- 防重复点击 ---
        private val debounceKey = StringDecoder.decode("")

        /**
         * 启动界面
         */
        fun launch(originContext: Context, pageTag: PageTag) {
            // The caller's page tag is attached to the intent so it travels with the launch; a
            // non-Activity context would need FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            val intent = Intent(originContext, HairChangeDetailAct::class.java)
            PageTagReader.putPageTag(intent, pageTag)
            originContext.startActivity(intent)
        }
    }

    // 选择的性别保存在 SpecialEffectsModuleHelper 中
    private var gender: GenderEnum
        get() = SpecialEffectsModuleHelper.getGender()
        set(value) {
            // Writes straight through; because the getter re-reads the helper each time, no copy
            // here can go stale.
            SpecialEffectsModuleHelper.saveGender(value)
        }

    override fun initView() {
        super.initView()
        // Only UNKNOWN opens the dialog, so the preview waits for a real choice instead of falling
        // into the non-BOY branch of refreshPreview.
        if (gender == GenderEnum.UNKNOWN){
            GenderSelectDialog.show(this,object : Callback2<GenderEnum>{
                override fun call(t: GenderEnum) {
                    // Saved before refreshing because refreshPreview reads gender back through the
                    // helper.
                    gender = t
                    refreshPreview()
                }

            })
        } else {
            refreshPreview()

        }

    }

    override fun initData() {
        super.initData()
        ivClose.setOnClickListener {
            // The close event is sent before finish() so it still has the current gender and page
            // info.
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.createParams(
                operName = StringDecoder.decode("") ,
                entranceName = StringDecoder.decode(""),
                positionName = StringDecoder.decode(""),
                locationName = StringDecoder.decode(""),
                userType =   (UserManager.currentUserType().code),
                pageName = pageTag?.info.orEmpty() ,
                sex = gender.code.toString()
            )
            )
            finish()
        }
        ivChangeGender.setOnClickListener {
            // BOY becomes GIRL; GIRL or any other value becomes BOY. Since the event below runs
            // after this, it reports the new gender.
            gender = if (gender == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY
            refreshPreview()

            //埋点
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.createParams(
                operName = StringDecoder.decode("") ,
                entranceName = StringDecoder.decode(""),
                positionName = StringDecoder.decode(""),
                locationName = StringDecoder.decode(""),
                userType =   (UserManager.currentUserType().code),
                    pageName = pageTag?.info.orEmpty(),
                sex = gender.code.toString()
            )
            )
        }
        // The settings icon and the big image share one picker, and so one debounce window.
        ivSet.setOnClickListener {
            pickMedia()
        }
        ivImage.setOnClickListener {
            pickMedia()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_detail
    }

    override fun initListener() {
        super.initListener()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the flag to true on every creation, so once this screen has opened it stays true.
        SPUtils.getInstance().put(StringDecoder.decode(""),true)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again when returning from the picker or exec screen, so the view event
        // repeats on each return.
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.createParams(
            operName = StringDecoder.decode("") ,
            entranceName = StringDecoder.decode(""),
            positionName = "",
            locationName = StringDecoder.decode(""),
            userType =   (UserManager.currentUserType().code),
            pageName = pageTag?.info.orEmpty() ,

            sex = gender.code.toString()
        )
        )
    }

    /**
     * Rebuilds both the toggle icon and the big animation for the current gender; the animation
     * file and its image folder share one gender-specific root.
     */
    private fun refreshPreview(){
        //性别切换按钮
        ImageLoader.with(this).load(if (gender == GenderEnum.BOY) R.mipmap.img_hair_change_detail_gender_0 else R.mipmap.img_hair_change_detail_gender_1).into(ivChangeGender)
        // BOY takes one suffix; every other value takes the other.
        var rootPath = StringDecoder.decode("") + if (gender == GenderEnum.BOY) StringDecoder.decode("") else StringDecoder.decode("")
        var imgFile = rootPath + StringDecoder.decode("")
        var dataFolder = rootPath + StringDecoder.decode("")

        // The composition loads asynchronously; the view is updated only in the listener, once it
        // is ready.
        CompositionLoader.fromAsset(this,imgFile)
            .addListener {
                //刷新界面大图
                ivImage.setImageAssetsFolder(dataFolder)
                // The image folder is set before the composition so its image layers resolve from
                // the matching gender's folder.
                ivImage.setComposition(it)
                ivImage.setRepeatCount(LottieDrawable.INFINITE)
                // Resetting progress to 0 restarts the loop from the first frame after each gender
                // switch.
                ivImage.setProgress(0f)
                ivImage.playAnimation()
            }
    }

    private fun pickMedia() {
        // The key is shared through the companion, so a second tap within 800 ms is dropped even
        // when it comes from the other view.
        if (DebouncingUtils.isValid(debounceKey, 800)) {
            //埋点
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.createParams(
                operName = StringDecoder.decode("") ,
                entranceName = StringDecoder.decode(""),
                positionName = StringDecoder.decode(""),
                locationName = StringDecoder.decode(""),
                userType =   (UserManager.currentUserType().code),
                    pageName = pageTag?.info.orEmpty(),
                sex = gender.code.toString()
            )
            )
            // Passes a fresh MaterialBean and the hair-change scene to the face selector.
            SpecialEffectsModuleHelper.openFaceSelector(
                this@HairChangeDetailAct, MaterialBean(),
                FunctionScene.HAIR_CHANGE,
                1,
                object : SpecialEffectsModuleHelper.MediaPickCallback {
                    // Gender is read when the photo arrives, not when the picker opened; a null
                    // page tag is replaced with a new PageTag.
                    override fun onMediaSelected(media: LocalMedia) {
                        //进入换发型
                        HairChangeExecAct.start(this@HairChangeDetailAct,media,gender, pageTag ?: PageTag(""))
                    }
                    // Cancelling leaves the user on this preview with nothing changed.
                    override fun onCancel() {}
                })
        }
    }

}
