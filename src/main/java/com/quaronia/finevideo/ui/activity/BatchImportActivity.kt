/*
 * Lets the user pick up to maxSelect images from local folders and returns their paths as the
 * activity result. initView builds two lists: a 4-column grid of the current folder's files
 * (fileAdapter) and a horizontal, drag-sortable strip of the picked files (selectedAdapter). It
 * then requests a permission, and only when granted does it ask imageLoader for images. The folder
 * list comes back through onDataLoaded, which calls showFolderPopup to build the folder popup and
 * fill the grid, and onItemClick later switches folders. On commit, the strip's current order
 * becomes the order of the returned paths.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.android.synthetic.main.activity_batch_import.*

import unnamed.DebugLogger
import unnamed.FolderListAdapter
import unnamed.ImageLoadContract
import unnamed.ImageLoader2
import unnamed.ListUtils
import unnamed.PermissionHelper2
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.SensorTracker
import unnamed.StringDecoder

/**
 * 批量图片导入
 */
class BatchImportActivity : BaseActivity(), ImageLoadContract.IView,
    AdapterView.OnItemClickListener {

    /**
     * Set only in onDataLoaded when type is 1. The popup that triggers onItemClick is created
     * right after that, so folders is assigned before any folder click reads it.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    /**
     * Stays null until showFolderPopup runs, so tapping tv_filepath or calling onRelease before
     * the folders load does nothing because of the safe calls. Each call to showFolderPopup
     * replaces it with a new popup.
     */
    private var popupWindow: ListPopupWindow? = null
    private lateinit var fileAdapter: BaseQuickAdapter<LocalFile, BaseViewHolder>
    /**
     * Its item count is the selection count that is checked against maxSelect. Its data order,
     * which dragging can change, is the order of the paths returned on commit.
     */
    private lateinit var selectedAdapter: BaseItemDraggableAdapter<LocalFile, BaseViewHolder>
    // 单个图片item的宽高
    var itemSize = 0
    /** 媒体文件加载器 */
    private val imageLoader = ImageLoadPresenter()
    // 最大选择数量
    private var maxSelect = 4
    override fun getLayoutId() = R.layout.activity_batch_import



    /**
     * fitsSystemWindows(true) makes the content lay out below the status bar instead of under it.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", ""))
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        imageLoader.attachView(this)

        // 最大可选择文件数量
        maxSelect = intent.getIntExtra(StringDecoder.decode("", ""), 4)
        // item文件大小（屏幕宽度/单行图标数量）
        itemSize = ScreenUtils.getScreenWidth() / 4

        // 初始化列表view
        tv_tips.text = String.format(
            getString(R.string.text_image_select_tip),
            0,
            maxSelect
        )

        // Starts with an empty list. Rows arrive only through setNewData in showFolderPopup and
        // onItemClick.
        fileAdapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(
            R.layout.layout_cover_list_item, ArrayList()
        ) {
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                ImageLoader2.loadPlaceholderResource(
                    mContext,
                    item.path,
                    helper.getView(R.id.iv_album_cover),
                    R.color.color_d9d9
                )
                // Taps on the cover go to the item-child listener set below, not to an item-click
                // listener.
                helper.addOnClickListener(R.id.iv_album_cover)
            }

            // Overrides the inflated size so every cell is an itemSize square, whatever the layout
            // file declares.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                return mLayoutInflater.inflate(layoutResId, parent, false).apply {
                    layoutParams.height = itemSize
                    layoutParams.width = itemSize
                }
            }
        }

        rv_list.layoutManager = GridLayoutManager(this, 4)
        rv_list.addItemDecoration(
            MediaGridInset(
                4,
                resources!!.getDimensionPixelSize(R.dimen.dist_2),
                false
            )
        )
        fileAdapter.bindToRecyclerView(rv_list)
        // Adds the tapped file only while the strip holds fewer than maxSelect items. For example,
        // with maxSelect 4 and 3 picked, the file is added and the tip reads 4 of 4; a fifth tap
        // shows a toast instead. No duplicate check is made, so tapping the same cover again adds
        // it again.
        fileAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemCount = selectedAdapter.itemCount
            if (itemCount < maxSelect) {
                selectedAdapter.addData(adapter.getItem(position) as LocalFile)
                ScreenHelper.scrollToPosition(adapter.itemCount - 1, rv_bottom_list)
                // Uses itemCount + 1 because itemCount was read before addData.
                tv_tips.text = String.format(
                    getString(R.string.text_image_select_tip),
                    itemCount + 1,
                    maxSelect
                )
            } else {
                showToast(StringDecoder.decode("", "") + maxSelect + "")
            }
        }

        // 初始化底部列表
        val bottomFileList = ArrayList<LocalFile>()
        selectedAdapter = object : BaseItemDraggableAdapter<LocalFile, BaseViewHolder>(
            R.layout.item_feedback_img, bottomFileList
        ) {
            // The item parameter is nullable here, so the !! asserts that every bound item exists.
            override fun convert(helper: BaseViewHolder, item: LocalFile?) {
                helper.addOnClickListener(R.id.iv_delete)
                ImageLoader2.loadPlaceholderResource(
                    mContext, item!!.path,
                    helper.getView(R.id.iv_img), R.color.color_d9d9
                )
            }

            // Every thumbnail in the strip is a fixed 65dp square, independent of itemSize.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                return mLayoutInflater.inflate(layoutResId, parent, false).apply {
                    (layoutParams as RecyclerView.LayoutParams).run {
                        ScreenMetrics.dp2px(65f).let {
                            width = it
                            height = it
                        }
                    }
                }
            }
        }
        // The delete icon is the only registered child view, so any child click removes that row.
        // The tip then reads the count after removal.
        selectedAdapter.setOnItemChildClickListener { adapter, view, position ->
            selectedAdapter.remove(position)
            tv_tips.text = String.format(
                getString(R.string.text_image_select_tip),
                selectedAdapter.itemCount,
                maxSelect
            )
        }
        rv_bottom_list.run {
            layoutManager = LinearLayoutManager(
                this@BatchImportActivity, LinearLayoutManager.HORIZONTAL, false
            )
            addItemDecoration(
                SpacesItemDecoration(12)
            )
        }
        selectedAdapter.bindToRecyclerView(rv_bottom_list)

        // 图片拖动排序
        ItemDragAndSwipeCallback(selectedAdapter).apply {
            // Dragging from the fl_feedback_img view reorders selectedAdapter.data in place. That
            // changes which path comes first in the committed result.
            val itemTouchHelper = ItemTouchHelper(this)
            itemTouchHelper.attachToRecyclerView(
                rv_bottom_list
            )
            // 拖动图标
            selectedAdapter.enableDragItem(itemTouchHelper, R.id.fl_feedback_img, true)
            selectedAdapter.setOnItemDragListener(null)
        }

        // Toggles the folder popup and switches the arrow to ic_up when it opens. The popup's
        // dismiss listener sets the arrow back to ic_down.
        tv_filepath.setOnClickListener {
            popupWindow?.run {
                if (!isShowing) {
                    show()
                    ScreenHelper.setDrawableTop(
                        this@BatchImportActivity, R.mipmap.ic_up, tv_filepath
                    )
                } else {
                    dismiss()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 返回按钮
        iv_back.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tv_commit.setOnClickListener {
            // With nothing selected, no result is set and the screen stays open; only the click is
            // tracked.
            if (selectedAdapter.itemCount != 0) {
                Intent().run {
                    val arrayList = ArrayList<String>()
                    for (data in selectedAdapter.data) {
                        // Files with a null path are skipped, so the list can be shorter than the
                        // number of selected items.
                        data.path?.let(arrayList::add)
                    }
                    putStringArrayListExtra(StringDecoder.decode("", ""), arrayList)
                    // The caller receives RESULT_OK with the path list, and the screen finishes
                    // right after.
                    setResult(RESULT_OK, this)
                    SensorTracker.trackPageEvent(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    finish()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 权限通过后加载图片
        PermissionHelper2.requestPermissions(
            this,
            ListUtils.listOf(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            {
                // Loading starts only once the permission is granted. The presenter reports back
                // through onDataLoaded.
                imageLoader.loadImages(false)
            },
            {
            },
            true
        )

    }

    /**
     * Only type 1 is handled; its result is cast to the folder list without a check. Any other
     * type is ignored.
     */
    override fun <T : Any?> onDataLoaded(type: Int, result: T) {
        if (1 == type) {
            folders = result as ArrayList<LocalFolder>
            showFolderPopup()
        }
    }

    fun showFolderPopup() {
        ListPopupWindow(getContext()).also {
            popupWindow = it
            it.setModal(true)
            it.setContentWidth(resources?.displayMetrics!!.widthPixels)
            // The popup ends 50dp above the bottom bar. For example, with ll_bottom_layout.top at
            // 1600px and a density of 3, the height is 1600 - 150 = 1450px.
            it.height = ll_bottom_layout.top - ScreenMetrics.dp2px(50f)
            val folderAdapter = FolderListAdapter(getContext(), folders)
            it.setAdapter(folderAdapter)
            it.anchorView = tv_filepath
            it.animationStyle = R.style.PopupAnimation
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)))
            // Folder rows are dispatched to this activity's onItemClick.
            it.setOnItemClickListener(this)
            it.setOnDismissListener {
                ScreenHelper.setDrawableTop(
                    getContext(),
                    R.mipmap.ic_down, tv_filepath
                )
            }
            // Fills the grid with the folder the adapter reports as current, without waiting for a
            // folder click.
            fileAdapter.setNewData(folderAdapter.getCurrentFolder()?.localFiles)
        }
    }

    @SensorsDataInstrumented
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        DebugLogger.debug(StringDecoder.decode("", "") + folders[position])
        // Position indexes folders directly because the same list was handed to FolderListAdapter.
        // Replacing the grid data leaves the picked files in the strip untouched.
        folders[position].also {
            tv_filepath.text = it.name
            fileAdapter.setNewData(it.localFiles)
        }
        popupWindow?.dismiss()
        SensorTracker.trackPageEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

    /**
     * Dismisses a popup that is still open before the base class releases the rest.
     */
    override fun onRelease() {
        popupWindow?.run {
            if (isShowing) {
                dismiss()
            }
        }
        super.onRelease()
    }

    /**
     * Supplies the analytics event id and title from string resources. The page name is reported
     * as null.
     */
    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_batch_import)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_batch_import)
    }

    override fun getSensorPageName(): String? {
        return null
    }
}
