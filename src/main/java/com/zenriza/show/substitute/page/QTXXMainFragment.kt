/*
 * Shows a row of category tabs and a three-column grid of emoticon images for the chosen category,
 * and opens a save dialog when an image is tapped. The selection lives in QTXXMainVM: tab clicks
 * write its selectedIndex, onBind reads it to style the tabs, and refreshData loads that
 * category's URLs into the grid. Tapping an image first checks storage permission. The tips dialog
 * shows at most once per fragment instance, and the emoticon dialog opens only once the permission
 * is held or granted.
 */
package com.zenriza.show.substitute.page

import android.Manifest
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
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
import com.quaronia.substitute.base.BaseSubstituteVBFragment
import com.quaronia.substitute.common.permission.PermissionPreTipsDialog
import com.zenriza.show.substitute.R
import com.zenriza.show.substitute.databinding.QtxxFragmentMainBinding
import com.zenriza.show.substitute.dialog.QTXXEmoticonDialog
import com.zenriza.show.substitute.vm.QTXXMainVM
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.PermissionHelper
import unnamed.ImageLoader
import unnamed.intDpToPxInt
import unnamed.intDpToPxFloat

class QTXXMainFragment : BaseSubstituteVBFragment<QtxxFragmentMainBinding, ViewModel>() {
    /**
     * hasPermissions and requestPermissions both receive this same one-item list.
     */
    private val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Becomes true the first time the tips dialog is shown, whatever the user then does, so later
     * taps without permission skip the tip.
     */
    private var tipShown = false

    /**
     * Set in initView. loadData and every adapter callback read it, so they must not run before
     * initView, or the lateinit access throws.
     */
    private lateinit var mainVM: QTXXMainVM

    companion object {
        /**
         * Passed both to the tips dialog and to PermissionHelper.requestPermissions as the
         * explanation text.
         */
        const val storagePermissionTip =
            "存储权限用于将表情包保存至您的媒体库, 请知悉"
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): QtxxFragmentMainBinding {
        return QtxxFragmentMainBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        mainVM = getViewModel(QTXXMainVM::class.java)
        initTabList() // 初始化表情包tab列表
        initImgList() // 初始化表情包列表
    }

    override fun loadData() {
        refreshData()
    }

    private fun initTabList() {
        // The tab models are the keys of itemMap in its iteration order, so a tab's adapter
        // position is the value kept in selectedIndex.
        binding.rvTab.linear(RecyclerView.HORIZONTAL).setup {
            addType<String>(R.layout.qtxx_item_fragment_main_tab)

            onClick(R.id.tv_name) {
                // Tapping the active tab again does nothing, so the list is not reloaded for no
                // reason.
                if (mainVM.selectedIndex == modelPosition) return@onClick
                // The old index is kept so that its row can be rebound in the unselected style
                // after selectedIndex changes.
                val preIdx = mainVM.selectedIndex
                mainVM.selectedIndex = modelPosition
                notifyItemChanged(preIdx) // 先把前一个unselect掉
                notifyItemChanged(mainVM.selectedIndex) // 再把这个select
                refreshData()
            }

            onBind {
                val tvName = findView<BLTextView>(R.id.tv_name)
                tvName.text = getModel<String>()
                // The style is decided fresh on every bind from selectedIndex, so recycled views
                // never keep an old highlight.
                if (mainVM.selectedIndex == modelPosition) {
                    tvName.setTextColor(Color.WHITE)

                    tvName.background = DrawableCreator.Builder()
                        .setGradientColor(
                            Color.parseColor("#9147E2"),
                            Color.parseColor("#4F77F2")
                        )
                        .setCornersRadius(14.intDpToPxFloat(requireContext()))
                        .build()
                } else {
                    tvName.setTextColor(Color.parseColor("#22353D"))
                    tvName.background = null
                }
            }
        }.models = mainVM.itemMap.keys.toList()
    }


    private fun initImgList() {
        // Three columns with 12dp gaps in both directions. For example, seven images lay out as
        // rows of 3, 3 and 1.
        binding.rvList.grid(3).divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(12.intDpToPxInt(requireContext()))
        }.divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(12.intDpToPxInt(requireContext()))
        }.setup {
            addType<String>(R.layout.qtxx_item_fragment_main_emoticon)
            onClick(R.id.iv_img) { // 点击图片会弹出另一个对话框提供下载
                checkPermissionBeforeSave(getModel<String>())
            }

            onBind {
                val imgView = findView<ImageView>(R.id.iv_img)
                // Loads the URL with 12dp rounded corners on all four corners, passing the app
                // title mipmap as the placeholder resource.
                ImageLoader.loadRoundImage(
                    requireContext(),
                    getModel<String>(),
                    imgView,
                    R.mipmap.qtxx_img_fragment_main_app_title,
                    12.intDpToPxInt(requireContext()),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            }
        }
    }

    private fun refreshData() { // 展示选中的分类下的表情
        // Replacing models rebinds the grid with the URLs that mainVM returns for the current
        // selection.
        binding.rvList.models = mainVM.getCurrentCategoryUrls()
        mainVM.publishCurrentItems()
    }

    /**
     * Runs the permission check in lifecycleScope and calls one of the two callbacks based on the
     * Boolean result.
     */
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
     * Returns true at once when the permission is already granted. Otherwise it suspends until
     * PermissionHelper calls one of its callbacks, then resumes with true for the first callback
     * and false for the second.
     */
    private suspend fun checkPermission(): Boolean {
        if (PermissionHelper.hasPermissions(permissions)) {
            return true
        } else {
            return suspendCoroutine<Boolean> { k ->
                PermissionHelper.requestPermissions(
                    requireActivity(),
                    permissions,
                    storagePermissionTip,
                    {
                        k.resume(true)
                    },
                    { _ ->
                        k.resume(false)
                    },
                    true
                )
            }
        }
    }

    /**
     * Three paths. If the permission is held, the dialog opens directly. On the first tap without
     * permission, the tip shows and then the request runs. On later taps, the request runs without
     * the tip.
     */
    private fun checkPermissionBeforeSave(
        imgUrl: String
    ) {
        lifecycleScope.launch {

            if (PermissionHelper.hasPermissions(permissions)) {
                QTXXEmoticonDialog(context = requireContext(),
                    imageUrl = imgUrl).showDialog()
            } else if (!tipShown) {
                PermissionPreTipsDialog.show(
                    requireContext(),
                    storagePermissionTip
                ) {
                    requestPermission({
                        QTXXEmoticonDialog(context = requireContext(),
                            imageUrl = imgUrl).showDialog()
                    }, {})
                }
                // Set as soon as the tip is shown, whether or not its lambda ever runs, so a
                // second tap without permission takes the else branch.
                tipShown = true
            } else {
                // A denial is ignored here, so the tap just ends with no dialog.
                requestPermission({
                    QTXXEmoticonDialog(context = requireContext(),
                        imageUrl = imgUrl).showDialog()
                }, {})
            }
        }
    }


}
