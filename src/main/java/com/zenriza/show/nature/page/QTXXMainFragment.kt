/*
 * Shows a horizontal row of category tabs above a three-column image grid, both fed by an
 * activity-scoped QTXXMainVM. Tapping a tab moves the view model's selectedIndex, redraws the old
 * and new tab cells, then reloads the grid from the view model's selected items. Tapping an image
 * goes through a permission gate before QTXXEmoticonDialog opens for that image URL. The first
 * denied tap shows a pre-tips dialog whose callback asks for the permission, and later taps ask
 * directly. refreshImgList reads the lateinit viewModel field, so initViewData must assign it
 * before any refresh happens.
 */
package com.zenriza.show.nature.page

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.base.dialog.PermissionPreTipsDialog
import com.brimelor.base.helper.NaturePermissionHelper
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.zenriza.show.R
import com.zenriza.show.databinding.QtxxFragmentMainBinding
import com.zenriza.show.nature.dialog.QTXXEmoticonDialog
import com.zenriza.show.nature.vm.QTXXMainVM
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.DensityUtils
import unnamed.ImageLoadUtils
import unnamed.PermissionUtils
import unnamed.StringDecoder

/**
 * The base class is given the generic ViewModel type, so the typed QTXXMainVM is fetched on its
 * own in initViewData.
 */
class QTXXMainFragment : BaseNatureFragment<QtxxFragmentMainBinding, ViewModel>() {

    companion object {
        private val placeholderText = StringDecoder.decode("")
    }

    // ViewModel 实例
    private lateinit var viewModel: QTXXMainVM

    // 标记是否已展示过权限预提示（用于区分首次请求和重试）
    private var permissionPending = false

    // 权限检查所用的列表
    private val imageUrls: List<String> =
        listOf(
            StringDecoder.decode(""),
        )

    // 保存前检查权限，有权限时弹出表情弹窗
    private fun checkPermissionBeforeSave(imgUrl: String) {
        // The check runs in the fragment's lifecycleScope, so the launched block is cancelled
        // along with the fragment's lifecycle.
        lifecycleScope.launch {
            // 检查权限状态
            when {
                // 情况 1：已授权，直接执行后续任务
                PermissionUtils.isGranted(imageUrls) -> {
                    QTXXEmoticonDialog(requireContext(), imgUrl = imgUrl).show()
                }
                // 情况 2：首次授权
                !permissionPending -> {
                    // 弹出预授权弹窗
                    PermissionPreTipsDialog.show(
                        requireContext(),
                        StringDecoder.decode(""),
                    ) {
                        // 弹窗回调中动态申请权限
                        requestPermission(
                            // 权限授予后执行的任务
                            {
                                QTXXEmoticonDialog(requireContext(), imgUrl = imgUrl).show()
                            },
                            // 权限被拒绝后执行的任务
                            {
                            },
                        )
                    }
                    // 设置权限申请状态为待处理
                    permissionPending = true
                }
                // 情况 3：重试授权
                else -> {
                    // 用户再次点击时，直接动态申请权限
                    requestPermission(
                        // 权限授予后执行的任务
                        {
                            QTXXEmoticonDialog(requireContext(), imgUrl = imgUrl).show()
                        },
                        // 权限被拒绝后执行的任务
                        {
                        },
                    )
                }
            }
        }
    }

