/*
 * Shows the cartoon feature's detail screen, whose close button finishes it. Its set button opens
 * a media picker, and the picked item is passed on to the execution screen. Cancelling the picker
 * does nothing and leaves this screen showing.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.activity_cartoon_change_detail.*

import unnamed.MediaPickCallback
import unnamed.MediaPicker

/**
 * 文件描述： 卡通变化详情
 *
 */
class CartoonChangeDetailAct : BaseActivity() {

    companion object {
        /**
         * 打开卡通
         *
         * @param context
         */
        fun start(context: Context) {
            // Launched without extras, so nothing needs to be read back from the intent.
            val flag = Intent(context, CartoonChangeDetailAct::class.java)
            context.startActivity(flag)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cartoon_change_detail

    override fun initData() {
        super.initData()
        ivClose.setOnClickListener {
            finish()
        }
        ivSet.setOnClickListener {
            // The page tag is built from an empty string, and the anonymous callback refers back
            // to this activity.
            MediaPicker.pickMedia(this, MediaPicker.PickOptions(pageTag = PageTag("")), object : MediaPickCallback {
                override fun onPicked(media: LocalMedia) {
                    // The picked media is handed to CartoonChangeExecAct through its intent extra.
                    // This screen is not finished, so it stays underneath.
                    CartoonChangeExecAct.start(this@CartoonChangeDetailAct, media)
                }

                override fun cancel() {}
            })
        }
    }
}
