/*
 * Shows an expression collection with one tab per category. A category id from the intent drives a
 * sort-list request through DiyPresenter. The result arrives in onDataResult, which builds a
 * fragment pager and tab layout and preselects the tab whose id matches the id read in initData.
 * Separately, non-VIP users get a floating ad taken from a cached AdResponse, and loadHoverAd sets
 * up its image, click handling and exposure tracking. Tab selections and ad clicks are reported to
 * SensorTracker.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.DiySortItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment

import kotlinx.android.synthetic.main.activity_expression_collection.*

import unnamed.DiyContract
import unnamed.ImageLoader2
import unnamed.ImageRequests
import unnamed.ImageUrlHelper
import unnamed.KeywordContract
import unnamed.PrefsStore
import unnamed.SensorTracker
import unnamed.StringDecoder
import unnamed.VipManager
import unnamed.hasMarker

/**
 *
 *  表情合集页面
 */
class ExpressionCollectionActivity : BaseActivity(), DiyContract.View, ViewPager.OnPageChangeListener,
    KeywordContract.View, View.OnClickListener {

    /**
     * Created fresh in setupViewPager; stays null until a non-empty category list arrives.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * First entry of the cached floating-ad list, read again by the click handlers; stays null for
     * VIP users or when no ad is cached.
     */
    private var hoverAd: AdInfo? = null

    /**
     * Tab to select once the pager is built; stays 0 when no category id matches selectedId.
     */
    private var selectedIndex = 0
    /**
     * Categories in response order; onPageSelected looks up names here by pager position.
     */
    private val sortItems = arrayListOf<DiySortItem>()
    /**
     * Category id read from the intent in initData; it must be set before the sort-list result
     * arrives so setupViewPager can match it.
     */
    private var selectedId: String? = ""

    private val diyPresenter by lazy {
        DiyPresenter()
    }

    override fun getLayoutId() = R.layout.activity_expression_collection

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2F)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getSensorEventId() = getString(R.string.sensor_event_id_expression_collection)

    override fun getSensorTitle() = getString(R.string.sensor_title_expression_collection)

    /**
     * Uses the intent's name extra when present; otherwise falls back to the fixed title resource.
     */
    override fun getPageTitle(): String? {
        val name = intent.getStringExtra(StringDecoder.decode("", ""))
        return if (name.isEmptyString()) getString(R.string.title_expression_collection) else name
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Read before the request is sent, so the preselection target is already known when the
        // result comes back.
        selectedId = intent.getStringExtra(StringDecoder.decode("", ""))
        initDiyPresenter()
        loadHoverAd()
    }

    private fun loadHoverAd() {
        val data = PrefsStore.getObject(StringDecoder.decode("", ""))
        // Skips the ad for VIP users, and also when the cached object is missing or is not an
        // AdResponse.
        if (!VipManager.isVip() && data != null && data is AdResponse) {
            val adResponse = data
            // 悬浮广告位数据
            if (adResponse.emojiClassifyHover.isNotEmptyList() && adResponse.emojiClassifyHover[0] != null) {
                hoverAd = adResponse.emojiClassifyHover[0] as AdInfo
                loadHoverImage(adResponse.emojiClassifyHover[0] as AdInfo, iv_hover_ad)
                // A tap runs the ad action, then 500 ms later reloads the ad image into the same
                // view.
                iv_hover_ad.setOnClickListener {
                    handleAdClick(hoverAd)
                    it.postDelayed({
                        hoverAd?.let { hoverAd ->
                            loadHoverImage(hoverAd, iv_hover_ad)
                        }
                    }, 500)
                }
                hoverAd?.let { hoverAd ->
                    // 神策广告位展示
                    SensorTracker.trackAdExposure(
                        getSensorTitle(),
                        hoverAd.adName,
                        1,
                        hoverAd.redirectType,
                        hoverAd.redirectUrl,
                        34,
                        hoverAd.id
                    )
                }
            }
        }
    }

    private fun initDiyPresenter() {
        // 模板分类数据请求
        if (!diyPresenter.isAttached()) {
            diyPresenter.attachView(this)
        }
        val classifyId = intent.getStringExtra(StringDecoder.decode("", ""))
        diyPresenter.requestSortList(
            classifyId
        )
    }

    override fun onDataResult(tag: Int, data: IHttpResult<*>) {
        // 分类列表结果
        if (tag == 1003) {
            val sortResponse = data.data as DiySortResponse
            // An empty list leaves the pager unbuilt; each non-empty result appends to sortItems
            // and builds a new adapter.
            if (sortResponse.list.isNotEmptyList()) {
                sortItems.addAll(sortResponse.list)
                setupViewPager()
            }
        }
    }

    override fun onSignInResult(`in`: IHttpResultSignIn<*>) {

    }

    private fun setupViewPager() {
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Keeps every page alive off screen. For example, with 5 categories the limit is 4, so
        // switching tabs does not recreate fragments.
        val maxIndex = if (sortItems.isNotEmptyList()) sortItems.size - 1 else 1
        vp_video_list.offscreenPageLimit = maxIndex
        sortItems.forEachIndexed { index, diySortItem ->
            if (selectedId.isNotEmptyString() && (diySortItem.id == selectedId)) {
                selectedIndex = index
            }
            // Categories with an empty name get no page or tab.
            if (diySortItem.name.isNotEmptyString()) {
                pagerAdapter?.addFragment(
                    ExpressionListFragment.newInstance(
                        diySortItem.id.toString(),
                        diySortItem.name!!
                    ),
                    diySortItem.name!!
                )
            }
        }
        vp_video_list.adapter = pagerAdapter
        vp_video_list.addOnPageChangeListener(this)
        tab_layout.apply {
            setupWithViewPager(vp_video_list)
            // Selection happens only after setupWithViewPager, because tabs exist only once the
            // pager is linked; the null check covers an index past the tab count.
            if (tabCount > 0 && getTabAt(selectedIndex) != null) {
                getTabAt(selectedIndex)!!.select()
            }
        }
    }

    private fun loadHoverImage(adInfo: AdInfo, imageView: ImageView) {
        val imageUrl = ImageUrlHelper
            .pickUrl(adInfo.picUrlList, adInfo.picUrl)
        if (imageUrl.isNotEmptyString()) {
            // URLs containing the marker load through ImageRequests without cropping; all others
            // are center-cropped with a grey placeholder.
            if (imageUrl!!.hasMarker(StringDecoder.decode("", ""))) {
                ImageRequests.with(this)
                    .load(imageUrl)
                    .into(imageView)
            } else {
                ImageLoader2.instance
                    .loadCenterCropPlaceholder(
                        getCurrentContext(),
                        imageUrl,
                        imageView,
                        0,
                        R.color.color_9e9e9e
                    )
            }
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs the same ad action as the floating ad's own listener, and also records a click event
     * for the current hoverAd.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenriza.show.R.id.iv_hover_ad -> {
                handleAdClick(hoverAd)
                SensorTracker.trackAdClick(
                    getSensorTitle(),
                    hoverAd?.adName,
                    hoverAd!!.redirectType,
                    0,
                    hoverAd?.redirectUrl,
                    24,
                    hoverAd?.id
                )
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Reports the category name and a 1-based position, so the first tab is reported as 1.
        SensorTracker.trackTabSelected(5, sortItems.get(position).name, position + 1)
    }

    override fun onKeywordSubmit(keyword: String) {
        showMessage(keyword)
    }

}
