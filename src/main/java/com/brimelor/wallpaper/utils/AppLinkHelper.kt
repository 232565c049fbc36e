/*
 * Opens another installed app by its package name, through the system launch intent.
 */
package com.brimelor.wallpaper.utils

import android.content.Context
import android.content.Intent

/**
 * 打开分享目标 App（微信、抖音、快手）；未安装时什么也不做
 */
object AppLinkHelper {

    enum class AppInfo(val packageName: String, val appName: String) {
        Wechat("com.tencent.mm", "WeChat"),
        DouYin("com.ss.android.ugc.aweme", "Douyin"),
        KS("com.smile.gifmaker", "Kuaishou")
    }

    fun open(context: Context?, app: AppInfo) {
        // With no context, or when the app is not installed or has no launcher entry, the intent
        // is null and nothing happens.
        val intent = context?.packageManager?.getLaunchIntentForPackage(app.packageName) ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openApp(context: Context?, app: AppInfo) = open(context, app)

    fun enterApp(context: Context?, app: AppInfo) = open(context, app)
}
