/*
 * Base activity that runs a fixed setup sequence in onCreate, applies the status bar colour and
 * light mode on every start, and tracks itself in a shared companion list whose last entry is
 * treated as the top activity. Subclasses supply the layout and override the empty hooks, and
 * resumed mirrors the pause and resume state.
 */
package com.brimelor.wallpaper.base

abstract class BaseActivity : androidx.appcompat.app.AppCompatActivity() {
    var resumed: Boolean = false
    var pageTag: com.brimelor.wallpaper.base.bean.PageTag? = null
    private val viewCache = mutableMapOf<Int, android.view.View>()

    private fun updateStatusBar() {
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, getStatusBarColor())
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (isStackEnabled()) {
            activities.add(this)
        }
        // Read before setContentView and the init hooks, so those hooks can already use pageTag.
        pageTag = unnamed.PageTagReader.read(intent)
        setContentView(getLayoutId())
        initView()
        initListener()
        initData()
        afterInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed unconditionally; if this activity was never added, the list is left unchanged.
        activities.remove(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar is reapplied each time the activity comes back
        // into view.
        updateStatusBar()
    }

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initData() {

    }

    open fun afterInit() {

    }

    abstract fun getLayoutId(): Int

    open fun getStatusBarColor(): Int {
        return 0
    }

    open fun isStatusBarLightMode(): Boolean {
        return true
    }

    fun isStackEnabled(): Boolean {
        return true
    }

    open fun isSwipeEnabled(): Boolean {
        return true
    }

    open fun findCachedView(id: Int): android.view.View? {
        // Found views are cached by id; a missing view returns null without being cached, so a
        // later call looks it up again.
        return viewCache.getOrPut(id) { findViewById<android.view.View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        private var activities: ArrayList<android.app.Activity> = ArrayList()

        fun setActivities(activities: ArrayList<android.app.Activity>) {
            Companion.activities = activities
        }

        fun getActivities(): ArrayList<android.app.Activity> {
            return activities
        }

        fun getTopActivity(): android.app.Activity? {
            // The last element is the most recently added activity; returns null when the list is
            // empty.
            return if (activities.isNotEmpty()) activities[activities.size - 1] else null
        }
    }
}
