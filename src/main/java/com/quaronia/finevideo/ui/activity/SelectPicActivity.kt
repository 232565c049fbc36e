/*
 * Lets the user pick a picture from local folders or from the camera, shows it in a crop area
 * sized to a requested width and height, and on confirm saves that area to a file and returns the
 * file's path as the activity result. Folders reach onResult as type 1, which builds the folder
 * popup and fills the four-column grid. A grid tap loads the picture through loadImage; the camera
 * tile goes through a permission request, EasyPhoto and compression first. rv_list and
 * coordinator_layout pass drags, scroll offsets and expand state back and forth.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.CoordinatorLinearLayout
import com.quaronia.finevideo.ui.widget.CoordinatorRecyclerView
import com.quaronia.finevideo.utils.EasyPhoto

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_select_pic.*

import top.zibin.luban.OnCompressListener

import unnamed.DisplayUtils
import unnamed.FolderListAdapter
import unnamed.ImageCompressor
import unnamed.ImageLoader2
import unnamed.PermissionHelper
import unnamed.ResultHost
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.SensorTracker
import unnamed.StringDecoder

class SelectPicActivity : BaseActivity(), ResultHost.ResultCallback, View.OnClickListener,
    AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Attached in initData; the folder list it works with comes back through onResult.
     */
    private val imagePresenter = ImageLoadPresenter()
    /**
     * Latest compressed camera photo; deleted when a newer one replaces it, on cancel and in
     * onDestroy.
     */
    private var photoFile: File? = null
    /**
     * Handle of the save started on confirm; disposed in onDestroy so finishWithPath cannot run
     * after the activity is gone.
     */
    private var compressDisposable: Disposable? = null
    private var adapter: BaseQuickAdapter<LocalFile, BaseViewHolder>? = null
    private var folderPopup: ListPopupWindow? = null
    /**
     * Assigned only in onResult type 1; onItemClick can index it only after showFolderPopup, which
     * is called from there, has created the popup.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    /**
     * Read from intent extras in initViews; used both to shape fl_content and as the output size
     * of the saved picture.
     */
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0

    /**
     * The lambda reads compressListener only when a photo arrives, so it does not matter that the
     * listener field is declared after this one.
     */
    private val easyPhoto: EasyPhoto = EasyPhoto().setCallback { photoFile ->
        ImageCompressor.compress(this@SelectPicActivity, photoFile.absolutePath, compressListener)
    }
    private val compressListener = object : OnCompressListener {
        // Deletes the earlier compressed photo before keeping and showing the new one, so this
        // activity holds at most one such file.
        override fun onSuccess(file: File?) {
            this@SelectPicActivity.photoFile?.delete()
            if (file != null) {
                this@SelectPicActivity.photoFile = file
                loadImage(file.absolutePath)
            }
        }

        override fun onStart() {
        }

        // A failed compression is dropped; the crop view keeps its current picture.
        override fun onError(e: Throwable?) {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_select_pic

    override fun initData(savedInstanceState: Bundle?) {
        // Runs first because it reads the intent extras and posts the crop sizing that the grid's
        // scroll range relies on.
        initViews()

        // Applied to both the width and the height in getItemView, so every cell is square.
        val itemSize = DisplayUtils.getGridItemSize()
        imagePresenter.attach(this)
        adapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(
            R.layout.layout_cover_list_item, mutableListOf()
        ) {
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                // Type 2 entries are the camera tile: a fixed icon here, and a tap on it calls
                // takePhoto.
                if (item.type == 2) {
                    helper.getView<ImageView>(R.id.iv_album_cover)
                        .setImageResource(R.drawable.ic_camera)
                } else {
                    // Paths that contain the decoded marker go straight to Glide; all other paths
                    // go through ImageLoader2 with R.color.color_d9d9 as the placeholder.
                    if (item.path?.contains(StringDecoder.decode("", "")) == true) {
                        Glide.with(mContext).load(item.path)
                            .into(helper.getView<ImageView>(R.id.iv_album_cover))
                    } else {
                        ImageLoader2.instance.loadPlaceholderResource(
                            mContext, item.path, helper.getView(R.id.iv_album_cover),
                            R.color.color_d9d9
                        )
                    }
                }

                // Taps on the cover go to onItemChildClick, not to an item click.
                helper.addOnClickListener(R.id.iv_album_cover)
            }

            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val view: View = mLayoutInflater.inflate(layoutResId, parent, false)
                view.layoutParams.height = itemSize
                view.layoutParams.width = itemSize
                return view
            }
        }
        // The span count of 4 must match the first argument of MediaGridInset below.
        rv_list.layoutManager = GridLayoutManager(this, 4)
        rv_list.addItemDecoration(
            MediaGridInset(
                4,
                resources.getDimensionPixelSize(R.dimen.dist_2),
                false
            )
        )
        adapter?.bindToRecyclerView(rv_list)
        adapter?.onItemChildClickListener = this
        imagePresenter.enableLoading(true)
        tv_confirm.setOnClickListener(this)
    }

    override fun getPageTitle(): String? = null

    /**
     * prepareFinish runs before the result is set and the activity finishes.
     */
    private fun finishWithPath(path: String) {
        prepareFinish()
        val data = Intent()
        data.putExtra(StringDecoder.decode("", ""), path)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Must run after layout, because it reads fl_content's measured height. Index 0 of the fitted
     * size becomes the width and index 1 the height.
     */
    private fun setupCropView(imagePath: String?) {
        val adaptSize: Array<Int> = ScreenHelper.calculateFitSize(
            fl_content.measuredHeight,
            cropWidth, cropHeight, 0f
        )
        fl_content.layoutParams.width = adaptSize[0]
        fl_content.layoutParams.height = adaptSize[1]
        // The list can scroll up over the crop area by at most its fitted height.
        rv_list.maxParentScrollRange = adaptSize[1]
        Glide
            .with(this)
            .load(imagePath)
            .into(crop_view)
    }

    /**
     * Only type 1 is handled, and the cast is unchecked. folders[1] needs at least two folders or
     * it throws IndexOutOfBoundsException.
     */
    override fun <T : Any?> onResult(type: Int, result: T) {
        if (1 == type) {
            folders = result as ArrayList<LocalFolder>
            Glide.with(this).load(folders[1].cover).into(iv_cv)
            // Builds a new popup each time folders arrive and fills the grid from its selected
            // folder.
            showFolderPopup()
        }
    }

    fun initViews() {
        // Falls back to 544 by 960 when the extras are missing.
        cropWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        cropHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val imagePath = intent.getStringExtra(StringDecoder.decode("", ""))
        iv_cv.setAlpahView(crop_view)
        // Deferred with post so that fl_content has been measured when setupCropView reads it.
        fl_content.post {
            setupCropView(imagePath)
        }
        // Drags and parent scroll offsets flow from the list into coordinator_layout; the listener
        // below sends expand and scroll state back, keeping the two in step.
        rv_list.onCoordinatorListener =
            object : CoordinatorRecyclerView.OnCoordinatorListener {
                override fun onDragUpdate(dx: Float, dy: Float, velocityX: Int) {
                    coordinator_layout.dispatchDrag(dx, dy, velocityX)
                }

                override fun onParentScroll(currentScrollY: Int) {
                    coordinator_layout.dispatchOffset(currentScrollY)
                }

                // The list reports taps as coordinates; clickChildAt turns them into a click on
                // the child under that point.
                override fun onTapAt(x: Int, y: Int) {
                    clickChildAt(rv_list, x.toInt(), y.toInt())
                }
            }
        coordinator_layout.setOnScrollListener(object :
            CoordinatorLinearLayout.OnScrollListener {
            override fun onExpandChanged(isExpand: Boolean) {
                rv_list.isExpand = isExpand
            }

            override fun onScrollResert() {
                rv_list.resetScroll()
            }

            override fun onScrollYChanged(scrollY: Int) {
                rv_list.currentParenScrollY = scrollY
            }
        })
        tv_pic_floder.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_pic_floder -> {
                // folderPopup stays null until folders arrive, so before that this button does
                // nothing. The up arrow set here is reset to down by the popup's dismiss listener.
                if (folderPopup != null) {
                    if (!folderPopup!!.isShowing) {
                        folderPopup?.show()
                        ScreenHelper.setDrawableTop(this, R.drawable.ic_up_black, tv_pic_floder)
                    } else
                        folderPopup?.dismiss()
                }

            }
            R.id.tv_cancel -> {
                onCancel()
            }
            R.id.tv_confirm -> {
                showLoading()
                // Saves fl_content at cropWidth by cropHeight; the callback returns the saved path
                // to the caller. The tracking event below fires when the save starts, not when it
                // ends.
                compressDisposable =
                    ScreenHelper.saveViewToFileAsync(
                        fl_content, cropWidth, cropHeight, this
                    ) { path ->
                        finishWithPath(path)
                    }
                SensorTracker.trackEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    ""
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        photoFile?.delete()
        compressDisposable?.dispose()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null path leaves the let block early, so the scroll reset and setCanScroll are also
        // skipped.
        adapter?.getItem(position)?.let {
            val item = it as LocalFile
            if (item.type == 2) {
                takePhoto()
            } else {
                loadImage(item.path ?: return@let)
            }
            // After a choice the grid goes back to the top and coordinator scrolling is turned on.
            rv_list.scrollToPosition(0)
            coordinator_layout.setCanScroll(true)
        }
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The popup position indexes folders directly, so FolderListAdapter must list them in the
        // same order.
        val folder: LocalFolder = folders[position]
        tv_pic_floder.text = folder.name
        adapter?.setNewData(folder.localFiles)
        folderPopup?.dismiss()
    }

    override fun getStatusBarColor(): Int {
        return R.color.textColor_f5
    }

    private fun loadImage(uri: String) {
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .into(SelectPicBitmapTarget(this, iv_cv))
    }
    /**
     * Checks visible children in order and clicks the first one whose global visible rect holds
     * the point. x and y must therefore be in the same coordinates that getGlobalVisibleRect uses.
     */
    fun clickChildAt(parentLayout: RecyclerView?, x: Int, y: Int) {
        if (parentLayout == null || parentLayout.childCount <= 0) return
        val count = parentLayout.childCount
        var i = 0
        while (i < count) {
            val childView = parentLayout.getChildAt(i)
            if (childView != null && isTouchInView(x, y, childView)) {
                childView.performClick()
                return //找到了触摸的子视图，退出循环
            }
            i++
        }
    }


    fun showFolderPopup() {
        folderPopup = ListPopupWindow(getActivityContext())
        folderPopup!!.isModal = true
        // 设置 popup 的宽度和高度
        folderPopup!!.setContentWidth(resources.displayMetrics.widthPixels)
        // The popup is full screen width and is 150dp shorter than the screen.
        folderPopup!!.height = resources.displayMetrics.heightPixels -ScreenMetrics.dpToPx(150F)

        val folderAdapter = FolderListAdapter(getActivityContext(), folders)
        folderPopup!!.setAdapter(folderAdapter)
        folderPopup!!.anchorView = tv_pic_floder
        folderPopup!!.animationStyle = R.style.PopupAnimation

        folderPopup!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(getActivityContext(), R.color.white)))
        folderPopup!!.setOnItemClickListener(this)
        folderPopup!!.setOnDismissListener(PopupWindow.OnDismissListener { setFolderArrowDown() })
        // Fills the grid with the files of the adapter's selected folder before the user opens the
        // popup.
        adapter?.setNewData(folderAdapter.getSelectedFolder()?.localFiles)
    }


    private fun setFolderArrowDown() {
        ScreenHelper.setDrawableTop(getActivityContext(), R.drawable.ic_down_black, tv_pic_floder)
    }
    fun isTouchInView(touchX: Int, touchY: Int, view: View): Boolean {
        val viewRect = Rect()
        view.getGlobalVisibleRect(viewRect)
        return viewRect.contains(touchX, touchY)
    }

    /**
     * On grant, starts EasyPhoto without cropping, and the result then goes through
     * compressListener. A denial does nothing.
     */
    fun takePhoto() {
        PermissionHelper.requestPermissions(
            this,
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            ),
            StringDecoder.decode("", ""),
            { easyPhoto.setCrop(false).start(this@SelectPicActivity) }, { },
            true
        )
    }

    /**
     * No result is set, so the caller receives RESULT_CANCELED.
     */
    fun onCancel() {
        photoFile?.delete()
        finish()
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_emoji_select_pic)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_emoji_select_pic)
    }

}
