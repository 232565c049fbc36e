package com.brimelor.wallpaper.base.constants

import android.util.Log

/** The app's log: every message goes to logcat under one tag. */
object Tag {
    private const val TAG = "pipi"

    @JvmStatic
    fun log(value: String?) {
        Log.d(TAG, value.toString())
    }

    @JvmStatic
    fun d(message: String?) = log(message)

    @JvmStatic
    fun debug(message: String?) = log(message)

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.toString())
    }
}
