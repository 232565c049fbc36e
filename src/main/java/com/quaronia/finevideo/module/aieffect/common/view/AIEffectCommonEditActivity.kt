/*
 * Renders a photo-effect editing screen from its view model. initData reads the picked photo,
 * encodes it as base64, caches it in the view model and shows it. It then wires the toolbar, the
 * horizontal style list and the save button, attaches the observers and lets the view model read
 * the intent. The view model holds all editor state: styles, selected position, converted image,
 * loading, messages, lock type and save state. The activity only draws each live data and forwards
 * taps to it. Subclasses supply the concrete views through the abstract properties.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.VipActivity
import java.io.File
import java.io.IOException
import unnamed.StringDecoder

/**
 * The six photo-effect editors: shows the picked photo, lists the effect's styles, converts the photo with the
 * chosen style on the server, shows the result and saves it. Subclasses name the views of their layout.
 */
abstract class AIEffectCommonEditActivity<VB : ViewBinding, VM : AIEffectCommonViewModel> : BaseVBActivity<VB, VM>() {

    /**
     * These views are read in initData and in every observer, so each subclass must return views
     * of its own inflated layout by the time initData runs.
     */
    abstract val loadingProgressBar: ProgressBar
    abstract val loadingProgressText: TextView
    abstract val saveButton: TextView
    abstract val toolbarBinding: LayoutToolbarBinding
    abstract val typeListView: RecyclerView
    abstract val exhibitImageView: ImageView
    abstract val loadingContainer: ViewGroup

    /**
     * One adapter serves the whole activity: the list view, the click handler and the styles and
     * position observers all use this instance.
     */
    private val listAdapter = AIEffectCommonListAdapter()

    override fun initData() {
        // A missing extra, or one that is not a LocalFile, gives null; the photo step is then
        // skipped, but the rest of the setup still runs.
        val localFile = intent.getSerializableExtra(StringDecoder.decode("", "")) as? LocalFile
        localFile?.path?.let { path ->
            val base64 = try {
                // The whole file is read into memory at once; NO_WRAP keeps the string on one
                // line, matching the flag showImage decodes with.
                Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
            } catch (e: IOException) {
                // A read failure leaves only the let block, so nothing is cached or shown, while
                // the toolbar, list and observers are still set up.
                return@let
            }
            // The photo is cached in the view model first, so later conversions and saves have the
            // original to work from.
            viewModel.cacheConvertedPath(base64)
            // the result live data gives no earlier value to a new observer, so the photo is shown here
            showImage(base64)
        }
        viewModel.setTrackInfo(intent.getSerializableExtra(StringDecoder.decode("", "")) as? AIEffectTrackInfo)
        toolbarBinding.tvToolbarTitle.text = viewModel.getTrackInfo().templateCategory
        toolbarBinding.tbToolbar.setNavigationOnClickListener {
            // The close is tracked before finish, while the screen still exists.
            viewModel.trackPageClose()
            finish()
        }
        typeListView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        typeListView.adapter = listAdapter
        // A tap only tracks the style and asks the view model to switch; the highlighted item
        // moves later, through the position observer.
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position) as AIEffectClassifyInfoItem
            viewModel.trackTemplateSelect(item.classifyUrl, item.name, item.lockType)
            viewModel.switchToItem(item)
        }
        // The outcome of the save is not handled here; it arrives through the saveState observer.
        saveButton.setOnClickListener { viewModel.saveClassifyImage() }
        observeEditor()
        // The view model starts from the intent only after the observers are attached, so what it
        // posts is drawn by them.
        viewModel.initFromIntent(intent)
        viewModel.trackPageExposure()
    }

    private fun observeEditor() {
        viewModel.classifyItems.observe(this) { listAdapter.setNewData(it) }
        viewModel.position.observe(this) { listAdapter.updateSelectedPosition(it) }
        viewModel.convertedPath.observe(this) { showImage(it) }
        viewModel.loadingLiveData.observe(this) { loading ->
            loadingContainer.visibility = if (loading) View.VISIBLE else View.GONE
            // The bar copies the container's visibility, and the text is cleared when loading
            // ends.
            loadingProgressBar.visibility = loadingContainer.visibility
            loadingProgressText.text = if (loading) getString(R.string.loading_plz_wait) else ""
        }
        viewModel.messageLiveData.observe(this) {
            // An empty message is ignored, so posting "" shows no toast.
            if (it.isNotEmpty()) Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.lockType.observe(this) { lockType ->
            // A locked style: ad and VIP styles both lead to the VIP page, whose purchase stays unpaid here
            if (lockType != 0 && lockType != 4) startActivity(Intent(this, VipActivity::class.java))
        }
        // Only FAILED gives the failure toast; both SUCCESS and SAVED show "saved to album".
        viewModel.saveState.observe(this) { state ->
            val text = if (state == VolcEngineSaveState.FAILED) R.string.toast_save_failed else R.string.toast_saved_to_album
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    /** Shows a base64 image (the photo or a converted result). */
    private fun showImage(base64: String) {
        // An empty string is ignored, so the current image stays.
        if (base64.isEmpty()) return
        val bytes = try {
            Base64.decode(base64, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            // Invalid base64 is dropped silently and the current image stays.
            return
        }
        // decodeByteArray returns null for bytes that are not an image, and setting null clears
        // the image view.
        exhibitImageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }
}
