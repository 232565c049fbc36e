package unnamed

import android.content.Intent

/** 给从桌面小部件发出的 Intent 打标记，目标页据此知道返回时要回主页 */
object IntentTagger {
    private val KEY = IntentTagger::class.java.name

    fun tag(intent: Intent): Intent = intent.putExtra(KEY, true)

    fun isTagged(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY, false) ?: false
}
