/*
 * Shows a swipeable detail page for the face-swap templates passed in the launching Intent, with
 * one FuseFaceDetailFragment per template in a ViewPager. initData checks the list and start
 * index, builds every fragment with only its template id, and jumps to the start page. Each page
 * selection updates the title, rearms the next-template hint animation, and reuses or requests
 * details for the two neighbouring pages. Details arrive through the view model's videoDetail
 * LiveData, where the observer sends each one to the previous, next or current slot by comparing
 * its id with the three stored ids. Responses are kept by page index in responseCache, and a
 * fragment receives its detail only once it is added and reports isPageReady.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LongSparseArray
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieDrawable
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.ToastUtils2
import unnamed.PrefsStore
import unnamed.ScreenHelper
import unnamed.StringUtils2
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

/**
 * 换脸模板详情：
 * - 采用 ViewPager + Fragment 布局，滑动切换到相邻模板视频。
 * - 缓存并预加载相邻模板的 [VideoDetailResponse]，通过 `setVideoDetailOrId()` 传递给 Fragment。
 */
class FuseFaceDetailActivity : BaseVBActivity<ActivityFuseFaceDetailBinding, FuseFaceDetailActivityVM>() {

    /** ViewPager 适配器 */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /** 当前显示的模板索引 */
    private var currentIndex = 0

    /** 当前页面模板的详情 */
    private var currentResponse: VideoDetailResponse? = null
    /**
     * Id that the observer compares incoming details against to spot the current page's response;
     * set from the intent list and again on each page selection.
     */
    private var currentTemplateId: String? = null

    /** 当前页面模板前1页的详情 */
    private var prevResponse: VideoDetailResponse? = null
    /**
     * Id of the template one page before the current one, or null on the first page, so that only
     * that template's response fills the previous slot.
     */
    private var prevTemplateId: String? = null

    /** 当前页面模板后1页的详情 */
    private var nextResponse: VideoDetailResponse? = null
    /**
     * Id of the template one page after the current one, or null on the last page.
     */
    private var nextTemplateId: String? = null

    /** 来源标签 */
    private var sourceTag: String? = null

    /** 引导已显示标志 */
    private var guideShown = false