    /**
     * 请求权限（协程方式）
     * @return 权限是否被授予
     */
    private suspend fun ensurePermission(): Boolean {
        // When permission is already granted, this returns at once without suspending and without
        // touching the helper.
        return if (PermissionUtils.isGranted(imageUrls)) {
            true
        } else {
            // suspendCoroutine turns the helper's callback into a suspend result. The coroutine
            // stays suspended until onGranted or onDenied is called, and resuming the same
            // continuation twice would throw IllegalStateException.
            suspendCoroutine { cont ->
                NaturePermissionHelper.requestReadWritePermission(
                    requireActivity(),
                    object : NaturePermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            cont.resume(true)
                        }

                        override fun onDenied() {
                            cont.resume(false)
                        }
                    },
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                )
            }
        }
    }

    private fun refreshImgList() {
        // Assigning models replaces the whole grid data set with the current tab's items, and only
        // then is publishSelectedItems called on the view model.
        binding.rvImages.models = viewModel.getSelectedItems()
        viewModel.publishSelectedItems()
    }

    private fun initImgList() {
        // The grid has three columns, with 12dp gaps set separately for the vertical and
        // horizontal divider orientations.
        binding.rvImages
            .grid(3)
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DensityUtils.dp(12, requireContext()))
            }.divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DensityUtils.dp(12, requireContext()))
            }.setup {
                // 使用qtxx_item_fragment_main_emoticon作为rv模版
                addType<String>(R.layout.qtxx_item_fragment_main_emoticon)
                // 绑定点击事件
                onClick(R.id.iv_img) {
                    // The tapped cell's model is its image URL string, which is passed on as
                    // imgUrl to the permission check and then to the dialog.
                    checkPermissionBeforeSave(getModel<String>())
                }
                // 绑定数据到View
                onBind {
                    val item = getModel<String>()
                    ImageLoadUtils.loadRoundImage(findView(R.id.iv_img), item, DensityUtils.dp(12, requireContext()))
                }
            }
    }

    private fun initTabList() {
        // The tab models are the keys of categoryMap in that map's iteration order, so a tab's
        // position is the index that selectedIndex stores.
        binding.rvTabs
            .linear(RecyclerView.HORIZONTAL)
            .setup {
                // 使用qtxx_item_fragment_main_tab作为rv模版
                addType<String>(R.layout.qtxx_item_fragment_main_tab)
                // 绑定点击事件
                onClick(R.id.tv_name) {
                    // A tap on the tab that is already selected returns early, so the grid is not
                    // reloaded for no change.
                    if (viewModel.selectedIndex == modelPosition) {
                        return@onClick
                    }
                    val lastIndex = viewModel.selectedIndex
                    viewModel.selectedIndex = modelPosition
                    // For example, with tab 0 selected and tab 2 tapped, lastIndex is 0 and
                    // selectedIndex becomes 2. Only positions 0 and 2 are rebound, so the old tab
                    // loses its gradient and the new one gains it.
                    notifyItemChanged(lastIndex)
                    notifyItemChanged(viewModel.selectedIndex)
                    // 刷新图片列表
                    refreshImgList()
                }
                // 绑定数据到View
                onBind {
                    // Models are registered as String and read here as CharSequence, which works
                    // because String implements CharSequence.
                    val item = getModel<CharSequence>()
                    val tv = findView<BLTextView>(R.id.tv_name)
                    tv.text = item
                    // The selected tab gets white text on a gradient with 14dp corners.
                    if (viewModel.selectedIndex == modelPosition) {
                        tv.setTextColor(Color.WHITE)
                        tv.background =
                            DrawableCreator
                                .Builder()
                                .setGradientColor(
                                    Color.parseColor(StringDecoder.decode("")),
                                    Color.parseColor(StringDecoder.decode("")),
                                )
                                .setCornersRadius(DensityUtils.dpFloat(14, requireContext()))
                                .build()
                    } else {
                        tv.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        // Recycled tab views can still hold the gradient from an earlier bind, so
                        // it is cleared for tabs that are not selected.
                        tv.background = null
                    }
                }
            }.models =
            viewModel.categoryMap.keys.toList()
    }

    /**
     * 带任务的权限请求流程
     * @param afterGrantedTask 权限授予后执行的任务
     * @param afterDeniedTask  权限被拒绝后执行的任务
     */
    private fun requestPermission(
        afterGrantedTask: () -> Unit,
        afterDeniedTask: () -> Unit,
    ) {
        // Each request runs in its own coroutine, so the caller returns at once and the task runs
        // later, once the user has answered.
        lifecycleScope.launch {
            // 请求权限并等待结果
            val granted = ensurePermission()
            // 根据权限结果执行对应任务
            if (granted) {
                afterGrantedTask()
            } else {
                afterDeniedTask()
            }
        }
    }

    /**
     * 创建ViewBinding
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): QtxxFragmentMainBinding = QtxxFragmentMainBinding.inflate(inflater, container, false)

    /**
     * 设置点击监听器
     */
    override fun setupListeners() {
        // 刷新图片列表
        refreshImgList()
    }

    /**
     * 初始化视图数据
     */
    override fun initViewData() {
        // 初始化 ViewModel
        viewModel = getActivityViewModel(QTXXMainVM::class.java)
        // 设置标签列表
        initTabList()
        // 设置图片九宫格列表
        initImgList()
    }
}
