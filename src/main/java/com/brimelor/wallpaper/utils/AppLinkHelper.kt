package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent
import unnamed.StringDecoder

/**
 * 打开分享目标 App（微信、抖音、快手）；未安装时什么也不做
 */
object AppLinkHelper {

    enum class AppInfo(val packageName: String, val appName: String) {
        Wechat(StringDecoder.decode(""), StringDecoder.decode("")),
        DouYin(StringDecoder.decode(""), StringDecoder.decode("")),
        KS(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    fun open(context: Context?, app: AppInfo) {
        val intent = context?.packageManager?.getLaunchIntentForPackage(app.packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openApp(context: Context?, app: AppInfo) = open(context, app)

    fun enterApp(context: Context?, app: AppInfo) = open(context, app)
}