    /** 视图缓存 */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Message code for the delayed start of the next-template hint; it is removed before each
     * re-send, so at most one is pending.
     */
    private val autoPlayWhat = 1000
    /**
     * Bound to the main looper, so playNextTemplateAnimation runs on the UI thread; onDestroy
     * clears all its messages.
     */
    private val handler = object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == autoPlayWhat) {
               playNextTemplateAnimation()
            }
        }
    }

    /**
     * 模板列表数据结构
     */
    private var templateItems: ArrayList<VideoTemplateItem> =
        ArrayList()

    /**
     * Details keyed by page index (as Long), not by template id; written by cacheResponse, read on
     * page selection, and never cleared here.
     */
    private var responseCache = LongSparseArray<VideoDetailResponse>()

    /**
     * Passed unchanged to each fragment; -1 when the extra is missing.
     */
    private var sourceType = -1

    override fun initData() {
        // A missing index extra yields -1, which fails the range check below and takes the error
        // path.
        currentIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        sourceType = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        sourceTag = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

        // 模板列表有效性检查
        val list = intent.getSerializableExtra(StringDecoder.decode("", ""))
        // Only a non-empty list with the index inside it is accepted; for example, size 5 with
        // index 5 is rejected. Element types are not checked, so the cast relies on the caller
        // sending VideoTemplateItem objects.
        if (list is ArrayList<*> && list.isNotEmpty() && currentIndex >= 0 && currentIndex < list.size) {
            @Suppress("UNCHECKED_CAST")
            templateItems = list as ArrayList<VideoTemplateItem>
            currentTemplateId = templateItems[currentIndex].templateId

            val templateName =
                templateItems[currentIndex].templateName
            setToolbarTitle(templateName)
        } else {
            // Posted, so the toast shows after setup returns; the early return leaves the pager
            // without an adapter.
            binding.root.post { showTemplateError() }
            return
        }

        ScreenHelper.setupToolbar(this@FuseFaceDetailActivity, binding.tbToolbar, false)

        // 初始化 ViewPager 和 Adapter
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Each fragment starts with only its template id and a null detail; full details are
        // pushed later through setVideoDetailOrId once they are loaded.
        templateItems.forEachIndexed {index, item ->
            val templateName = item.templateName ?: ""
            val fragment = FuseFaceDetailFragment.newInstance(
                sourceTag,
                sourceType,
                index
            )
            fragment.setVideoDetailOrId(item.templateId, null)
            pagerAdapter?.addFragment(fragment, templateName)
        }
        binding.vpTemplateDetail.let {
            // Keeps up to three pages alive on each side, so the neighbour fragments targeted by
            // loadPrevDetail and loadNextDetail are usually already added.
            it.offscreenPageLimit = 3 //左右最多缓存3页
            it.adapter = pagerAdapter
            it.overScrollMode = View.OVER_SCROLL_NEVER
            // The listener is attached before currentItem is set, so a page change caused by the
            // start index goes through onPageSelected and starts the neighbour loads.
            it.setOnPageChangeListener(pageChangeListener)
            it.currentItem = currentIndex
        }
    }

    override fun initListeners() {
        // 设置顶部 ActionBar
        setSupportActionBar(binding.tbToolbar)
        binding.tbToolbar.setNavigationOnClickListener {
            finish()
        }

        // Branches are tried in the order previous, next, current, so a response whose id matches
        // an earlier slot never reaches a later one. A response that matches none of the three
        // ids, such as one that arrives after the user has swiped on, is dropped.
        viewModel.videoDetail.observe(this@FuseFaceDetailActivity) {
            if (it.videoTemplateId == prevTemplateId) {//前1页的数据
                prevResponse = it
                prevTemplateId = it.videoTemplateId
                loadPrevDetail(it)
            } else if (it.videoTemplateId == nextTemplateId) {//后1页的数据
                nextResponse = it
                nextTemplateId = it.videoTemplateId
                loadNextDetail(it)
            } else if (it.videoTemplateId == currentTemplateId) {//当前页面的数据
                currentResponse = it
                currentTemplateId = it.videoTemplateId
                // Keeps getItem and the size comparison below inside the template list.
                if (currentIndex < 0 || currentIndex >= templateItems.size) {
                    return@observe
                }

                // 更新标题
                val templateName = if (StringUtils2.isEmpty(it.name)) {
                    getString(R.string.app_name)
                } else {
                    it.name
                }
                setToolbarTitle(templateName)

                cacheResponse(currentIndex, it)

                val fragment = pagerAdapter?.getItem(currentIndex)
                // Only an attached, ready fragment gets the detail now; otherwise it stays in
                // currentResponse and the cache.
                if (fragment is FuseFaceDetailFragment && fragment.isAdded && fragment.isPageReady()) {
                    fragment.setVideoDetailOrId(currentTemplateId, currentResponse)
                }
                // Every page except the last shows the looping hint and schedules it to play after
                // 6 seconds; removing the pending message first restarts the wait instead of
                // stacking messages. With 4 templates, indexes 0 to 2 show it and index 3 hides
                // it.
                if (currentIndex < templateItems.size - 1) {//最后一个视频没有下个视频了
                    binding.lavNextTemplate.visibility = View.VISIBLE
                    binding.lavNextTemplate.imageAssetsFolder = StringDecoder.decode("", "")
                    binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                    binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                    handler.removeMessages(autoPlayWhat)
                    handler.sendEmptyMessageDelayed(autoPlayWhat, 6000L)
                } else {
                    binding.lavNextTemplate.visibility = View.INVISIBLE
                    handler.removeMessages(autoPlayWhat)
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            flymeOSStatusBarFontColor(R.color.black)
            statusBarDarkFont(true)
            transparentStatusBar()
            keyboardEnable(true)
            init()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards request code 1026 to the fragment of the visible page with null data, so that
        // fragment reacts to the result without any intent extras.
        if(requestCode == 1026 && resultCode == RESULT_OK) {
            val fragment = pagerAdapter?.getItem(currentIndex)
            fragment?.onActivityResult(1026, RESULT_OK, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending auto-play message so the handler cannot touch the binding after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        // Reports only when the tracker has info to send.
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.track(
                StringDecoder.decode("", ""),
                it
            )
        }
    }

    private fun setToolbarTitle(title: String?) {
        // Looks the title view up inside the toolbar on each call; if the layout has no such view,
        // the title is not set.
        binding.tbToolbar.findViewById<TextView>(com.zenriza.show.R.id.tv_toolbar_title)?.let {
            it.text = title
        }
    }

    private fun playNextTemplateAnimation() {
        binding.lavNextTemplate.playAnimation()
    }

    /**
     * 展示模板错误 Toast。
     */
    private fun showTemplateError() {
        ToastUtils2.show(getString(R.string.toast_template_error), this)
    }

    /**
     * 判断是否为特殊视频
     */
    private fun isSpecialVideo(data: VideoDetailResponse?): Boolean {
        // Null data gives false, because both comparisons against a null videoType fail.
        return (data?.videoType == 2
                || data?.videoType == 3)
    }

    /**
     * Maps videoType 2 or 3 to 3, and everything else, including null data, to 1.
     */
    private fun getDetailType(data: VideoDetailResponse?): Int {
        return if(isSpecialVideo(data)) 3 else 1
    }

    /**
     * 页面切换监听：加载新的详情及相邻页面的详情。
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Runs while resting on the last page. The toast appears only when the last page was
            // just selected and the pager has already settled there, which means the user is
            // dragging past the end. Clearing atLast limits it to one toast per arrival.
            if(position >= templateItems.size -1 && positionOffset == 0f) {
                if(atLast && settledAtLast) {
                    ToastUtils2.show(StringDecoder.decode("", ""), this@FuseFaceDetailActivity)
                    atLast = false
                }
            }
        }
        // Updated only in the idle scroll state, so it turns true after the pager has come to rest
        // on the last page.
        private var settledAtLast = false
        private var atLast = false

        override fun onPageSelected(position: Int) {
            // Set before the range check, so reaching the last page arms the end-of-list toast.
            atLast = position == templateItems.size -1
            if (position < 0 || position >= templateItems.size) return

            val templateName =  templateItems[position].templateName
            currentTemplateId =  templateItems[position].templateId.orEmpty()
            currentIndex = position
            setToolbarTitle(templateName)

            val response = responseCache.get(currentIndex.toLong())

            if (currentIndex < templateItems.size -1) {//最后一个视频没有下个视频了
                binding.lavNextTemplate.visibility = View.VISIBLE
                binding.lavNextTemplate.imageAssetsFolder = StringDecoder.decode("", "")
                binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                handler.removeMessages(autoPlayWhat)
                handler.sendEmptyMessageDelayed(autoPlayWhat, 6000L)
            } else {
                binding.lavNextTemplate.visibility = View.INVISIBLE
                handler.removeMessages(autoPlayWhat)
            }

            // For each neighbour, a cached detail goes straight to its fragment; otherwise a load
            // is requested and the observer delivers it later. Selecting page 2 of 5 sets
            // prevTemplateId to item 1's id and nextTemplateId to item 3's id.
            if (position - 1 >= 0) { //该页面模板前1页的详情
                prevTemplateId = templateItems[position - 1].templateId
                val prevDetail = getCachedResponse(position - 1)
                if (prevDetail != null) {
                    prevResponse = prevDetail
                    loadPrevDetail(prevDetail)
                } else if (StringUtils2.isNotEmpty(prevTemplateId)) {
                    viewModel.loadVideoDetail(prevTemplateId)
                }
            } else {//没有前1页的详情啦
                // A null id here means no later response can match the previous slot.
                prevTemplateId = null
                prevResponse = null
            }
            if (position + 1 < templateItems.size) { //该页面模板后1页的详情
                nextTemplateId = templateItems[position + 1].templateId
                val nextDetail = getCachedResponse(position + 1)
                if (nextDetail != null) {
                    nextResponse = nextDetail
                    loadNextDetail(nextDetail)
                } else if (StringUtils2.isNotEmpty(nextTemplateId)){
                    viewModel.loadVideoDetail(nextTemplateId)
                }
            } else {//没有后1页的详情啦
                nextTemplateId = null
                nextResponse = null
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            if(state == ViewPager.SCROLL_STATE_IDLE) {
                settledAtLast = currentIndex == templateItems.size - 1
            }
        }
    }



    /**
     * 展示拖动引导。
     */
    private fun showGuide() {
        // Shows the guide only while the preference flag is still true (default true), then writes
        // false so it does not appear again.
        if (!PrefsStore.getBoolean(StringDecoder.decode("", ""), true)) return
        // Requires a next page to swipe to; with 3 templates, only indexes 0 and 1 pass.
        if (currentIndex < 0 || currentIndex >= templateItems.size-1) return //最后一项不需要显示引导

        if (guideShown) return

        PrefsStore.putBoolean(StringDecoder.decode("", ""), false)
        binding.flGuide.visibility = View.VISIBLE
        // Tapping the overlay stops the guided pager scroll and hides the overlay early.
        binding.flGuide.setOnClickListener {
            binding.vpTemplateDetail.stopGuideScroll()
            binding.lavGuide.clearAnimation()
            binding.flGuide.visibility = View.GONE
        }
        // 播放一次性引导动画
        binding.lavGuide.imageAssetsFolder = StringDecoder.decode("", "")
        binding.lavGuide.setAnimation(StringDecoder.decode("", ""))
        // Hides the overlay once the animation reaches its final frame.
        binding.lavGuide.addAnimatorUpdateListener {
            if(it.animatedFraction == 1f) {
                binding.flGuide.visibility = View.GONE
            }
        }
        binding.lavGuide.playAnimation()

        // 延迟开始引导滑动
        binding.root.postDelayed({
            binding.vpTemplateDetail.startGuideScroll()
        }, 175)
    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only views that are found get cached, so a missing id is looked up again on every call;
     * clearViewCache empties the map.
     */
    override fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Caches and pushes nextResponse at currentIndex + 1. Both callers assign nextResponse just
     * before the call, so it holds the same detail as the parameter.
     */
    private fun loadNextDetail(response: VideoDetailResponse) {
        val index = currentIndex + 1
        if (index < templateItems.size) {
            nextResponse?.let {
                cacheResponse(index = index, response = it)
                val fragment = pagerAdapter?.getItem(index)
                if (fragment is FuseFaceDetailFragment) {
                    if (fragment.isAdded && fragment.isPageReady()) {
                        fragment.setVideoDetailOrId(
                            nextTemplateId,
                            nextResponse
                        )
                    }
                }
            }
        }
    }

    /**
     * Mirrors loadNextDetail for the page before. The detail is stored at currentIndex - 1 and
     * handed over only if that fragment is added and ready; otherwise the cache supplies it on a
     * later page selection.
     */
    private fun loadPrevDetail(response: VideoDetailResponse) {
        val index = currentIndex - 1
        if (index >= 0 ) {
            prevResponse?.let {
                cacheResponse(index = index, response = it)
                val fragment = pagerAdapter?.getItem(index)
                if (fragment is FuseFaceDetailFragment) {
                    if (fragment.isAdded && fragment.isPageReady()) {
                        fragment.setVideoDetailOrId(
                            prevTemplateId,
                            prevResponse
                        )
                    }
                }
            }
        }
    }

    /**
     * Overwrites any earlier detail stored for the same index.
     */
    private fun cacheResponse(index: Int, response: VideoDetailResponse) {
        responseCache.put(index.toLong(),response)
    }

    private fun getCachedResponse(index: Int): VideoDetailResponse? {
        // Checks the key first, so an absent index returns null explicitly.
        return if (responseCache.indexOfKey(index.toLong()) >= 0) {
            responseCache.get(index.toLong())
        } else {
            null
        }
    }
}
