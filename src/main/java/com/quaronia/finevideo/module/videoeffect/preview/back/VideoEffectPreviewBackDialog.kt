/*
 * A bottom-sheet dialog for leaving the video effect preview, with choices to pick the picture
 * again, quit the screen without saving, or cancel; a save-to-draft row can be hidden. The
 * constructor is private, so instances come only from create(), which fixes the layout resource.
 * initViews binds the content view and gets the view model. It hides the draft row and its divider
 * when asked, sends a show event when tracking info exists, and then wires the clicks. Each action
 * reports a click through reportEvent before it closes the dialog or finishes the activity.
 */
package com.quaronia.finevideo.module.videoeffect.preview.back

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVideoEffectPreviewBackBinding
import unnamed.ScreenMetrics
import unnamed.StringDecryptor
import unnamed.VideoEffectTracker

class VideoEffectPreviewBackDialog private constructor(
    private val layoutResId: Int,
    private val reselectCallback: (() -> Unit)?,
    private val disableDraftBtn: Boolean = false
) : BaseBottomSheetFragment() {

    companion object {
        /**
         * disableDraftBtn defaults to false, so the draft row and its divider stay visible unless
         * the caller turns them off.
         */
        fun create(reselectCallback: () -> Unit, disableDraftBtn: Boolean = false): VideoEffectPreviewBackDialog {
            return VideoEffectPreviewBackDialog(
                R.layout.dialog_video_effect_preview_back,
                reselectCallback,
                disableDraftBtn
            )
        }
    }

    override fun getLayoutId(): Int = ScreenMetrics.getMetric()

    override fun getLayoutResId(): Int = layoutResId
    private lateinit var binding: DialogVideoEffectPreviewBackBinding
    private lateinit var viewModel: VideoEffectPreviewBackVM

    override fun getPageName(): String? = null

    override fun getPageTitle(): String? = null

    override fun initViews() {
        // The !! throws if the content view is still null, so this must run after the base class
        // has inflated the layout.
        binding = DialogVideoEffectPreviewBackBinding.bind(getContentView()!!)
        viewModel = ViewModelProvider(this).get(VideoEffectPreviewBackVM::class.java)
        if (disableDraftBtn) {
            binding.tvSaveToDraft.isVisible = false
            binding.flDivideLine0.isVisible = false
        }
        // The show event is sent only when the tracker returns non-null info; otherwise nothing is
        // reported.
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.trackShow(StringDecryptor.decode("", ""), "", it)
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.apply {
            tvSaveToDraft.setOnClickListener {
                if (disableDraftBtn) {
                    return@setOnClickListener
                }
            }

            tvReselectPicture.setOnClickListener {
                reportEvent(StringDecryptor.decode("", ""))
                // The dismiss request comes before the callback runs, and the state-loss variant
                // does not throw if the host state was already saved.
                dismissAllowingStateLoss()
                reselectCallback?.invoke()
            }
            tvQuit.setOnClickListener {
                // 不保存退出
                reportEvent(StringDecryptor.decode("", ""))
                // This finishes the host activity itself, so the whole preview screen closes, not
                // just this sheet.
                requireActivity().finish()
            }
            tvCancel.setOnClickListener {
                reportEvent(StringDecryptor.decode("", ""))
                dismissAllowingStateLoss()
            }
        }
    }

    private fun reportEvent(eventName: String) {
        // With no tracking info the click is dropped silently, and the action still goes ahead.
        VideoEffectTracker.getTrackInfo()?.let { traceInfo ->
            VideoEffectTracker.trackClick(StringDecryptor.decode("", ""), eventName, null, "", traceInfo)
        }
    }

    /**
     * Maps view ids to views found in the current view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing id returns null and is not cached, so later calls search again.
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied after the view is destroyed, so a recreated view never gets views
        // from the old hierarchy.
        clearViewCache()
    }
}
