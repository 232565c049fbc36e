/*
 * Wraps a WebView, inflated from a layout, inside a RelativeLayout, configures it at construction,
 * and sends the back key to page history. Construction inflates first, then configures, then
 * registers key handling. The key callbacks and the public methods all go through the nullable
 * webView field, so each does nothing, or returns false, when the layout lacks that view.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.DebugConfig

class SmartWebView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs), View.OnKeyListener, ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * Set only by inflateLayout; stays null if the inflated layout has no view with that id.
     */
    var webView: WebView? = null

    /**
     * Order matters: setupWebView reads webView, which is null until inflateLayout runs, so
     * swapping them would skip all configuration.
     */
    init {

        // 初始化布局
        inflateLayout()

        // 初始化WebView
        setupWebView()

        // 支持按键操作
        registerKeyListener()
    }

    private fun registerKeyListener() {
        // From API 28, the unhandled-key listener gets keys that no other view consumed; older
        // versions fall back to a plain key listener on this layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(
                this,
                this
            )
        } else {
            setOnKeyListener(this)
        }
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        if (event == null) return false
        // While history exists, a back press is consumed on both down and up, but navigation runs
        // only on ACTION_UP, so one press goes back exactly one page; with no history it returns
        // false and the event passes on.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (event.action == KeyEvent.ACTION_UP) goBack()
            true
        } else {
            false
        }
    }

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.let { view ->
            view.webViewClient =
                createWebViewClient()

            view.webChromeClient = createChromeClient()
            view.settings.applySettings()
            // This switch is static and affects every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(DebugConfig.isDebug())
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    private fun WebSettings.applySettings() {
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportZoom(true)
        builtInZoomControls = true
        displayZoomControls = false
        loadsImagesAutomatically = true
        cacheMode = WebSettings.LOAD_DEFAULT
        setSupportMultipleWindows(false)
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJsInterface(`object`: Any, name: String) {
        webView?.addJavascriptInterface(`object`, name)
    }

    fun goBack() {
        webView?.goBack()
    }

    fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }
}
