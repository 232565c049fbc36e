/*
 * Routes each launch once the layout is set: if UserManager.isLoggedIn() is true it clears
 * ExtraKeys state, otherwise it forwards the launch intent to MyLauncherActivity, then closes
 * itself either way. A lookup cache maps view ids to views.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R

import java.util.LinkedHashMap

import unnamed.StringDecoder
import unnamed.UserManager
import unnamed.ExtraKeys

class LaunchDispatchAct : AppCompatActivity() {
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private fun dispatchLaunch() {
        if (UserManager.isLoggedIn()) {
            Tag.log(
                StringDecoder.decode("")
            )
            ExtraKeys.clearAll(this)
        } else {
            Tag.log(
                StringDecoder.decode("")
            )
            val launchIntent: Intent = getIntent()
            // Retargeting the received intent passes its action, data and extras on to
            // MyLauncherActivity unchanged.
            launchIntent.setClass(this, MyLauncherActivity::class.java)
            startActivity(launchIntent)
        }
        // Runs on both branches, so this activity never stays on the back stack.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_launch_dispatch)
        dispatchLaunch()
    }

    /**
     * 从缓存获取或查找View
     * @param viewId View的id
     * @return 找到的View，未找到返回null
     */
    fun findCachedView(viewId: Int): View? {
        // Null results are not stored, so a missing id is searched again on every call.
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    /**
     * 清除View缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
