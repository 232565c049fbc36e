/*
 * Shows a swipeable set of face detail pages, one FaceDetailFragment per list entry passed to
 * start, opening at the requested index. initData checks the extras, stores them in the view model
 * and builds the pager. The page change listener reads the view model's list and current index,
 * keeps the index and id in step with the pager, and posts bus events when a drag starts and when
 * scrolling settles. It also shows a toast when the user pushes past the last page. Results from
 * other activities are passed to the page at the current index, and a one-time swipe guide can be
 * shown.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceDetailBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelActivity
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter

import unnamed.EventBus
import unnamed.EventMessage
import unnamed.KVUtils
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker

class FaceDetailActivity :
    BaseVBActivity<ActivityFaceDetailBinding, FaceDetailVM>() {

    /**
     * Stays null if initData rejects the extras, so later calls through it do nothing.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    companion object {
        private val EXTRA_INDEX = StringDecoder.decode("", "")
        private val EXTRA_ID = StringDecoder.decode("", "")
        private val EXTRA_LIST = StringDecoder.decode("", "")

        /**
         * The index picks the first page shown, the id goes to every page fragment, and the list
         * supplies one page per entry.
         */
        fun start(context: Context, index: Int, id: String?, list: ArrayList<String>) {
            val intent = Intent().apply {
                putExtra(EXTRA_INDEX, index)
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_LIST, list)
                setClass(context, FaceDetailActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    override fun initData() {
        with(viewModel) {
            // A missing index reads as -1, which the check below rejects.
            setCurrentIndex(intent.getIntExtra(EXTRA_INDEX, -1))
            setId(intent.getStringExtra(EXTRA_ID) ?: "")
            @Suppress("UNCHECKED_CAST")
            val list = intent.getSerializableExtra(EXTRA_LIST) as? ArrayList<String?>
            // Rejects a missing or empty list and an index out of range; for example, a
            // three-entry list with index 3 shows the error toast and leaves the pager without an
            // adapter.
            if (list == null || list.isEmpty() || currentIndex < 0 || currentIndex >= list.size) {
                ToastUtils2.showToast(R.string.toast_template_error,this@FaceDetailActivity)
                return
            }
            setList(list)
            pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
            this.list.forEach {
                pagerAdapter?.addFragment(FaceDetailFragment.newInstance(id, it))
            }
            currentId = this.list[0]
            // Keeps up to three pages on each side of the current one alive.
            binding!!.vpDetail.offscreenPageLimit = 3
            binding!!.vpDetail.adapter = pagerAdapter
            binding!!.vpDetail.currentItem = currentIndex
        }
    }

    override fun initListeners() {
        binding!!.ivEntranceWheel.setOnClickListener {
            AdFocusedUserWheelActivity.start(
                this,
                StringDecoder.decode("", "")
            )
        }
        binding!!.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // isLastPage is set when the last page is selected, and wasOnLastPage when scrolling
            // settles there; the end-of-list toast needs both.
            private var isLastPage = false
            private var wasOnLastPage = false
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // Event 20001 is posted only while a next page exists.
                        if (viewModel.currentIndex < viewModel.list.size - 1) {
                            EventBus.getInstance()
                                .post(EventMessage(20001))
                        }
                    }

                    ViewPager.SCROLL_STATE_IDLE -> {
                        EventBus.getInstance().post(
                            EventMessage(
                                20002,
                                viewModel.trackingInfo
                            )
                        )
                        wasOnLastPage = viewModel.currentIndex == viewModel.list.size - 1
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // With three pages, selecting page 2 sets isLastPage and settling sets
                // wasOnLastPage. A later scroll report at position 2 with zero offset then shows
                // the toast once. Clearing isLastPage stops repeats until page 2 is selected
                // again.
                if (position >= viewModel.list.size - 1 && positionOffset == 0f && isLastPage && wasOnLastPage) {
                    ToastUtils2.showTextToast(StringDecoder.decode("", ""), this@FaceDetailActivity)
                    isLastPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                isLastPage = position == (viewModel.list.size - 1)
                viewModel.setCurrentIndex(position)
                // The bounds check keeps the list lookup from throwing on a position outside the
                // list.
                if (position >= 0 && position < viewModel.list.size) {
                    viewModel.currentId = viewModel.list[position]
                }
            }
        })
    }

    fun showGuide() {
        // Shows the guide at most once, because the stored flag defaults to true and is cleared
        // before the guide appears. It is shown only when a next page exists to swipe to.
        if (KVUtils.getBoolean(StringDecoder.decode("", ""), true)
            && viewModel.currentIndex >= 0
            && viewModel.currentIndex < viewModel.list.size - 1
        ) {
            KVUtils.putBoolean(StringDecoder.decode("", ""), false)
            binding!!.run {
                flGuide.visibility = View.VISIBLE
                // Tapping ends the guide early and resets the pager.
                flGuide.setOnClickListener {
                    vpDetail.reset()
                    lavGuide.clearAnimation()
                    flGuide.visibility = View.GONE
                }
                lavGuide.imageAssetsFolder = StringDecoder.decode("", "")
                lavGuide.setAnimation(StringDecoder.decode("", ""))
                // Hides the overlay once the animation reaches its end.
                lavGuide.addAnimatorUpdateListener { animation ->
                    if (animation.animatedFraction == 1f) {
                        flGuide.visibility = View.GONE
                    }
                }
                lavGuide.playAnimation()
                root.postDelayed({
                    vpDetail.refresh()
                }, 175)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the page the adapter returns for the current index; does nothing if
        // initData returned early.
        pagerAdapter?.getItem(viewModel.currentIndex)?.run {
            onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts event 20002 with the tracking info again each time the screen resumes, as is done
        // when scrolling settles.
        EventBus.getInstance().post(
            EventMessage(
                20002,
                viewModel.trackingInfo
            )
        )
    }

    override fun trackPageView() {
        super.trackPageView()
        VideoEffectTracker.currentInfo()?.let { trackInfo ->
            VideoEffectTracker.track(
                StringDecoder.decode("", ""),
                trackInfo
            )
        }
    }

}
