/*
 * Shows a swipeable pager of AI effect templates passed in through the intent, opening at the
 * given position. start packs the list and the position into an Intent, and initData reads them
 * back into the view model, builds one fragment per item and attaches the page listener. The
 * listener keeps the view model's position, current item and tracking info, and the toolbar title,
 * in step with the selected page. It also shows a toast when the user keeps swiping past the last
 * page. Toolbar navigation sends a tracking event before finishing, and results from other
 * activities are passed on to the fragment on the current page.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.AIEffectPreviewDetailFragment
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import unnamed.KvStore
import unnamed.ScreenHelper
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

class AIEffectPreviewDetailActivity :
    BaseVBActivity<ActivityAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {

    var pagerAdapter: FragmentPagerAdapter? = null

    private val mOnPageChangeListener = object : ViewPager.OnPageChangeListener {
        // isAtLastPage is set when a scroll settles on the last page, and isOnLastPage when the
        // last page is selected. Both must be true before the end-of-list toast is shown.
        private var isAtLastPage = false
        private var isOnLastPage = false
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // A positionOffset of 0 means no partial page is showing, so this case fires when a
            // drag cannot move past the final page. Clearing isOnLastPage afterwards limits the
            // toast to one per selection of the last page.
            if (positionOffset == 0f && isAtLastPage && isOnLastPage) {
                // 停在最后一个模板后继续上滑时给出提示
                if (position >= viewModel.classifyItems.size - 1) {
                    ToastUtils2.show(StringDecryptor.decrypt("", ""), this@AIEffectPreviewDetailActivity)
                    isOnLastPage = false
                }
            }
        }

        override fun onPageSelected(position: Int) {
            // This is set before the range check, so an out-of-range position still clears the
            // flag.
            isOnLastPage = position == viewModel.classifyItems.size - 1
            if (position < 0 || position >= viewModel.classifyItems.size) return
            viewModel.position = position
            viewModel.classifyItem = viewModel.classifyItems[position]
            // A missing item or lockType falls back to 0.
            val lockType = viewModel.classifyItem?.lockType ?: 0
            // For example, actionName "Cartoon" with item name "Anime" gives the category
            // "Cartoon-Anime", while an empty item name leaves actionName alone.
            val categoryName = if (StringUtils2.isNotEmpty(viewModel.classifyItem?.name)) {
                "${viewModel.actionName}-${viewModel.classifyItem?.name}"
            } else {
                viewModel.actionName
            }
            val templateName = viewModel.classifyItem?.name ?: ""
            viewModel.trackInfo = AIEffectTrackInfo(
                lockType,
                categoryName,
                viewModel.actionName,
                templateName
            )
            setToolbarTitle(templateName)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // The flag is updated only when scrolling is idle, so it reflects the page the scroll
            // ended on, not a page it passed through.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                isAtLastPage =
                    viewModel.position == viewModel.classifyItems.size - 1
            }
        }
    }

    companion object {
        private val EXTRA_TEMPLATE_LIST = StringDecryptor.decrypt("", "")
        private val EXTRA_POSITION = StringDecryptor.decrypt("", "")
        /**
         * position must lie within infos, because initData indexes the list with it without a
         * check.
         */
        fun start(
            context: Context,
            infos: ArrayList<AIEffectClassifyInfoItem>,
            position: Int
        ) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(EXTRA_TEMPLATE_LIST, infos)
            intent.putExtra(EXTRA_POSITION, position)
            intent.setClass(context, AIEffectPreviewDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        VipManager.markFirstRunDone()
        viewModel.classifyList = intent.getParcelableArrayListExtra(EXTRA_TEMPLATE_LIST)
        viewModel.position = intent.getIntExtra(EXTRA_POSITION, 0)
        // An absent or empty list posts the error toast to run after layout, and returns before
        // any pager setup.
        if (viewModel.classifyList.isNullOrEmpty()) {
            binding.root.post {
                showTemplateError()
            }
            return
        }
        viewModel.classifyItems = viewModel.classifyList ?: ArrayList()
        // The intent position is used here without a range check, so a position outside the list
        // throws.
        setToolbarTitle(viewModel.classifyItems[viewModel.position].name)
        ScreenHelper.applyStatusBarInset(this, binding.tbToolbar, false)
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Fragments are added in list order, so a pager index equals a list index; onPageSelected
        // and onActivityResult rely on this.
        for (item in viewModel.classifyItems) {
            val classifyName = item.name
            val fragment = AIEffectPreviewDetailFragment.newInstance(item)
            pagerAdapter?.addFragment(fragment, classifyName)
        }
        with(binding.vpTemplateDetail) {
            // Up to three pages on each side of the current one are kept alive.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            setOnPageChangeListener(mOnPageChangeListener)
            overScrollMode = View.OVER_SCROLL_NEVER
            // The page is set after the listener is attached, so a page change made here goes
            // through onPageSelected.
            setCurrentItem(viewModel.position)
        }
    }

    override fun initToolbar() {
        setSupportActionBar(binding.tbToolbar)
        binding.tbToolbar.setNavigationOnClickListener {
            val trackInfo = viewModel.trackInfo
            // The event is sent before finish, using the trackInfo of the page last selected.
            VideoEffectTracker.trackEvent(
                StringDecryptor.decrypt("", ""),
                VideoEffectTrackInfo.fromAIEffectTrackInfo(trackInfo),
                null,
            )
            finish()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true).init()
    }

    private fun showTemplateError() {
        ToastUtils2.show(getString(R.string.toast_template_error), this)
    }

    private fun showGuide() {
        // The guide runs at most once. The stored flag defaults to true and is set to false before
        // showing, and the guide is skipped on the last page, where there is nothing further to
        // scroll to.
        val unShow =
            KvStore.getBoolean(StringDecryptor.decrypt("", ""), true)
        if (!unShow) return
        if (viewModel.position < 0 || viewModel.position >= viewModel.classifyItems.size - 1) return
        KvStore.putBoolean(StringDecryptor.decrypt("", ""), false)
        binding.flGuide.visibility = View.VISIBLE
        // Tapping the overlay stops both the guide scroll and the animation, then hides the
        // overlay.
        binding.flGuide.setOnClickListener {
            binding.vpTemplateDetail.stopGuideScroll()
            binding.lavGuide.clearAnimation()
            binding.flGuide.visibility = View.GONE
        }
        binding.lavGuide.setImageAssetsFolder(StringDecryptor.decrypt("", ""))
        binding.lavGuide.setAnimation(StringDecryptor.decrypt("", ""))
        // 监听动画播放结束
        // Listen for the end of the animation
        binding.lavGuide.addAnimatorUpdateListener { animator ->
            if (animator.animatedFraction == 1.0f) {
                binding.flGuide.visibility = View.GONE
            }
        }
        binding.lavGuide.playAnimation()
        binding.root.postDelayed({ binding.vpTemplateDetail.startGuideScroll() }, 175L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment on the current page gets the result, and only while it is added and
        // not detached.
        pagerAdapter?.getItem(viewModel.position)?.let { fragment ->
            if (fragment.isAdded && !fragment.isDetached) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the tracker's current info, if there is any, when the activity is destroyed.
        VideoEffectTracker.currentTrackInfo()?.let {
            VideoEffectTracker.track(
                extra = StringDecryptor.decrypt("", ""),
                info = it
            )
        }
    }

    private fun setToolbarTitle(title: String?) {
        // The title view is looked up by an id from another package's resources; if the toolbar
        // has no such view, the title is left unchanged.
        binding.tbToolbar.findViewById<TextView>(com.zenriza.show.R.id.tv_toolbar_title)?.let {
            it.text = title
        }

    }
}
