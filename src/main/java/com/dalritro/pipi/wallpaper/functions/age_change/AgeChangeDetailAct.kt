/*
 * Shows the intro screen for age change in one of two directions. The direction is an int extra
 * set by launch. Tapping the set view opens an image picker, and the chosen image goes to
 * AgeChangeExecAct together with the direction, while the close view finishes the screen. The page
 * view and each tap send a tracking event through open. Each event is tagged with the direction,
 * which open reads straight from the intent, so it does not depend on actionType having been set
 * yet.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct.Type
import kotlinx.android.synthetic.main.activity_age_change_detail.*
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.LoadListener
import unnamed.MediaPickCallback
import unnamed.MediaPicker2
import unnamed.StringDecoder

class AgeChangeDetailAct : BaseActivity() {

    /**
     * Starts as young and keeps that value when the extra is absent.
     */
    private var actionType = Type.CHANGE_TO_YOUNG.code

    override fun getLayoutId(): Int {
        return R.layout.activity_age_change_detail
    }

    override fun initView() {
        super.initView()
        // Records the page-view event as the views are set up.
        open("", sortedTags = StringDecoder.decode(""))
    }

    override fun initData() {
        super.initData()
        ivSet.setOnClickListener {
            open(targetValue = StringDecoder.decode(""))
            // The picker's scene and page tag check actionType when tapped, not when the listener
            // is attached.
            MediaPicker2.pickImage(
                context = this@AgeChangeDetailAct,
                request = MediaPicker2.PickRequest(
                    functionScene = if (actionType == Type.CHANGE_TO_OLD.code) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG,
                    pageTag = if (actionType == Type.CHANGE_TO_OLD.code) PageTag(StringDecoder.decode("")) else PageTag(StringDecoder.decode(""))
                ),
                callback = object : MediaPickCallback {
                    override fun onSelected(media: LocalMedia) {
                        // The direction passed on is read again from the intent, with young as the
                        // fallback.
                        AgeChangeExecAct.start(
                            this@AgeChangeDetailAct,
                            media,
                            Type.fromCode(
                                intent.getIntExtra(
                                    StringDecoder.decode(""),
                                    Type.CHANGE_TO_YOUNG.code
                                )
                            )
                        )
                    }

                    // Cancelling the picker does nothing, so the user stays on this screen.
                    override fun cancel() {

                    }
                })
        }
        ivClose.setOnClickListener {
            open(targetValue = StringDecoder.decode(""))
            finish()
        }
    }

    override fun initListener() {
        super.initListener()

        // Any code other than old's, including a missing extra, counts as young here and for the
        // background below.
        actionType = intent.getIntExtra(StringDecoder.decode(""), Type.CHANGE_TO_YOUNG.code)
        ImageLoader.with(this)
            .load(
                if (actionType == Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
            )
            .listener(LoadListener())
            .into(ivBg)
    }

    private fun open(
        targetValue: String,
        targetName: String = StringDecoder.decode(""),
        sortedTags: String = StringDecoder.decode("")
    ) {
        // Only the old code picks the first value; everything else, including a missing extra,
        // picks the second.
        val code = if (intent.getIntExtra(StringDecoder.decode(""), Type.CHANGE_TO_YOUNG.code) == Type.CHANGE_TO_OLD.code) StringDecoder.decode("") else StringDecoder.decode("")
        EventTracker.track(
            StringDecoder.decode(""), EventTracker.buildParams(
                targetPage = StringDecoder.decode(""),
                targetName = targetName,
                targetValue = targetValue,
                sortedTags = sortedTags,
                拓展字段 = code
            )
        )
    }

    companion object Launcher {
        /**
         * Stores type.code as an extra. The activity reads it back in initListener, in open and
         * when handing off a picked image.
         */
        fun launch(context: Context, type: Type) {
            val intent = Intent(context, AgeChangeDetailAct::class.java)
            intent.putExtra(StringDecoder.decode(""), type.code)
            context.startActivity(intent)
        }
    }
}
