/*
 * Opens settings-related destinations from any Context: the settings screen by class name, the
 * agreement and privacy pages via IntentLauncher.openUrl, and the system share sheet. It also
 * clears the caches; the other names are aliases.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 设置相关入口：设置页、用户协议和隐私政策网页、清缓存、分享本 App
 */
object SettingActivityLauncher {
    /** 设置页（SettingActivityNew），按类名打开 */
    private const val SETTING_ACTIVITY = "com.quaronia.finevideo.module.setting.SettingActivityNew"

    fun launch(context: Context) {
        try {
            // NEW_TASK lets a non-Activity context start the screen. A missing class only prints a
            // stack trace, so callers are not told that it failed.
            context.startActivity(Intent().setClassName(context, SETTING_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun start(context: Context) = launch(context)

    fun openSettings(context: Context) = launch(context)

    fun openUserAgreement(context: Context) = IntentLauncher.openUrl(context, AppInfo.getUserAgreementUrl())

    fun openAgreement(context: Context) = openUserAgreement(context)

    fun openPrivacyPolicy(context: Context) = IntentLauncher.openUrl(context, AppInfo.getPrivacyPolicyUrl())

    fun privacyPolicy(context: Context) = openPrivacyPolicy(context)

    /** 清空内部和外部缓存目录 */
    fun clearCache(context: Context) {
        // listOfNotNull skips externalCacheDir when it is null. The contents of each directory are
        // deleted, but the directories themselves remain.
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    /** 用系统分享面板分享本 App 的名字 */
    fun share(context: Context) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.applicationInfo.loadLabel(context.packageManager).toString())
        // The chooser has no title and also gets NEW_TASK, so it can open from a non-Activity
        // context.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
