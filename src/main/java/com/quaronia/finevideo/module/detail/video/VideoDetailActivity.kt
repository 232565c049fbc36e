/*
 * Shows a swipeable pager of video templates, one VideoDetailFragment per item passed in the
 * launching intent. It keeps the toolbar title, a next-template hint animation and event-bus
 * notices in step with the selected page. On each page selection the listener records the current
 * position and id in the view model, then fills in the previous and next pages' details, either
 * from the view model's per-index store or by requesting them. All detail replies arrive through
 * detailData and handleDetailResponse, which sorts each one into previous, next or current by
 * comparing its template id with shareUrl and previewUrl, so those fields must be set before the
 * matching request goes out. A main-thread handler stops the hint animation six seconds after it
 * starts.
 */
package com.quaronia.finevideo.module.detail.video

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ScreenHelper
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker

class VideoDetailActivity : BaseVBActivity<ActivityVideoDetailBinding, VideoDetailVM>() {

    private val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            // isOnLastPage is set when the last page is selected and cleared after the end-of-list
            // toast; wasOnLastPage changes only when the pager settles, so merely arriving at the
            // last page does not show the toast.
            var isOnLastPage = false
            var wasOnLastPage = false
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The toast needs both flags. With 5 items, selecting page 4 sets isOnLastPage and
                // settling there sets wasOnLastPage; a later drag past the end then reports
                // position 4 with offset 0, which shows the toast once and clears isOnLastPage
                // until page 4 is selected again.
                if (position >= viewModel.templateItems.size - 1 && positionOffset == 0f && isOnLastPage && wasOnLastPage) {
                    ToastUtils2.show(StringDecoder.decode("", ""), this@VideoDetailActivity)
                    isOnLastPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                isOnLastPage =
                    position == viewModel.templateItems.size - 1

                // Guards against positions outside the list, since every step below indexes
                // templateItems.
                if (position >= 0 && position < viewModel.templateItems.size) {
                    EventBus.instance().post(EventMessage(20017))
                    val title: String = viewModel.templateItems.get(position).templateName
                        ?: getString(R.string.app_name)
                    viewModel.videoTemplateId = viewModel.templateItems.get(position).templateId
                    viewModel.currentProgress = position
                    binding.tvToolbarTitle.text = title
                    // The hint animation shows only when a next page exists. Any pending stop
                    // message is removed first, so the six-second timer restarts from this
                    // selection rather than from an earlier one.
                    if (viewModel.currentProgress < viewModel.templateItems.size - 1) {
                        binding.lavNextTemplate.visibility = View.VISIBLE
                        binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                        binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                        binding.lavNextTemplate.setRepeatCount(ValueAnimator.INFINITE)
                        handler.removeMessages(autoSwitchWhat)
                        handler.sendEmptyMessageDelayed(autoSwitchWhat, 6000)
                    } else {
                        binding.lavNextTemplate.visibility = View.INVISIBLE
                        handler.removeMessages(autoSwitchWhat)
                    }

                    val nextIndex = position + 1
                    // shareUrl is assigned before the request so that handleDetailResponse can
                    // recognise the reply as the previous page's; a stored detail is used instead
                    // of a request when one exists. On page 0 both previous-page fields are
                    // cleared, so a late reply is no longer routed to a previous page.
                    if (position - 1 >= 0) {
                        viewModel.shareUrl = viewModel.templateItems.get(position - 1).templateId
                        val cached = viewModel.getDetailAt(position - 1)
                        if (cached != null) {
                            viewModel.pendingDetail = cached
                            loadPreviousTemplateDetail()
                        } else if (StringUtils2.isNotEmpty(viewModel.shareUrl)) {
                            viewModel.getVideoDetail(viewModel.shareUrl)
                        }
                    } else {
                        viewModel.shareUrl = null
                        viewModel.pendingDetail = null
                    }

                    // Mirrors the previous-page step for index position + 1, using previewUrl and
                    // cachedDetail. For example, at position 3 of 6 the id of item 4 is stored and
                    // its detail is loaded or requested.
                    if (position + 1 < viewModel.templateItems.size) {
                        viewModel.previewUrl = viewModel.templateItems.get(position + 1).templateId
                        val cachedNext = viewModel.getDetailAt(nextIndex)
                        if (cachedNext != null) {
                            viewModel.cachedDetail = cachedNext
                            loadNextTemplateDetail()
                        } else if (StringUtils2.isNotEmpty(viewModel.previewUrl)) {
                            viewModel.getVideoDetail(viewModel.previewUrl)
                        }
                    } else {
                        viewModel.previewUrl = null
                        viewModel.cachedDetail = null
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // Dragging on the last page posts nothing.
                        if (viewModel.currentProgress >= viewModel.templateItems.size - 1) return
                        EventBus.instance().post(EventMessage(20001))
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        EventBus.instance().post(EventMessage(20002, viewModel.videoTemplateId))
                        // Recorded only when the pager settles, which the last-page toast check in
                        // onPageScrolled relies on.
                        wasOnLastPage = viewModel.currentProgress == viewModel.templateItems.size - 1
                    }
                }
            }
        }

    /**
     * Message code for the delayed stop of the next-template animation.
     */
    private val autoSwitchWhat = 1000

    /**
     * Bound to the main looper so message handling runs on the UI thread, where the binding's
     * views may be touched; onDestroy removes all of its messages.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                autoSwitchWhat -> stopNextTemplateAnimation()
            }
        }
    }

    private var fragmentAdapter: FragmentPagerAdapter? = null

    companion object {

        private const val REQUEST_CODE_SETTINGS = 1026

        /**
         * Routes every detail from detailData. A reply whose id equals shareUrl is checked first
         * and goes to the previous page, one equal to previewUrl goes to the next page, and
         * anything else is taken as the current page's detail. An invalid detail only shows a
         * failure toast.
         */
        private fun handleDetailResponse(
            activity: VideoDetailActivity,
            detail: VideoDetailResponse?
        ) {
            if (activity.viewModel.isValidDetail(detail)) {
                detail!!
                if (detail.videoTemplateId == activity.viewModel.shareUrl) {
                    activity.viewModel.pendingDetail = detail
                    activity.viewModel.shareUrl = detail.videoTemplateId
                    activity.loadPreviousTemplateDetail()
                    return
                }
                if (detail.videoTemplateId == activity.viewModel.previewUrl) {
                    activity.viewModel.cachedDetail = detail
                    activity.viewModel.previewUrl = detail.videoTemplateId
                    activity.loadNextTemplateDetail()
                    return
                }

                // detail and videoTemplateId are set before the range check, so with an
                // out-of-range currentProgress they change while the title, store and fragment do
                // not.
                activity.viewModel.detail = detail
                activity.viewModel.videoTemplateId = detail.videoTemplateId
                val index = activity.viewModel.currentProgress
                if (index < 0 || index >= activity.viewModel.templateItems.size) return
                activity.binding.tvToolbarTitle.text =
                    detail.name ?: activity.getString(R.string.app_name)
                activity.viewModel.putDetail(index, detail)
                val fragment =
                    activity.fragmentAdapter?.getItem(index)
                // A fragment that is not yet ready is not updated here, but its detail is still
                // kept in the per-index store through putDetail above.
                if (fragment is VideoDetailFragment && fragment.isDetailReady()) {
                    fragment.updateDetail(activity.viewModel.videoTemplateId, activity.viewModel.detail)
                }
                // Restarts the next-template hint and its six-second stop timer the same way
                // onPageSelected does.
                if (activity.viewModel.currentProgress < activity.viewModel.templateItems.size - 1) {
                    activity.binding.lavNextTemplate.visibility = View.VISIBLE
                    activity.binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                    activity.binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                    activity.binding.lavNextTemplate.setRepeatCount(ValueAnimator.INFINITE)
                    activity.handler.removeMessages(activity.autoSwitchWhat)
                    activity.handler.sendEmptyMessageDelayed(activity.autoSwitchWhat, 6000)
                } else {
                    activity.binding.lavNextTemplate.visibility = View.INVISIBLE
                    activity.handler.removeMessages(activity.autoSwitchWhat)
                }
            } else {
                ToastUtils2.showRes(
                    R.string.toast_get_template_detail_faild,
                    activity
                )
            }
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

    override fun initData() {
        viewModel.currentProgress = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.currentIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.coverUrl = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val serializableExtra =
            intent.getSerializableExtra(StringDecoder.decode("", ""))
        // The page list must be a non-empty list and the start position must index into it;
        // otherwise a toast shows and no pager is built.
        if (serializableExtra !is ArrayList<*> || serializableExtra.isEmpty() || viewModel.currentProgress < 0 || viewModel.currentProgress >= serializableExtra.size) {
            ToastUtils2.showRes(R.string.toast_template_error, this)
            return
        }
        viewModel.templateItems = serializableExtra as ArrayList<VideoTemplateItem>
        val templateName: String? =
            viewModel.templateItems.get(viewModel.currentProgress).templateName
        viewModel.videoTemplateId =
            viewModel.templateItems.get(viewModel.currentProgress).templateId
        setSupportActionBar(binding.tbToolbar)
        binding.tvToolbarTitle.text = templateName
        ScreenHelper.applyStatusBarInset(this, binding.tbToolbar, false)
        fragmentAdapter = FragmentPagerAdapter(supportFragmentManager)
        // One fragment per template, given the cover url, currentIndex, its own position and its
        // template id.
        viewModel.templateItems.forEachIndexed { index, templateItem ->
            fragmentAdapter?.addFragment(
                VideoDetailFragment.newInstance(
                    viewModel.coverUrl,
                    viewModel.currentIndex,
                    index,
                    templateItem.templateId
                ),
                templateItem.templateName ?: ""
            )
        }
        // Keeps up to three pages on each side of the current one attached, which covers the
        // one-page neighbours whose details are preloaded.
        binding.vpVideoDetail.offscreenPageLimit = 3
        binding.vpVideoDetail.adapter = fragmentAdapter
        // The listener is attached before currentItem is set, so a start page other than 0 passes
        // through onPageSelected and its neighbour loading.
        binding.vpVideoDetail.setOnPageChangeListener(pageChangeListener)
        binding.vpVideoDetail.currentItem = viewModel.currentProgress
        // Hands the start page's template id to the view model; replies reach handleDetailResponse
        // through detailData as observed in observeViewModel.
        viewModel.setupDetailActivity(viewModel.videoTemplateId)
    }


    override fun observeViewModel() {
        viewModel.detailData.observe(this) { detail ->
            handleDetailResponse(this@VideoDetailActivity, detail)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts the same event, with the current template id, that the pager posts on settling, so
        // returning to this screen repeats it.
        EventBus.instance().post(EventMessage(20002, viewModel.videoTemplateId))
    }

    private fun stopNextTemplateAnimation() {
        binding.lavNextTemplate.cancelAnimation()
    }

    fun getCurrentIndex() = viewModel.uploadCount

    /**
     * Stores pendingDetail at currentProgress - 1 and pushes it into that page's fragment if the
     * fragment is ready; does nothing on the first page or when no detail is pending.
     */
    private fun loadPreviousTemplateDetail() {
        val previousIndex = viewModel.currentProgress - 1
        if (previousIndex < 0 || viewModel.pendingDetail == null) return
        viewModel.putDetail(previousIndex, viewModel.pendingDetail!!)
        val previousFragment = fragmentAdapter?.getItem(previousIndex)
        if (previousFragment is VideoDetailFragment && previousFragment.isDetailReady()) {
            previousFragment.updateDetail(viewModel.shareUrl, viewModel.pendingDetail)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the delayed animation stop so it cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null)
        VideoEffectTracker.currentInfo()?.let {
            // The event type depends on whether the detail last taken as current is of the special
            // type.
            val reportType = if (viewModel.isSpecialType(viewModel.detail)) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            VideoEffectTracker.trackEvent(
                reportType, it
            )
        }
    }

    private fun isCurrentFragmentHandlingBack(): Boolean {
        // Out-of-range positions, a missing adapter or a fragment of another type all count as not
        // handled.
        if (viewModel.currentProgress < 0 || viewModel.currentProgress >= viewModel.templateItems.size) return false
        return (fragmentAdapter?.getItem(viewModel.currentProgress) as? VideoDetailFragment)?.handleBackPress()
            ?: false
    }

    /**
     * Counterpart of loadPreviousTemplateDetail for currentProgress + 1, using cachedDetail and
     * previewUrl; does nothing on the last page.
     */
    private fun loadNextTemplateDetail() {
        val nextIndex = viewModel.currentProgress + 1
        if (nextIndex >= viewModel.templateItems.size || viewModel.cachedDetail == null) return
        viewModel.putDetail(nextIndex, viewModel.cachedDetail!!)
        val nextFragment = fragmentAdapter?.getItem(nextIndex)
        if (nextFragment is VideoDetailFragment && nextFragment.isDetailReady()) {
            nextFragment.updateDetail(viewModel.previewUrl, viewModel.cachedDetail)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SETTINGS && resultCode == Activity.RESULT_OK) {
            // The current page's fragment receives the result with the fixed codes and no Intent
            // data.
            val fragment = fragmentAdapter?.getItem(viewModel.currentProgress)
            fragment?.onActivityResult(REQUEST_CODE_SETTINGS, Activity.RESULT_OK, null)
        }
    }

    override fun handleBackPressed() {
        // The current fragment gets the back press first; only if it declines is the event posted
        // and the default back handling run.
        if (isCurrentFragmentHandlingBack()) return
        EventBus.instance().post(EventMessage(20001))
        super.handleBackPressed()
    }
}
