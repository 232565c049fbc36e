/*
 * Centered hint popup whose single tvSure button just closes it. Creation and dismissal each log a
 * detail event with the scene's name and source, and dismissal also stores true in preferences
 * under tag. The companion's isPermissionGranted reads a preference flag that defaults to false.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView

import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene

import unnamed.StringDecoder
import unnamed.PreferenceUtil
import unnamed.EventTracker
import unnamed.SceneHelper

class ImgSelectHIntDialog(mContext: Context,val scene: FunctionScene) : BaseCenterPopupView(mContext) {
    /**
     * Kept as its own field for the preference write in onDismissed.
     */
    private var context:Context =mContext

    companion object {
        /**
         * Exposes tag to Java callers as a plain static field instead of through a getter.
         */
        @JvmField
        val tag = StringDecoder.decode("")
        /**
         * Returns false when the key has never been written.
         */
        fun isPermissionGranted(context: Context):Boolean  {
           return PreferenceUtil.getBoolean(context, StringDecoder.decode(""),false)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.trackEventDetail(StringDecoder.decode(""), StringDecoder.decode(""), "",SceneHelper.getSceneName(scene),"",SceneHelper.getSceneSource(scene))
    }
    override fun bindListeners() {
        super.bindListeners()
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        // Qualified so that View's own tag property is not picked up
        PreferenceUtil.putBoolean(context, ImgSelectHIntDialog.tag,true)
        EventTracker.trackEventDetail(StringDecoder.decode(""), StringDecoder.decode(""), "",SceneHelper.getSceneName(scene),"",SceneHelper.getSceneSource(scene))
    }
}
