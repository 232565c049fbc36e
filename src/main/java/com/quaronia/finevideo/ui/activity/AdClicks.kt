package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.quaronia.finevideo.mvp.model.bean.AdInfo

/** Opens where one of the app's own ads leads (its link); nothing when it has none or no app takes it. */
fun Activity.handleAdClick(ad: AdInfo?) {
    val url = ad?.redirectUrl
    if (url.isNullOrEmpty()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
    }
}
