/*
 * Opens the video category screen from the main activity when invoked. The intent carries two
 * extras, one with a string value and one with a boolean set to true, and is made explicit before
 * being started from the activity.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import unnamed.StringDecryptor

internal class OpenVideoCategoryAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        openVideoCategory()
    }

    private fun openVideoCategory() {
        val intent = Intent()
        intent.putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        intent.putExtra(StringDecryptor.decrypt("", ""), true)
        // setClass makes the intent explicit, so it starts VideoCategoryActivity directly rather
        // than being resolved by action.
        intent.setClass(activity, VideoCategoryActivity::class.java)
        activity.startActivity(intent)
    }
}
