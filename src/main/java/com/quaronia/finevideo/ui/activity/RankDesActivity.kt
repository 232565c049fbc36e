/*
 * Shows one ranking list of video templates, chosen by a type string taken from the launching
 * intent. The type picks the banner, title, description and text color, and the presenter loads
 * the list on start and on each pull-to-refresh, with results coming back through
 * onRankDataReceived. Each received list either creates the adapter or replaces its data, and is
 * also copied into a list of VideoTemplateItem kept for the detail screen. A child click on a row
 * finds that row in the copied list, opens VideoDetailActivity with the whole list, the index and
 * the adapter's theme, then records the click.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.RankPresenter
import com.quaronia.finevideo.ui.adapter.RankDetailsAdapter
import com.quaronia.finevideo.utils.DateTimeUtils
import kotlinx.android.synthetic.main.activity_rank.*
import unnamed.RefreshCallbacks
import unnamed.RefreshLayout
import unnamed.RefreshListener
import unnamed.ScreenHelper
import unnamed.SensorTracker
import unnamed.StringDecoder
import unnamed.VideoEffectTracker
import kotlin.math.abs

class RankDesActivity : BaseActivity(), RefreshCallbacks.OnRefreshListener, RefreshListener,
    BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set from the intent extra in initViews and compared against the companion type strings by
     * every banner, title, description and color lookup; both load calls require it to be
     * non-null.
     */
    var rankType: String? = null
    var adapter: RankDetailsAdapter? = null

    /**
     * Mirrors the last non-empty list shown, one VideoTemplateItem per row in the same order; it
     * is rebuilt on each showRankList call that has data and passed whole to the detail screen.
     */
    private var templateItems: ArrayList<VideoTemplateItem> = arrayListOf()

    override fun getSensorEventId(): String? {
        // Reads the type from the intent rather than from rankType, so it does not depend on
        // initViews having run; any type other than hot, month or history falls back to the fast
        // event id.
        return when (intent.getStringExtra(StringDecoder.decode("", ""))) {
            hotType -> getString(R.string.sensor_event_id_rank_hot)
            monthType -> getString(R.string.sensor_event_id_discovery_month)
            historyType -> getString(R.string.sensor_event_id_discovery_history)
            else -> getString(R.string.sensor_event_id_discovery_fast)
        }
    }

    override fun getPageTitle(): String? {
        return null
    }

    private fun getCategoryDesc(): String {
        // Month has no branch here, unlike the analytics mappings, so month and any unknown type
        // take the else branch, which prefixes the current date.
        return when (rankType) {
            historyType ->
                StringDecoder.decode("", "")
            hotType ->
                StringDecoder.decode("", "")

            fastType ->
                StringDecoder.decode("", "")

            else -> DateTimeUtils.getCurrentDate() + StringDecoder.decode("", "")
        }
    }

    override fun getSensorTitle(): String? {
        // Uses the same intent lookup and fallback order as getSensorEventId, but maps to
        // analytics titles.
        return when (intent.getStringExtra(StringDecoder.decode("", ""))) {
            hotType -> getString(R.string.sensor_title_rank_title_host)
            monthType -> getString(R.string.sensor_title_discovery_month)
            historyType -> getString(R.string.sensor_title_discovery_share)
            else -> getString(R.string.sensor_title_discovery_fast)
        }
    }

    private fun getCategoryTitle(): String {
        // Feeds both the header title and the toolbar title; month and unknown types again fall to
        // the date-prefixed else branch.
        return when (rankType) {
            historyType ->
                StringDecoder.decode("", "")
            hotType ->
                StringDecoder.decode("", "")
            fastType ->
                StringDecoder.decode("", "")
            else -> DateTimeUtils.getCurrentDate() + StringDecoder.decode("", "")
        }
    }

    private fun getCategoryColor(): String {
        // initViews passes the result to Color.parseColor for the title and description text, so
        // every branch must return a string in a format that parser accepts.
        return when (rankType) {
            historyType -> StringDecoder.decode("", "")
            hotType -> StringDecoder.decode("", "")
            fastType -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Picks the header image; month and unknown types show the hot banner.
     */
    private fun getBannerRes(): Int {
        return when (rankType) {
            historyType ->
                R.drawable.ic_rank_history_banner

            hotType ->
                R.drawable.ic_rank_dou_banner

            fastType ->
                R.drawable.ic_rank_fast_banner

            else -> return R.drawable.ic_rank_hot_banner
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rank
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must come first, because every category lookup and getBannerRes call below branches on
        // rankType.
        rankType = intent.getStringExtra(StringDecoder.decode("", ""))
        tv_category_title.text = getCategoryTitle()
        tv_category_desc_1.text = getCategoryDesc()
        tv_toolbar_title.text = getCategoryTitle()
        // The toolbar's own title is emptied and its display turned off below; the visible title
        // is the tv_toolbar_title text view.
        tb_toolbar.title = ""
        tv_category_title.setTextColor(Color.parseColor(getCategoryColor()))
        tv_category_desc_1.setTextColor(Color.parseColor(getCategoryColor()))
        setSupportActionBar(tb_toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        iv_category_bg.setImageResource(getBannerRes())
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setHeaderHeight(90F)
        refresh_layout.setEnableAutoLoadMore(false)//是否开启自动加载
        refresh_layout.setEnableOverScrollBounce(false)//过度滚动
        refresh_layout.setEnableOverScrollDrag(false)
        // Applies the status-bar inset to the toolbar, which sits under the transparent status bar
        // set in initImmersionBar.
        ScreenHelper.applyStatusBarInset(this, tb_toolbar, false)
        // Fade the toolbar in as the app bar collapses
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed; with a
            // range of 300 and an offset of -150, alpha = 150 / 300 = 0.5, so the toolbar is half
            // visible.
            if (abs(verticalOffset) <= totalScrollRange) {
                val alpha = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                tb_toolbar.alpha = alpha
            }
        })
        // The view is attached before the first load request, so the result has a view to return
        // to.
        presenter.attachView(this)
        presenter.loadRankList(rankType!!)
    }

    /**
     * Created along with the activity; initViews attaches this activity to it before any load.
     */
    private val presenter = RankPresenter();

    override fun onRankDataReceived(type: String, result: IHttpResult<*>) {

        // Casts the payload to RankListResponse; the refresh indicator is stopped whether or not
        // the list turns out to be empty.
        val body = result.data as RankListResponse
        refresh_layout.finishRefresh()
        showRankList(body.list)

    }

    private fun showRankList(rankList: List<RankListResponse.RankListBean>) {
        // When hasData is false, nothing below runs, so the previous rows and templateItems stay
        // as they were.
        if (hasData(rankList)) {
            // The first non-empty result builds the adapter and binds it to rv_list with a
            // vertical LinearLayoutManager; later results, such as refreshes, only swap its data.
            if (adapter == null) {
                adapter =
                    RankDetailsAdapter(
                        rankList,
                        rankType,
                        R.layout.item_rank_details_dou
                    ).apply {
                        onItemChildClickListener = this@RankDesActivity

                    }
                val layoutManager = LinearLayoutManager(this);
                rv_list.layoutManager = layoutManager;
                adapter?.bindToRecyclerView(rv_list)
            } else {
                adapter!!.setNewData(rankList)
            }
            // Rebuilt from scratch so it matches the rows now shown, in the same order, carrying
            // id, cover and name for the detail screen.
            templateItems.clear()
            for (rank in rankList) {
                val templateItem = VideoTemplateItem()
                templateItem.templateId = rank.id
                templateItem.coverUrl = rank.coverUrl
                templateItem.templateName = rank.name
                templateItems.add(templateItem)
            }
        }
    }

    /**
     * Registered on the adapter in showRankList; clicks coming from any other adapter type are
     * ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is RankDetailsAdapter) {
            adapter.getItem(position)?.let { rank ->
                var itemLocalIndex = -1
                for (index in templateItems.indices) {
                    if (templateItems[index].templateId == rank.id) {
                        itemLocalIndex = index
                        break
                    }
                }
                // The same theme is sent to the detail screen and recorded with the click.
                val theme = adapter.currentTheme()
                val detailsIntent = Intent(this, VideoDetailActivity::class.java)
                detailsIntent.putExtra(
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")
                )
                detailsIntent.putExtra(
                    StringDecoder.decode("", ""),
                    position
                )
                detailsIntent.putExtra(
                    StringDecoder.decode("", ""),
                    templateItems
                )
                detailsIntent.putExtra(
                    StringDecoder.decode("", ""),
                    itemLocalIndex
                )
                detailsIntent.putExtra(
                    StringDecoder.decode("", ""),
                    theme
                )
                launchActivity(detailsIntent)
                // Tracking runs after the launch call and logs the position 1-based, so the first
                // row is reported as 1.
                VideoEffectTracker.trackClick(
                    StringDecoder.decode("", ""),
                    rank.id, rank.name, adapter.rankTitle(), rank.templateType
                    , position + 1, 0, theme
                )
            }

        }

    }

    /**
     * Reloads the same type; onRankDataReceived then ends the refresh animation.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadRankList(rankType!!);
    }

    /**
     * Type keys compared against the intent extra; they are mutable vars shared by every instance
     * of this activity.
     */
    companion object {
        var historyType: String = StringDecoder.decode("", "")
        var hotType: String = StringDecoder.decode("", "")
        var monthType: String = StringDecoder.decode("", "")
        var fastType: String = StringDecoder.decode("", "")
    }
}
