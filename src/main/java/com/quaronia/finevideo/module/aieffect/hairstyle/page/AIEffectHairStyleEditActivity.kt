/*
 * Runs a hairstyle-editing screen whose state lives in AIEffectHairStyleVM. initData passes the
 * launching Intent to the view model, and initView wires the buttons to view-model actions and
 * observes its LiveData. When the template categories arrive, one child fragment per category is
 * added to a pager with a tab strip, and each page change writes the selected index back to the
 * view model. The loading state shows an overlay with a timed percentage animation, and activity
 * results are forwarded to the selected child fragment.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.util.Base64
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import android.graphics.Typeface
import android.widget.TextView
import com.quaronia.finevideo.R
import unnamed.ToastUtils2
import unnamed.ImageLoader2
import unnamed.StringDecryptor

class AIEffectHairStyleEditActivity :
    BaseVBActivity<ActivityAiEffectHairStyleEditBinding, AIEffectHairStyleVM>() {

    /**
     * Created lazily so supportFragmentManager is read only on first use. setupTabs and
     * onActivityResult share this same adapter instance.
     */
    private val tabAdapterLazy = lazy { FragmentPagerAdapter(supportFragmentManager) }
    private val tabAdapter get() = tabAdapterLazy.value
    /**
     * Built once in initLoadingAnimator and reused by setLoading; it is null until initView runs,
     * which the safe calls in setLoading allow for.
     */
    private var loadingAnimator: ObjectAnimator? = null

    private fun initLoadingAnimator() {
        // Animates from 0 to 9900 so that value / 100 gives the shown percentage
        loadingAnimator =
            ObjectAnimator.ofInt(binding.pbLoading, StringDecryptor.decrypt("", ""), 0, 9900)
                .apply {
                    // Integer division drops the remainder: an animated value of 4950 shows 49%,
                    // and the end value of 9900 shows 99%.
                    addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        binding.tvLoadingProgress.text = "${value / 100}%"
                    }
                    // Progress depends only on elapsed time, easing in and out over 5000 ms; it is
                    // not tied to any real work.
                    duration = 5000
                    interpolator = AccelerateDecelerateInterpolator()
                }
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.clLoading.visibility = View.VISIBLE
            // start() runs the animation again from 0 each time loading turns on.
            loadingAnimator?.start()
        } else {
            // Cancelling leaves the bar at its current value, but the overlay is hidden right
            // after, so that value is not seen.
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * Called each time templateListLiveData emits, so the same listener is replaced rather than
     * added again.
     */
    private fun setupTabs(data: List<AIEffectClassifyInfoItem>) {
        val tl = binding.tabLayout
        tl.setTabTextSize(14f)
        for (classification in data) {
            // Each fragment gets the category id (or an empty string when it is null) and the view
            // model's current face id, name and face shape. The last flag is true when the item
            // equals data.last() by ==.
            tabAdapter.addFragment(
                AIEffectHairStyleChildFragment.newInstance(
                    classification.id.orEmpty(),
                    viewModel.currentFaceId,
                    viewModel.currentName,
                    viewModel.faceShape,
                    data.last() == classification
                ), classification.name
            )
        }
        // Keeps every other page alive: with 4 categories the limit is 3, so no child fragment is
        // torn down while swiping.
        binding.vpVideoList.offscreenPageLimit = data.size - 1
        binding.vpVideoList.adapter = tabAdapter
        tl.setTextSelectedColor(Color.parseColor(StringDecryptor.decrypt("", "")))
        // Removing earlier listeners first stops them from stacking when a new list is delivered.
        binding.tabLayout.clearOnTabSelectedListeners()
        tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    setTextColor(Color.parseColor(StringDecryptor.decrypt("", "")))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    setTextColor(Color.parseColor(StringDecryptor.decrypt("", "")))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Called last so the tabs are built from the adapter that was just attached.
        tl.setupWithViewPager(binding.vpVideoList)
    }

    private fun initPageChangeListener() {
        binding.vpVideoList.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // onActivityResult later uses this index to choose which fragment receives the
                // result.
                viewModel.selectedIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun initView() {
        viewModel.reportPageView()
        initLoadingAnimator()
        initPageChangeListener()
        binding.ivBtnBack.setOnClickListener {
            finish()
        }
        // The template-view report is sent on every tap, even when the save is skipped because
        // loading is in progress.
        binding.tvBtnSave.setOnClickListener {
            viewModel.reportTemplateView()
            if (viewModel.isLoading()) {
                return@setOnClickListener
            }
            viewModel.saveTemplateImage()
        }
        // While loading, touches are consumed and do nothing. Pressing calls toggleEditText(true)
        // and releasing calls toggleEditText(false), so that state holds only while the finger is
        // down; performClick on release keeps normal click handling.
        binding.ivBtnCompared.setOnTouchListener { v: View, event: MotionEvent ->
            if (viewModel.isLoading()) {
                return@setOnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> viewModel.toggleEditText(true)
                MotionEvent.ACTION_UP -> {
                    viewModel.toggleEditText(false)
                    v.performClick()
                }
            }
            return@setOnTouchListener true
        }
        (viewModel as AIEffectHairStyleVM).loadingState.observe(this) { t: Boolean? ->
            setLoading(t!!)
        }
        viewModel.saveStateLiveData.observe(this) {
            when (it) {
                VolcEngineSaveState.SUCCESS -> ToastUtils2.showToast(StringDecryptor.decrypt("", ""), this)
                VolcEngineSaveState.FAILED -> ToastUtils2.showToast(StringDecryptor.decrypt("", ""), this)
                VolcEngineSaveState.SAVED -> ToastUtils2.showToast(StringDecryptor.decrypt("", ""), this)
                else -> {}
            }
        }
        viewModel.messageData.observe(this) {
            ToastUtils2.showToast(it, this)
        }
        viewModel.imageLiveData.observe(this) {
            // Strings that start with either prefix go to ImageLoader2. Any other string is
            // treated as Base64 without line breaks and decoded to bytes for Glide.
            if (it.startsWith(StringDecryptor.decrypt("", "")) || it.startsWith(StringDecryptor.decrypt("", ""))) {
                ImageLoader2.loadPlaceholderNoTransform(
                    this,
                    it,
                    binding.ivExhibitCanvas
                )
            } else {
                Glide.with(this)
                    .asBitmap()
                    .load(Base64.decode(it, Base64.NO_WRAP))
                    .into(binding.ivExhibitCanvas)
            }
        }
        viewModel.templateListLiveData.observe(this) {
            setupTabs(it)
        }
        viewModel.selectionLiveData.observe(this) {
            // The compare button is hidden when the id of the pair's second element matches one
            // specific id, and shown for any other selection.
            if (it.second.id == StringDecryptor.decrypt("", "")) {
                binding.ivBtnCompared.visibility = View.GONE
            } else {
                binding.ivBtnCompared.visibility = View.VISIBLE
            }
        }
        viewModel.selectedPositionLiveData.observe(this) {
            // Scrolls smoothly. A change of page fires onPageSelected, which writes selectedIndex
            // back to the view model.
            binding.vpVideoList.setCurrentItem(it, true)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun initData() {
        // Hands the Intent to the view model, which produces the LiveData values observed in
        // initView.
        viewModel.initFromIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early when the index has no page, for example index 0 while the adapter is still
        // empty.
        if (viewModel.selectedIndex >= tabAdapter.count) {
            return
        }
        val fragment = tabAdapter.getItem(viewModel.selectedIndex)
        // Detached fragments are skipped; every other selected fragment receives the forwarded
        // result.
        if (fragment.isDetached) {
            return
        }
        fragment.onActivityResult(requestCode, resultCode, data)
    }
}
