/*
 * Shows a web page in a WebView under a title bar with back and close buttons. `launch` packs a
 * title and an optional URL into intent extras, and `initWebView` reads them back. It then wires a
 * `JsBridge` and both clients, and loads the URL after the view model adds phone parameters.
 * `PageWebViewClient` routes each navigation either to an external app or into the same WebView.
 * The back button walks WebView history before leaving the screen.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCommonWebBinding
import com.quaronia.finevideo.vm.CommonWebVM
import unnamed.AdLogger
import unnamed.JsBridge
import unnamed.PageTracker
import unnamed.StringDecoder

/**
 * description 通用web
 */
class CommonWebActivity : BaseVBActivity<ActivityCommonWebBinding, CommonWebVM>() {

    /**
     * Created on the first `initWebView` call and reused after that, so a repeat call does not
     * replace the bridge.
     */
    var jsBridge: JsBridge? = null
    val chromeClient: WebChromeClient = TitleChromeClient()
    val webViewClient: WebViewClient = PageWebViewClient()

    companion object Launcher {
        /** The same calls, for callers that reach them through `launcher`. */
        val launcher get() = this

        @JvmField
        val TAG: String = StringDecoder.decode("", "")

        // `url` may be null; it is stored under its own extra key, and `initWebView` reads both
        // keys back.
        fun launch(activity: Activity, title: String, url: String? = null) {
            activity.run {
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), title)
                intent.putExtra(StringDecoder.decode("", ""), url)
                intent.setClass(this, CommonWebActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initWebView() {
        PageTracker(this)
        val title = intent.getStringExtra(StringDecoder.decode("", ""))
        val url = intent.getStringExtra(StringDecoder.decode("", ""))
        getBinding().tvTitle.text = title
        if (jsBridge == null) {
            jsBridge = JsBridge(this, getBinding().wbH5)
        }
        // The interface is registered before `loadUrl` so that page scripts can reach it from the
        // first load.
        getBinding().wbH5.addJavascriptInterface(jsBridge!!, StringDecoder.decode("", ""))
        getBinding().wbH5.webChromeClient = chromeClient
        getBinding().wbH5.webViewClient = webViewClient
        getViewModel().url = getViewModel().appendPhoneParams(url)
        // The `!!` requires `appendPhoneParams` to return non-null, even when the extra was
        // absent.
        val pageUrl = getViewModel().url!!
        getBinding().wbH5.loadUrl(pageUrl)
    }

    override fun bindClickListeners() {
        getBinding().ivBack.setOnClickListener {
            navigateBack()
        }
        getBinding().ivClose.setOnClickListener {
            finish()
        }
    }

    /**
     * After the activity finishes, the view model reports, and then the keyboard is hidden from
     * the root view's window.
     */
    override fun finish() {
        super.finish()
        getViewModel().reportServiceDialog()
        hideKeyboard()
    }

    fun hideKeyboard() {
        val imm: InputMethodManager =
            getSystemService(StringDecoder.decode("", "")) as InputMethodManager
        imm.hideSoftInputFromWindow(getBinding().root.windowToken, 0)
    }

    /**
     * Each tap steps back one WebView history entry, and the screen only closes once that history
     * is empty.
     */
    override fun navigateBack() {
        if (getBinding().wbH5.canGoBack()) {
            getBinding().wbH5.goBack()
        } else {
            super.navigateBack()
        }
    }

    private inner class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            getBinding().tvTitle.text = title
        }
    }

    private inner class PageWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The close button appears only when there is history. For example, after one followed
            // link it is visible; on the first page it is gone.
            getBinding().ivClose.visibility = if (view?.canGoBack() == true) View.VISIBLE else View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView handle an empty URL itself.
            if (TextUtils.isEmpty(url)) {
                return false
            }
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url)
            // Every non-empty URL ends in one of the three branches below, and each returns true,
            // so the WebView never navigates on its own.
            return when {
                // A failed launch is only printed, and the URL is still treated as handled.
                url.contains(StringDecoder.decode("", "")) -> {
                    val uri = Uri.parse(url)
                    val intent = Intent(StringDecoder.decode("", ""), uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    true
                }

                // URLs that match neither prefix go to an external app. If the URL also contains
                // the third marker, the WebView steps back so that the page which triggered it is
                // shown again.
                !url.startsWith(StringDecoder.decode("", "")) && !url.startsWith(StringDecoder.decode("", "")) -> {
                    //调用第三方应用
                    val intent = Intent(StringDecoder.decode("", ""), Uri.parse(url))
                    // 设置flag
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    if (url.contains(StringDecoder.decode("", ""))) {
                        getBinding().wbH5.goBack()
                    }
                    true
                }

                else -> {
                    // All other URLs load in this same WebView, which adds them to its back
                    // history.
                    view.loadUrl(url)
                    true
                }
            }
        }
    }
}
