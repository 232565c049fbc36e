/*
 * Builds an emoticon from a picked picture plus text. A four-column grid shows image paths from
 * the shared activity view model. Tapping one loads it into the preview and reveals the text
 * field. Save captures the preview as a bitmap for an emoticon dialog, but only after an image was
 * picked and a permission check passed. viewModel is assigned in initViewData, so setupListeners
 * depends on that having run first.
 */
package com.zenriza.show.nature.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.brv.utils.grid
import com.brimelor.base.dialog.PermissionPreTipsDialog
import com.brimelor.base.helper.NaturePermissionHelper
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.zenriza.show.R
import com.zenriza.show.databinding.QtxxFragmentMakeBinding
import com.zenriza.show.nature.dialog.QTXXEmoticonDialog
import com.zenriza.show.nature.vm.QTXXMainVM
import com.zenriza.show.substitute.dialog.QTXXEmoticonInputDialog
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.PermissionUtils
import unnamed.ScreenshotUtils
import unnamed.StringDecoder
import unnamed.ToastUtils
import unnamed.dp
import unnamed.load
import unnamed.loadRounded

class QTXXMakeFragment : BaseNatureFragment<QtxxFragmentMakeBinding, ViewModel>() {

    companion object {
        private val tag = StringDecoder.decode("")
    }

    /**
     * Activity-scoped instance assigned in initViewData; being lateinit, any read before that
     * throws.
     */
    private lateinit var viewModel: QTXXMainVM
    /**
     * Set on the first thumbnail tap and never reset, so after one pick the save button always
     * proceeds to the permission flow.
     */
    private var imageLoaded = false
    /**
     * List handed to PermissionUtils.hasPermissions, both before saving and inside
     * checkPermissionAsync, to skip the request when already held.
     */
    private val imagePaths = listOf(StringDecoder.decode(""))

    // 显示表情弹窗
    private fun showEmoticonDialog() {
        // 截图时隐藏空的输入框，截图后再显示
        if (binding.etInput.text.isEmpty()) binding.etInput.visibility = View.GONE
        // The capture sits between the two visibility toggles, so an empty field is left out of
        // the bitmap and shown again right after.
        val bitmap = ScreenshotUtils.captureView(requireActivity(), binding.ivPreview)
        if (binding.etInput.text.isEmpty()) binding.etInput.visibility = View.VISIBLE
        QTXXEmoticonDialog(requireContext(), bitmap).showDialog()
    }

    // 异步检查权限
    private suspend fun checkPermissionAsync(): Boolean {
        if (PermissionUtils.hasPermissions(imagePaths)) return true
        
        // Suspends until the helper calls back: onGranted resumes with true, onDenied with false;
        // a second resume on the same continuation would throw.
        return suspendCoroutine { continuation ->
            NaturePermissionHelper.requestReadWritePermission(
                requireActivity(),
                object : NaturePermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        continuation.resume(true)
                    }

                    override fun onDenied() {
                        continuation.resume(false)
                    }
                },
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    // 检查权限后保存
    private fun checkPermissionBeforeSave() {
        lifecycleScope.launch {
            // With permissions already held, the dialog opens at once and no tips or request are
            // shown.
            if (PermissionUtils.hasPermissions(imagePaths)) {
                showEmoticonDialog()
                return@launch
            }
            
            // 首次申请前先显示权限说明弹窗
            if (!permissionGranted) {
                PermissionPreTipsDialog.show(requireContext(), StringDecoder.decode("")) {
                    requestPermission({ showEmoticonDialog() }, {})
                }
                permissionGranted = true
            } else {
                requestPermission({ showEmoticonDialog() }, {})
            }
        }
    }

    /**
     * Held per fragment instance, so a recreated fragment shows the tips dialog again.
     */
    private var permissionGranted = false

    /**
     * Runs checkPermissionAsync in its own coroutine and calls exactly one of the two tasks; the
     * save path passes an empty denial task, so a refusal does nothing visible.
     */
    private fun requestPermission(afterGrantedTask: () -> Unit, afterDeniedTask: () -> Unit) {
        lifecycleScope.launch {
            val granted = checkPermissionAsync()
            if (!granted) {
                afterDeniedTask()
            } else {
                afterGrantedTask()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QtxxFragmentMakeBinding {
        return QtxxFragmentMakeBinding.inflate(inflater, container, false)
    }

    override fun setupListeners() {
        // 设置RecyclerView数据源为viewModel中的selectedItems
        binding.rvImages.models = viewModel.getSelectedItems()
        
        // 监听LiveData变化以更新UI
        viewModel.contentLiveData.observe(viewLifecycleOwner) { items ->
            // 更新列表数据
            binding.rvImages.models = items
        }
    }

    // 初始化图片列表
    private fun initImgList() {
        // Four columns with 6 dp gaps in both directions; each item is bound as a String path.
        binding.rvImages.grid(4)
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(dp(6, requireContext()))
            }
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(dp(6, requireContext()))
            }
            .setup {

                addType<String>(R.layout.qtxx_item_fragment_make_emoticon)

                // Uses the tapped item's own path for the preview, so preview and thumbnail always
                // show the same image.
                onClick(R.id.iv_img) {
                    // 显示 输入框
                    if (binding.etInput.visibility != View.VISIBLE) {
                        binding.etInput.visibility = View.VISIBLE
                    }
                    // 设置预览图
                    binding.ivPreview.load(getModel<String>())
                    imageLoaded = true
                }

                onBind {
                    // Thumbnails get 12 dp rounded corners, while the preview uses plain load.
                    findView<ImageView>(R.id.iv_img).loadRounded(getModel<String>(), dp(12, requireContext()))
                }

            }

        binding.etInput.setOnClickListener {
            // Text comes in through a dialog whose callback writes it into etInput.
            QTXXEmoticonInputDialog(requireContext()) { input ->
                binding.etInput.setText(input)
            }.showDialog()
        }
    }

    override fun initViewData() {
        viewModel = getActivityViewModel(QTXXMainVM::class.java)

        initImgList()

        // 保存表情
        binding.btnSave.setOnClickListener {
            // Without a picked thumbnail, save only shows a toast and skips the permission flow.
            if (!imageLoaded) {
                ToastUtils.show(StringDecoder.decode(""), requireContext())
                return@setOnClickListener
            }
            checkPermissionBeforeSave()
        }
    }

}
