package com.brimelor.wallpaper.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The older screen base: sets the layout, then builds the views and loads the data. */
abstract class BaseOldActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun initData() {}

    open fun isSwipeBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData()
    }
}
