package com.quaronia.finevideo.ui.activity

import android.content.Intent
import com.quaronia.finevideo.base.BaseActivity

/** The template and emoji screens' title and navigation steps on the finevideo base screen. */
fun BaseActivity.updateTitle(text: String?) {
    if (!text.isNullOrEmpty()) title = text
}

/** The screen's title: [text], or [fallback] when it is empty. */
fun BaseActivity.initTitleBar(text: String?, fallback: String) {
    title = if (text.isNullOrEmpty()) fallback else text
}

fun BaseActivity.updateToolbar(text: String?, fallback: String) = initTitleBar(text, fallback)

/** The colour of the status bar over the title. */
fun BaseActivity.setTitleBarColor(color: Int) {
    window.statusBarColor = color
}

fun BaseActivity.launch(intent: Intent) = startActivity(intent)

fun BaseActivity.launchWithFinish(intent: Intent, finishSelf: Boolean) = navigate(intent, finishSelf)

/** Opens a screen whose answer comes back to this one. */
fun BaseActivity.startForResult(intent: Intent) = startActivityForResult(intent, REQUEST_FOR_RESULT)

/** Ends the screen's work before it answers (the waiting dialog goes). */
fun BaseActivity.prepareFinish() = hideLoading()

private const val REQUEST_FOR_RESULT = 1016
