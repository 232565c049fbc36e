package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** Carries the page a screen was opened from in the screen's intent. */
object PageTagReader {
    private val KEY = StringDecoder.decode("")

    @JvmStatic
    fun read(intent: Intent?): PageTag? = intent?.getSerializableExtra(KEY) as? PageTag

    @JvmStatic
    fun putPageTag(intent: Intent, pageTag: PageTag?) {
        intent.putExtra(KEY, pageTag)
    }
}
