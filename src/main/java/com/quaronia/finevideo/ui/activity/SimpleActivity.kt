/*
 * Hosts a single CantFindCreationFragment in the fl_simple container, under a white status bar
 * with dark icons. The page title comes from an intent extra and falls back to the app name when
 * the extra is absent, while both analytics hooks return null.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import unnamed.StringDecoder

/**
 * <pre>
 *     desc   : 简单的Activity展示界面
 * </pre>
 */
@SensorsDataIgnoreTrackAppViewScreen
class SimpleActivity : BaseActivity() {

    override fun getPageTitle(): String? {
        val title = intent.getStringExtra(StringDecoder.decode("", ""))
        // Only a missing extra falls back to the app name; any string that is sent is used as the
        // title unchanged.
        return if (title == null) {
            getString(R.string.app_name)
        } else {
            title
        }
    }

    override fun getSensorTitle(): String? {
        return null
    }

    override fun getSensorEventId(): String? {
        return null
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_simple
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A new fragment instance is created and loaded into fl_simple each time initViews runs.
        val fragment = CantFindCreationFragment.newInstance()
        loadFragment(R.id.fl_simple, fragment)
    }
}
