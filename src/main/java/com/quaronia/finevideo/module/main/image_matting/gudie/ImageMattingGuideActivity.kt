/*
 * Shows the video items that the view model loads for a class id in a paged banner, lets the user
 * swipe through them and opens the detail screen for the chosen item. start() puts four strings
 * into the intent, and initView copies them into the view model, sets up the banner and its
 * callbacks, then requests the list. initListener collects the view model's videoList, hands each
 * emission to the banner and jumps to the middle entry. Tapping a banner page or the make button
 * both go through openCurrentDetail, which records tracking info and launches the detail activity.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie

import android.content.Context
import android.content.Intent

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.gudie.adapter.MattingAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.view.MattingGuideIndicator
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem

import kotlinx.coroutines.launch

import unnamed.StringDecoder
import unnamed.VideoEffectTracker

class ImageMattingGuideActivity :
    BaseVBActivity<ActivityImageMattingGuideBinding, ImageMattingGuideVM>() {
    /**
     * Extra keys read back by initView.
     */
    companion object {
        @JvmField
        val EXTRA_PRIMARY: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_SECONDARY: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_TERTIARY: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_QUATERNARY: String = StringDecoder.decode("", "")

        /**
         * Launches this screen with the class and category values stored as intent extras.
         */
        fun start(
            context: Context,
            classId: String,
            classTitle: String,
            categoryId: String,
            categoryName: String
        ) {
            context.startActivity(
                Intent(context, ImageMattingGuideActivity::class.java)
                    .putExtra(StringDecoder.decode("", ""), classId)
                    .putExtra(StringDecoder.decode("", ""), classTitle)
                    .putExtra(StringDecoder.decode("", ""), categoryId)
                    .putExtra(StringDecoder.decode("", ""), categoryName)
            )
        }
    }

    /**
     * The same adapter is given to the banner and told the selected position by the page callback.
     */
    private val adapter = MattingAdapter()


    override fun initListener() {
        // Collection is tied to lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                viewModel.videoList.collect {
                    binding.banner.Qi8(it)
                    if (it.isNotEmpty()) {
                        // start in the middle of the list
                        val position = (it.size - 1) / 2
                        // post defers the jump to a later main-thread pass, after the new list has
                        // been handed to the banner.
                        binding.banner.post {
                            binding.banner.DRf(position, false)
                        }
                        // Only reached for a non-empty list, because currentItem indexes into it.
                        viewModel.trackItemClick(currentItem)
                    }
                }
            }
        }
    }

    override fun handleBackPressed() {
        // Back presses reuse the back button's listener, so they are tracked and finish the screen
        // in the same way.
        binding.ivBack.callOnClick()
    }

    override fun initView() {
        // Missing extras become empty strings, and all four values are stored before the list
        // request at the end of this method.
        viewModel.classId = intent.getStringExtra(EXTRA_PRIMARY).orEmpty()
        viewModel.classTitle = intent.getStringExtra(EXTRA_SECONDARY).orEmpty()
        viewModel.categoryName = intent.getStringExtra(EXTRA_TERTIARY).orEmpty()
        viewModel.categoryId = intent.getStringExtra(EXTRA_QUATERNARY).orEmpty()

        VideoEffectTracker.trackPageShow(StringDecoder.decode("", ""), "")

        binding.banner.Xr9r(false).rgJ(lifecycle)
            .fyw(MattingGuideIndicator(this@ImageMattingGuideActivity)).SV4(adapter).NZkrf()
        binding.banner.GB1 { _, _ -> openCurrentDetail() }
        binding.banner.vVx(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change updates the adapter's selection and tracks the newly shown
                // item.
                adapter.setSelectedPosition(position)
                viewModel.trackItemClick(currentItem)
            }
        })
        binding.tvMake.setOnClickListener {
            openCurrentDetail()
        }
        binding.ivBack.setOnClickListener {
            VideoEffectTracker.trackClick(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null
            )
            finish()
        }

        viewModel.getImageMattingClassIdList(viewModel.classId)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.image_matting_guide_bg)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Indexes the current list with the banner's position, so it throws on an empty list, which is
     * why openCurrentDetail checks for emptiness first.
     */
    private val currentItem : VideoItem
        get() {
            val position = binding.banner.currentItem
            return viewModel.videoList.value[position]
        }

    private fun openCurrentDetail() {
        if (viewModel.videoList.value.isEmpty()) return
        var item = currentItem
        // an item without id is skipped in favour of the next one
        if (item.id == null) {
            val position = viewModel.videoList.value.indexOf(item)
            val nextPosition = if (position + 1 < viewModel.videoList.value.size) position + 1 else 0
            item = viewModel.videoList.value[nextPosition]
        }
        // Set before the detail screen starts and passed again to trackEffectClick below.
        VideoEffectTracker.trackInfo = VideoEffectTrackInfo(
            item.lockType,
            StringDecoder.decode("", ""),
            viewModel.categoryName,
            item.name.orEmpty(),
            viewModel.categoryName + "-" + item.name,
            item.id.orEmpty()
        )
        // Passes the class title and class id from the view model together with the chosen item's
        // id and URLs.
        ImageMattingDetailActivity.start(
            this@ImageMattingGuideActivity,
            viewModel.classTitle,
            item.id,
            viewModel.classId,
            item.coverUrl,
            item.videoUrl,
            item.uiJsonUrl,
            item.extraJsonUrl
        )

        VideoEffectTracker.trackEffectClick(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null,
            null,
            VideoEffectTracker.trackInfo
        )
    }
}
