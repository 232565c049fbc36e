package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The object the app's web pages reach through JavaScript: they can close the page that shows them. */
class JsBridge(private val activity: Activity, private val webView: WebView) {
    @JavascriptInterface
    fun close() {
        webView.post { activity.finish() }
    }
}
