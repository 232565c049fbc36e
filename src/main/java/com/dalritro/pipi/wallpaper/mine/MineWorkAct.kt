/*
 * An activity that shows two MineWorkFragment pages in a ViewPager2, linked to a custom tab
 * layout, one page per FunctionScene. initView fills the shared fragments list. initListener hands
 * that list to the adapter and attaches the tab mediator, so the list must be filled before
 * initListener runs. initData wires the close, edit and cover clicks and restyles tabs as the
 * selection changes. Every handler finds the active page by indexing fragments with the selected
 * tab position, and the edit toggle reports to EventTracker before it changes the cover, the
 * swiping, the label and the fragment's edit mode.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventTracker
import unnamed.IntentTagger
import unnamed.SceneHelper
import unnamed.StringDecoder

class MineWorkAct : BaseActivity() {

    /**
     * There are two tab titles, and setupTabView only builds custom views for positions below this
     * size.
     */
    private val tabs by lazy { listOf(StringDecoder.decode(""), StringDecoder.decode("")) }
    /**
     * It is lazy, so the adapter is only created when initListener first touches it.
     */
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }

    companion object {
        fun start(activity: Context) {
            val intent = Intent(activity, MineWorkAct::class.java)
            activity.startActivity(intent)
        }

        /**
         * Reports the close with the current page's scene, using FunctionScene.UNKNOWN when no
         * MineWorkFragment is selected, and then runs onBackPressed, which may also start
         * MainActivity.
         */
        private fun onCloseClicked(act: MineWorkAct, view: View) {
            val fragment = act.getCurrentFragment()
            val scene = fragment?.getScene()
            val finalScene = scene ?: FunctionScene.UNKNOWN
            EventTracker.report(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    moduleId = StringDecoder.decode(""),
                    firstLevel = StringDecoder.decode(""),
                    pageId = StringDecoder.decode(""),
                    subTitle = StringDecoder.decode(""),
                    processId = SceneHelper.getTrackName(finalScene)
                )
            )
            act.onBackPressed()
        }

        /**
         * Returns without reporting anything when no page is selected. One branch hides vCover and
         * turns swiping back on, while the other shows vCover and blocks swiping, so the page
         * cannot change until the toggle is tapped again.
         */
        private fun onEditClicked(act: MineWorkAct, view: View) {
            val fragment = act.getCurrentFragment() ?: return
            val scene = fragment.getScene()
            if (fragment.isEditMode()) {
                EventTracker.report(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        moduleId = StringDecoder.decode(""),
                        firstLevel = StringDecoder.decode(""),
                        pageId = StringDecoder.decode(""),
                        subTitle = StringDecoder.decode(""),
                        processId = SceneHelper.getTrackName(scene)
                    )
                )
                act.findViewById<View>(R.id.vCover).visibility = View.GONE
                act.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                act.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(true)
            } else {
                EventTracker.report(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        moduleId = StringDecoder.decode(""),
                        firstLevel = StringDecoder.decode(""),
                        pageId = StringDecoder.decode(""),
                        subTitle = StringDecoder.decode(""),
                        processId = SceneHelper.getTrackName(scene)
                    )
                )
                act.findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                act.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                act.findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                fragment.setEditMode(false)
            }
        }

        /**
         * The mediator calls this once per page. It builds the tab view, sets its title and stores
         * the position as the view's tag. Position 0 gets the selected styling because ViewPager2
         * starts on the first page.
         */
        private fun setupTabView(act: MineWorkAct, tab: TabLayout.Tab, position: Int) {
            if (position < act.tabs.size) {
                // Inflated without a parent, because assigning it as the tab's customView gives it
                // one.
                val customView = LayoutInflater.from(act).inflate(R.layout.tab_item_mine_work, null)
                val tvTabItem = customView?.rootView?.findViewById<TextView>(R.id.tvTabItem)
                tvTabItem?.text = act.tabs[position]
                customView?.tag = position
                if (position == 0) {
                    tvTabItem?.setTextColor(ContextCompat.getColor(act, R.color.white))
                    customView.rootView.findViewById<View>(R.id.viewSel).visibility =
                        View.VISIBLE
                } else {
                    tvTabItem?.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    customView.rootView.findViewById<View>(R.id.viewSel).visibility =
                        View.GONE
                }
                tab.customView = customView
            }
        }

        /**
         * Runs when the visible vCover is tapped during the blocked state, and the view argument
         * is not read.
         */
        private fun showToast(view: View) {
            ToastUtils.showShort(StringDecoder.decode(""), *arrayOf<Any>())
        }
    }

    /**
     * initView adds exactly two pages, so the index equals the tab position: 0 is video and 1 is
     * image.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * If no tab is selected, TabLayout returns -1, which passes the size check. fragments[-1] then
     * throws, and the catch turns that into null, just as a position of 2 or more returns null.
     */
    private fun getCurrentFragment(): MineWorkFragment? {
        return try {
            val selectedPos =
                findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if (selectedPos >= fragments.size) {
                return null
            }
            val fragment = fragments[selectedPos]
            fragment as? MineWorkFragment
        } catch (e: Exception) {
            null
        }
    }

    /**
     * super runs first, and MainActivity is started afterwards only when IntentTagger recognises
     * the launching intent.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (IntentTagger.isTagged(intent)) {
            MainActivity.start(this@MineWorkAct)
        }
    }

    /**
     * Each time the activity becomes visible, the active page is asked to release resources, the
     * same call that follows a tab selection.
     */
    override fun onStart() {
        super.onStart()
        getCurrentFragment()?.onReleaseResources()
    }


    override fun initView() {
        super.initView()
        // The order here fixes the page order the tabs rely on.
        fragments += MineWorkFragment().apply { setScene(FunctionScene.VIDEO_FACE_CHANGE) }
        fragments += MineWorkFragment().apply { setScene(FunctionScene.IMG_FACE_CHANGE) }
    }

    override fun initData() {
        super.initData()
        val act = this
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked(act, it)
        }
        findViewById<View>(R.id.vCover).setOnClickListener {
            showToast(it)
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            onEditClicked(act, it)
        }
        // Mirrors the styling from setupTabView on every change and skips tabs that have no custom
        // view.
        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(ContextCompat.getColor(act, R.color.white))
                }
                // When this runs the selected position already points at the new tab, so the newly
                // shown page releases its resources.
                getCurrentFragment()?.onReleaseResources()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.apply {
                    findViewById<View>(R.id.viewSel).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(Color.parseColor(StringDecoder.decode("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    /**
     * Public so that other code can show the edit button, and nothing in this class hides it
     * again.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_work
    }

    override fun initListener() {
        super.initListener()
        // fragments has to hold both pages by now, because the adapter receives the list as it is
        // at this point.
        adapter.setFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        val act = this
        // attach calls setupTabView for each adapter position, so the tab labels match the
        // fragment order.
        TabLayoutMediator(
            findViewById<MinAbleTabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            setupTabView(act, tab, position)
        }.attach()
    }
}
