/*
 * Shows a finished hair-change result image and lets the user save it to the device, open a share
 * app, or go to the hair-style detail page. start() puts the work holder in a companion field and
 * passes the image URL as an intent extra. The lazy imageUrl reads that URL back, and onDestroy
 * clears the holder. Each click except close reports an event through trackShareEvent, which reads
 * the holder's order info. Saving disables the save button and shows a loading popup until the
 * saver calls back.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SaveLoadingDialog
import com.dalritro.pipi.wallpaper.functions.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.MediaSaveListener
import unnamed.MediaSaver
import unnamed.OrderInfo
import unnamed.PopupBuilder
import unnamed.StringDecoder

class HairChangeMakeResultAct : BaseActivity() {

    companion object {

        /**
         * Shared through the companion. It is set by start before launch and nulled in onDestroy,
         * so trackShareEvent sends nothing outside that span.
         */
        var workHolder: WorkHolder? = null


        /**
         * Launch through here so the holder is set before the activity reads it. The URL travels
         * as an intent extra under a decoded key.
         */
        fun start(context: Context, dataHolder: WorkHolder, imageUrl: String) {
            workHolder = dataHolder
            context.startActivity(Intent(context, HairChangeMakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), imageUrl)
            })
        }

    }

    /**
     * Read once, on first access. A missing extra becomes an empty string, which is handed to the
     * loader and saver as is.
     */
    private val imageUrl: String by lazy { intent.getStringExtra(StringDecoder.decode("")).orEmpty() }

    /**
     * Mutable box for the order info. trackShareEvent uses it only when it is a MineWorkBean.
     */
    class WorkHolder {
        var data: OrderInfo? = null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drop the shared holder so the order data is not kept after the page is gone.
        workHolder = null
    }



    override fun getLayoutId(): Int = R.layout.activity_hair_change_make_result

    override fun onStart() {
        super.onStart()
        // Sends an event each time the page becomes visible, including on return from a share app.
        trackShareEvent("", StringDecoder.decode(""))
    }

    override fun initData() {
        super.initData()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick() }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatShareClick() }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouyinShareClick() }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsShareClick() }
        findViewById<LinearLayout>(R.id.llMain).setOnClickListener { onMainClick() }
        findViewById<LinearLayout>(R.id.llSave).setOnClickListener { onSaveClick() }
    }

    override fun initListener() {
        super.initListener()

        val iv = findViewById<ImageView>(R.id.imageView)

        // Shows the result image from the URL passed in by start.
        ImageLoader.with(this).newRequest().load(imageUrl).into(iv)
    }


    /**
     * 跳转发型详情页
     */
    private fun onMainClick() {
        trackShareEvent(StringDecoder.decode(""))
        HairChangeDetailAct.launch(this, PageTag(StringDecoder.decode("")))
    }

    /**
     * 返回
     */
    private fun onCloseClick() {
        finish()
    }

    /**
     * 抖音分享
     */
    private fun onDouyinShareClick() {
        // Each share button sends an event with its own channel, then opens the target app through
        // AppLinkHelper. No image is handed over here.
        trackShareEvent(StringDecoder.decode(""), channel = StringDecoder.decode(""))
        AppLinkHelper.enterApp(this, AppLinkHelper.AppInfo.DouYin)
    }

    /**
     * 快手分享
     */
    private fun onKsShareClick() {
        trackShareEvent(StringDecoder.decode(""), channel = StringDecoder.decode(""))
        AppLinkHelper.enterApp(this, AppLinkHelper.AppInfo.KS)
    }

    /**
     * 微信分享
     */
    private fun onWechatShareClick() {
        trackShareEvent(StringDecoder.decode(""), channel = StringDecoder.decode(""))
        AppLinkHelper.enterApp(this, AppLinkHelper.AppInfo.Wechat)
    }

    /**
     * 保存图片
     */
    private fun onSaveClick() {
        trackShareEvent(StringDecoder.decode(""))
        val el = findViewById<LinearLayout>(R.id.llSave)
        // Disabled so repeated taps cannot start overlapping saves. Both callbacks enable it
        // again.
        el.isEnabled = false
        val saveLoadingPopup = SaveLoadingDialog(this@HairChangeMakeResultAct)
        // Touching outside does not close this popup, so it stays until a save callback dismisses
        // it.
        PopupBuilder.Builder(this@HairChangeMakeResultAct).dismissOnTouchOutside(false).asCustom(saveLoadingPopup).show()

        MediaSaver.saveImage(this@HairChangeMakeResultAct, imageUrl, object :
            MediaSaveListener {
            override fun onFail(message: MediaSaveError) {
                el.isEnabled = true
                saveLoadingPopup.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
            }

            override fun onSuccess() {

                el.isEnabled = true
                saveLoadingPopup.dismiss()
                // The dialog reports an int: 0 and 1 each send their own event, and any other
                // value sends nothing.
                val msp = MakeResultSaveSuccessDialog(this@HairChangeMakeResultAct, Callback2 {
                    when (it) {
                        0 -> trackShareEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                        1 -> trackShareEvent(StringDecoder.decode(""))
                    }
                })

                PopupBuilder.Builder(this@HairChangeMakeResultAct).asCustom(msp).show()
            }


        })
    }

    /**
     * 上报埋点事件
     */
    private fun trackShareEvent(
        elementName: String,
        shareTo: String = StringDecoder.decode(""),
        channel: String = ""
    ) {
        // Returns silently when there is no holder, no data, or data of another type, so no event
        // is sent.
        val data = workHolder?.data as? MineWorkBean ?: return
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""), StringDecoder.decode(""), elementName, shareTo, materialId = data.materialId.orEmpty(), shareChannel = channel))
    }
}
