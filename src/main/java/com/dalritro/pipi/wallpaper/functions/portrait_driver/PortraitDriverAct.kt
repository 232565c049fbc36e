/*
 * Shows PortraitDriverFragment inside the flContainer view of this activity's layout, and its
 * companion object lets callers open the screen from any Context.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

/**
 * ------------------------------------------------------------------------
 * <p>
 * 说明
 * 照片会动
 * ------------------------------------------------------------------------
 */
class PortraitDriverAct : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, PortraitDriverAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The layout must contain the flContainer view that the fragment is placed into.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_portrait_driver
    }

    override fun initListener() {
        super.initListener()
        // replace removes any fragment already in flContainer, and commit schedules the change
        // rather than applying it at once.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.flContainer, PortraitDriverFragment())
        transaction.commit()
    }
}
