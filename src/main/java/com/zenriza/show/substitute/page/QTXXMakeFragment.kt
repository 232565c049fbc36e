/*
 * Lets the user build an emoticon by picking a picture from a 4-column grid, adding a caption and
 * saving the result. The grid's URLs come from the shared QTXXMainVM and are replaced on each
 * emission of its item list. Tapping a cell loads that picture into the large preview and enables
 * saving. Saving checks storage permission first, showing a pre-tips dialog before the first
 * request, then captures the preview as a bitmap and opens it in QTXXEmoticonDialog.
 */
package com.zenriza.show.substitute.page

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.quaronia.substitute.base.BaseSubstituteVBFragment
import com.quaronia.substitute.common.permission.PermissionPreTipsDialog
import com.zenriza.show.substitute.R
import com.zenriza.show.substitute.databinding.QtxxFragmentMakeBinding
import com.zenriza.show.substitute.dialog.QTXXEmoticonDialog
import com.zenriza.show.substitute.dialog.QTXXEmoticonInputDialog
import com.zenriza.show.substitute.vm.QTXXMainVM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.EmoticonBitmapCapture
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.ToastUtils
import unnamed.intDpToPxInt

class QTXXMakeFragment : BaseSubstituteVBFragment<QtxxFragmentMakeBinding, ViewModel>() {

    /**
     * lateinit and assigned in initViews, so observeImageList or any other use before that throws
     * an uninitialized-property exception.
     */
    private lateinit var mainVM: QTXXMainVM

    /**
     * Set on the first grid tap and never reset here; onSaveClick refuses to proceed while it is
     * false.
     */
    private var imageSelected = false
    /**
     * Limits the pre-tips dialog to the first permission request of this fragment instance; later
     * requests go straight to the system request.
     */
    private var tipShown = false

    private val permissions = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    companion object {
        const val permissionTip = "存储权限用于将表情包保存至您的媒体库, 请知悉"
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): QtxxFragmentMakeBinding {
        return QtxxFragmentMakeBinding.inflate(inflater, container, false)
    }

    override fun observeImageList() {
        // Seeds the grid with the current category at once, so it is filled before the LiveData
        // observer delivers its first value.
        binding.rvList.models = mainVM.getCurrentCategoryUrls()
        mainVM.itemsLiveData.observe(viewLifecycleOwner) { items ->
            updateImageList(items)
        }
    }

    override fun initViews() {

        mainVM = getViewModel(QTXXMainVM::class.java)
        initImgList()

        binding.btnSave.setOnClickListener {
            onSaveClick(it)
        }
    }

    private fun updateImageList(imageUrls: List<String>) {
        binding.rvList.models = imageUrls
    }

    private fun checkPermissionBeforeSave() {
        lifecycleScope.launch {
            // If permission is already held, the preview is captured without any dialog.
            if (PermissionHelper.hasPermissions(permissions)) {
                showEmoticonPreview()
            } else {
                if (!tipShown) {
                    PermissionPreTipsDialog.show(requireContext(), permissionTip) {
                        requestPermission(
                            afterGrantedTask = { showEmoticonPreview() },
                            afterDeniedTask = { }
                        )
                    }
                    // Set as soon as the dialog is shown, not when its callback runs.
                    tipShown = true
                } else {
                    requestPermission(
                        afterGrantedTask = { showEmoticonPreview() },
                        afterDeniedTask = { }
                    )
                }
            }
        }
    }

    private fun requestPermission(
        afterGrantedTask: () -> Unit,
        afterDeniedTask: () -> Unit
    ) {
        lifecycleScope.launch {
            if (checkPermission()) {
                afterGrantedTask()
            } else {
                afterDeniedTask()
            }
        }
    }

    /**
     * Returns true at once if permission is held; otherwise suspends until the helper calls
     * exactly one of the two callbacks, resuming true on grant and false on denial.
     */
    private suspend fun checkPermission(): Boolean {
        if (PermissionHelper.hasPermissions(permissions)) return true
        return suspendCoroutine { cont ->
            PermissionHelper.requestPermissions(
                requireActivity(),
                permissions,
                permissionTip,
                { cont.resume(true) },
                { cont.resume(false) },
                true
            )
        }
    }

    private fun initImgList() {
        // Four columns with a 6dp gap in both directions; both dividers must be configured
        // separately before setup.
        binding.rvList.grid(4).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(6.intDpToPxInt(requireContext()), false)
        }.divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(6.intDpToPxInt(requireContext()), false)
        }.setup {
            addType<String>(R.layout.qtxx_item_fragment_make_emoticon)
            // Reveals the caption hint, loads the tapped URL at full size into ivEmoticon and
            // marks a picture as chosen.
            onClick(R.id.iv_img) {
                if (binding.diyTextHint.visibility != View.VISIBLE) {
                    binding.diyTextHint.visibility = View.VISIBLE
                }
                ImageLoader.load(
                    context,
                    getModel<String>(),
                    binding.ivEmoticon
                )
                imageSelected = true
            }

            onBind {
                // Thumbnails get 12dp rounded corners on all four sides, with the mipmap shown as
                // placeholder.
                ImageLoader.loadRounded(
                    requireContext(),
                    getModel<String>(),
                    findView<ImageView>(R.id.iv_img),
                    R.mipmap.qtxx_img_fragment_main_app_title,
                    12.intDpToPxInt(requireContext()),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            }
        }

        binding.diyTextHint.setOnClickListener {
            openEmoticonInput(it)
        }
    }

    private fun showEmoticonPreview() {
        // An empty hint is hidden so it does not end up in the captured bitmap
        if (binding.diyTextHint.text.isEmpty()) {
            binding.diyTextHint.visibility = View.GONE
        }
        // The capture includes the caption if it has text; an empty hint is made visible again
        // afterwards so the user can still tap it to add a caption.
        val bitmap = EmoticonBitmapCapture.capture(requireActivity(), binding.ivEmoticon)
        if (binding.diyTextHint.text.isEmpty()) {
            binding.diyTextHint.visibility = View.VISIBLE
        }
        QTXXEmoticonDialog(requireContext(), bitmap).showDialog()
    }

    /**
     * The text entered in the dialog becomes the hint's text, which is then part of the captured
     * bitmap.
     */
    fun openEmoticonInput(view: View) {
        QTXXEmoticonInputDialog(requireContext()) {
            binding.diyTextHint.text = it
        }.showDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun onSaveClick(view: View) {
        // Without a chosen picture a toast is shown and no permission or capture step runs; the
        // click is tracked on both paths.
        if (!imageSelected) {
            ToastUtils.showToast("请先选择图片", requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        checkPermissionBeforeSave()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
