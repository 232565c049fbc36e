/*
 * Shows a paged detail screen with one PhotoSingDetailFragment per id in the list given to start,
 * opened at the given index. initData validates the extras, stores position, target id and id list
 * in FaceDetailVM and builds the pager; the page listener then keeps the view model's position and
 * current id in step with swiping. MessageBus message 20001 is posted when a drag starts and
 * 20002, carrying the view model's current data, when paging settles or the screen resumes.
 */
package com.quaronia.finevideo.module.photosing.detail.page

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityPhotoSingDetailBinding
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.EventMessage
import unnamed.MessageBus
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker

class PhotoSingDetailActivity :
    BaseVBActivity<ActivityPhotoSingDetailBinding, FaceDetailVM>() {

    companion object {
        val EXTRA_INDEX = StringDecoder.decode("", "")
        val EXTRA_TARGET_ID = StringDecoder.decode("", "")
        val EXTRA_LIST = StringDecoder.decode("", "")
        /**
         * initData reads these back through EXTRA_INDEX, EXTRA_TARGET_ID and EXTRA_LIST, so the
         * keys written here must decode to the same strings.
         */
        fun start(context: Context, currentIndex: Int, targetId: String?, list: ArrayList<String>) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), currentIndex)
            intent.putExtra(StringDecoder.decode("", ""), targetId)
            intent.putExtra(StringDecoder.decode("", ""), list)
            intent.setClass(context, PhotoSingDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null

    override fun initData() {
        getViewModel().updatePosition(intent.getIntExtra(EXTRA_INDEX, -1))
        getViewModel().updateTargetId(intent.getStringExtra(EXTRA_TARGET_ID) ?: "")
        val targetIds = intent.getSerializableExtra(EXTRA_LIST)

        // A missing index becomes -1 and fails here. For a three-item list only indexes 0 to 2
        // pass; anything else shows the error toast and leaves the pager without an adapter.
        if (targetIds !is ArrayList<*> || targetIds.isEmpty() ||
            getViewModel().currentPosition() < 0 || getViewModel().currentPosition() >= targetIds.size
        ) {
            ToastUtils2.showRes(R.string.toast_template_error, this)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val convert = targetIds as ArrayList<String>
        getViewModel().updateIdList(convert)
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // Fragments are added in list order, each with the shared target id plus its own id, so
        // page positions match idList indexes.
        getViewModel().idList().forEach {
            val videoDetailFragment =
                PhotoSingDetailFragment.newInstance(getViewModel().targetId(), it)
            pagerAdapter?.addFragment(videoDetailFragment)
        }
        getViewModel().updateCurrentId(getViewModel().idList()[0])
        getBinding().vpDetail.offscreenPageLimit = 3
        getBinding().vpDetail.adapter = pagerAdapter
        getBinding().vpDetail.currentItem = getViewModel().currentPosition()
    }

    override fun reportPageEvent() {
        super.reportPageEvent()
        VideoEffectTracker.currentTrackInfo()?.apply {
            VideoEffectTracker.trackEvent(StringDecoder.decode("", ""), this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment at the stored current position receives the result, which relies on
        // onPageSelected keeping that position current.
        pagerAdapter?.getItem(getViewModel().currentPosition())?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Posts the same 20002 message as a settled scroll, so listeners get the current data
        // again on returning to this screen.
        MessageBus.getDefault().post(
            EventMessage(
                20002,
                getViewModel().currentData()
            )
        )
    }


    override fun initListener() {
        getBinding().vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var isLastPageSelected = false
            private var isLastPageScrollIdle = false
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        MessageBus.getDefault().post(
                            EventMessage(
                                20002,
                                getViewModel().currentData()
                            )
                        )
                        isLastPageScrollIdle = getViewModel().currentPosition() == getViewModel().idList().size - 1
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        MessageBus.getDefault().post(
                            EventMessage(
                                20001
                            )
                        )
                    }
                    else -> {}
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Both flags separate an attempt to swipe past the end from simply arriving there.
                // With five ids, settling onto page 4 selects it but the idle flag is still false
                // from page 3, so no toast; a later drag on page 4 reports position 4 with offset
                // 0 while both flags are true, so the toast shows once and stays off until page 4
                // is selected again.
                if (position >= getViewModel().idList().size - 1
                    && positionOffset == 0f && isLastPageSelected && isLastPageScrollIdle
                ) {
                    ToastUtils2.showText(StringDecoder.decode("", ""), this@PhotoSingDetailActivity)
                    isLastPageSelected = false
                }
            }

            override fun onPageSelected(position: Int) {
                // The position is stored before the range check, but the current id changes only
                // for an in-range position.
                isLastPageSelected = position == getViewModel().idList().size - 1
                getViewModel().updatePosition(position)
                if (position < 0 || position >= getViewModel().idList().size) {
                    return
                }
                getViewModel().updateCurrentId(getViewModel().idList()[position])
            }
        })
    }
}
