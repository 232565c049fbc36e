/*
 * Shows a result image loaded from a path passed in the launching intent, offers share and
 * navigation buttons, and lists recommended videos in a grid below it. initData stores that path
 * as the view model's query and asks the view model for recommendations. initListeners builds the
 * grid adapter before observing recommendVideos, whose responses are flattened both into the
 * adapter and into templateItems. Share buttons all read the same query path, and a grid tap hands
 * the non-ad templates plus the tapped item's index to the detail screen.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceResultBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceResultVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.SimpleActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import unnamed.ShareHelper
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt

class FuseFaceResultActivity :
    BaseVBActivity<ActivityFuseFaceResultBinding, FuseFaceResultVM>() {

    /**
     * Initial data list handed to the adapter in setupRecyclerView; later responses reach the
     * adapter through setNewData instead.
     */
    private val videoItems = ArrayList<VideoItem>()
    /**
     * Set by setupRecyclerView, which initListeners calls before registering the observer that
     * fills the adapter.
     */
    private var adapter: VideoListAdapter? = null
    /**
     * Rebuilt on each non-empty recommendation response with one template per item of type 1 or 3,
     * in response order; navigateToDetail searches it by template id.
     */
    private var templateItems: ArrayList<VideoTemplateItem> = arrayListOf()
    /**
     * Read in initListeners and used to gate both the page-show event and the home-click event.
     */
    private var fromCreation = false

    @SuppressLint("CheckResult")
    override fun initData() {
        // When this extra is missing, query stays unset, no image is loaded, and every share
        // button does nothing because each goes through query?.let.
        val pathKey = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        if (pathKey != null) {
            mVM.query = pathKey
            Glide.with(this)
                .asBitmap()
                .load(pathKey)
                .into(mBinding.ivResultCanvas)
        }
        // A missing type extra still triggers a recommendation load, using the elvis fallback as
        // the type.
        val type = intent.getStringExtra(StringDecryptor.decrypt("", "")) ?: ""
        mVM.loadRecommendVideos(type)
    }

    override fun initListeners() {
        fromCreation = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        mBinding.refreshLayout.setEnableRefresh(false)
        setupRecyclerView()
        initImageClick()
        // A second boolean extra only swaps the text of the save tip.
        if (intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)) {
            mBinding.tvExportSaveTip.text = StringDecryptor.decrypt("", "")
        }
        // A null or empty video list hides the grid. Otherwise each row's videoTemplates are
        // flattened in order, so rows holding 2 and 3 templates produce a five-item grid.
        mVM.recommendVideos.observe(this) { response ->
            if (response?.videos.isNullOrEmpty()) {
                mBinding.rvBottom.visibility = View.GONE
            } else {
                // Cleared first so templates from an earlier response do not accumulate.
                templateItems.clear()
                val flatList = ArrayList<VideoItem>()
                response?.videos?.forEach { row ->
                    if (!row.videoTemplates.isNullOrEmpty()) {
                        row.videoTemplates.forEach { item ->
                            val videoItem = item as VideoItem
                            flatList.add(videoItem)
                            // Only types 1 and 3 become detail templates. Items of other types
                            // still appear in the grid, but navigateToDetail finds no match for
                            // them and passes an index of -1.
                            if (videoItem.itemType == 1 || videoItem.itemType == 3) {
                                val templateItem = VideoTemplateItem()
                                templateItem.exchangeByVideoItem(videoItem)
                                templateItems.add(templateItem)
                            }
                        }
                    }
                }
                adapter?.setNewData(flatList)
                mBinding.tvRecommendTitle.visibility = View.VISIBLE
                mBinding.rvBottom.visibility = View.VISIBLE
            }
        }
        if (fromCreation) {
            VideoEffectTracker.trackPageShow(StringDecryptor.decrypt("", ""))
        }
    }

    private fun initImageClick() {
        mBinding.ivCantFindCreation2.setOnClickListener {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            intent.setClass(this, SimpleActivity::class.java)
            startActivity(intent)
        }
        mBinding.ivCallHome.setOnClickListener {
            // Returns to MainActivity through the app-wide AppContext. The click is tracked only
            // when the page was opened with fromCreation set.
            AppContext.getInstance().backToActivity(MainActivity::class.java)
            if (fromCreation) {
                VideoEffectTracker.trackClick(
                    StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    null,
                    "",
                    VideoEffectTracker.currentTrackInfo()
                )
            }
        }
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        // Each share button passes a fixed code that shareToPlatform turns into one ShareHelper
        // call plus a share event.
        mBinding.ivShareDouyin.setOnClickListener {
            mVM.query?.let { shareToPlatform(2003, it) }
        }
        mBinding.ivShareKuaishou.setOnClickListener {
            mVM.query?.let { shareToPlatform(2004, it) }
        }
        mBinding.ivShareWechat.setOnClickListener {
            mVM.query?.let { shareToPlatform(2001, it) }
        }
        mBinding.ivSharePyq.setOnClickListener {
            mVM.query?.let { shareToPlatform(2002, it) }
        }

        mBinding.ivShareQq.setOnClickListener {
            mVM.query?.let { shareToPlatform(2005, it) }
        }

        // Opens the generic chooser directly, without going through shareToPlatform, so no share
        // event is reported.
        mBinding.ivShareMore.setOnClickListener {
            mVM.query?.let {
                ShareHelper.shareFileViaChooser(
                    this,
                    it,
                    getString(R.string.text_share_video)
                )
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(StringDecryptor.decrypt("", ""))
            .fitsSystemWindows(true)
            .init()
    }

    private fun setupRecyclerView() {
        // Two columns, with 16dp insets and 4dp spacing between items, both converted to pixels
        // for this context.
        mBinding.rvBottom.layoutManager = GridLayoutManager(this, 2)
        val padding = 16.intDpToPxInt(this)
        mBinding.rvBottom.addItemDecoration(
            VideoListItemDecoration(
                padding,
                padding,
                padding
            ).apply {
                setSpacing(4.intDpToPxInt(this@FuseFaceResultActivity))
            }
        )
        mBinding.rvBottom.setHasFixedSize(true)
        mBinding.rvBottom.isNestedScrollingEnabled = false
        val trending = VideoListAdapter(
            R.layout.item_video_list,
            videoItems,
            StringDecryptor.decrypt("", ""),
            1
        ).apply {
            setCustomStyle(true)
            bindToRecyclerView(mBinding.rvBottom)
            setItemClickListener(object : VideoListAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // Taps at positions past the last index of the adapter's current data are
                    // ignored.
                    if (position <= data.lastIndex) {
                        navigateToDetail(data[position])
                    }
                }
            })
        }
        adapter = trending
    }

    private fun navigateToDetail(videoItem: VideoItem) {
        val intent = Intent()
        // Ad templates are dropped before the search, so find indexes the filtered list. For
        // example, with templates [A, ad, B], tapping B gives 1, not 2.
        val templateList = ArrayList(templateItems.filter { !it.isAdItemType() })
        var find = -1
        for (i in templateList.indices) {
            val item = templateList[i]
            if (item.templateId == videoItem.id) {
                find = i
                break
            }
        }
        // The detail screen receives the filtered list, a fixed source value, and the matched
        // index.
        intent.putExtra(StringDecryptor.decrypt("", ""), templateList)
        intent.putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        intent.putExtra(StringDecryptor.decrypt("", ""), find)
        intent.setClass(this, FuseFaceDetailActivity::class.java)
        startActivity(intent)
        // Track info is replaced after the launch request and is built from the tapped VideoItem,
        // not from the matched template.
        VideoEffectTracker.updateTrackInfo(
            VideoEffectTrackInfo.createFromVideoItem(
                videoItem,
                StringDecryptor.decrypt("", ""),
                false
            )
        )
    }

    /**
     * Every listed code calls one ShareHelper method with the same caption and then reports its
     * channel. Unknown codes neither share nor report anything.
     */
    private fun shareToPlatform(type: Int, path: String) {
        when (type) {
            2001 -> {
                ShareHelper.shareFileToWeChatImage(
                    this,
                    path,
                    getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecryptor.decrypt("", ""))
            }

            2002 -> {
                ShareHelper.shareFileToWeChatMoments(
                    this,
                    path,
                    getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecryptor.decrypt("", ""))
            }

            2003 -> {
                ShareHelper.shareFileToOtherApp(
                    this,
                    path,
                    getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecryptor.decrypt("", ""))
            }

            2004 -> {
                ShareHelper.shareFileToSecondaryApp(
                    this,
                    path,
                    getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecryptor.decrypt("", ""))
            }

            2005 -> {
                ShareHelper.shareFileToQQ(
                    this,
                    path,
                    getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecryptor.decrypt("", ""))
            }

            2007 -> {
                ShareHelper.shareFileToQZone(
                    this,
                    path,
                    getString(R.string.text_share_video)
                )
                trackShareEvent(StringDecryptor.decrypt("", ""))
            }

            else -> {}
        }
    }

    private fun trackShareEvent(channel: String) {
        // Only report when there is a current tracking context
        val trackInfo = VideoEffectTracker.currentTrackInfo()
        if (trackInfo != null) {
            VideoEffectTracker.trackShare(
                StringDecryptor.decrypt("", ""),
                trackInfo,
                channel
            )
        }
    }
}
