/*
 * Onboarding screen where the user chooses a gender. The continue button saves the checked gender
 * through UserManager, tracks it, then opens FirstMakeAct when the user is not logged in or
 * MainActivity otherwise; the skip button goes straight to MainActivity without saving. Both paths
 * finish this activity, and the back key is ignored.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import kotlinx.android.synthetic.main.activity_gender_select.*
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * @description: 引导页-性别选择页
 */
class GenderSelectAct : BaseActivity() {

    companion object {

        /**
         * 启动方法
         */
        fun start(context: Context) {
            val intent = Intent(context, GenderSelectAct::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Tracks a show event each time the page becomes visible.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""), event = StringDecoder.decode("")
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_gender_select
    }

    override fun initData() {
        super.initData()
        // Skipping leaves the stored gender unchanged.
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
        tvEntrance.setOnClickListener {
            saveGenderAndContinue()
        }
    }

    override fun initListener() {
        super.initListener()

    }

    override fun onBackPressed() {
        //屏蔽返回键
    }

    private fun saveGenderAndContinue() {
        //保存所选性别
        when {
            imgGirl.isChecked -> {
                //女的
                UserManager.setGender(GenderEnum.GIRL)
            }
            imgBoy.isChecked -> {
                //男的
                UserManager.setGender(GenderEnum.BOY)
            }
        }

        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                gender = UserManager.currentGender().code
            )
        )
        // FirstMakeAct later uses the gender saved here to pick its template material.
        if (!UserManager.isLoggedIn()){
            //未登录
            FirstMakeAct.start(this)
        }else{
            //有登录缓存
            MainActivity.start(this)
        }
        finish()
    }

}
