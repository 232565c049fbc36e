/*
 * Runs the face-fusion editing screen. It takes a template from the launch intent and sends the
 * user to a material picker. The picked image and the template's three config URLs then go to
 * FuseFaceEditVM for conversion. LiveData observers for loading, result, file list, messages,
 * result intent and current index drive the preview, the thumbnail list, the progress overlay and
 * navigation. Most user actions are blocked while viewModel.isLoading is true. initData must store
 * the template in the ViewModel before a picked file can be converted, because handleSelectedFile
 * reads the URLs from there.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.annotation.SuppressLint
import android.app.Activity
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceEditBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewConvertListAdapter
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.module.videoeffect.preview.back.VideoEffectPreviewBackDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CornerTransform
import unnamed.EventLogger
import unnamed.ImageLoader2
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager
import unnamed.WallpaperCallback
import unnamed.WallpaperSetter
import unnamed.intDpToPxInt

class FuseFaceEditActivity :
    BaseVBActivity<ActivityFuseFaceEditBinding, FuseFaceEditVM>() {

    companion object {
        const val trackPageName = ""
        const val templateExtraKey = ""

        /** 启动页面
         * @param context Context 页面上下文环境
         * @param templateDetail [VideoDetailModel] 模版参数
         */
        fun start(
            context: Context,
            templateDetail: VideoDetailModel
        ) {
            // The template travels as a serializable extra under templateExtraKey. initData reads
            // it back with the same key and rejects anything that is not a VideoDetailModel.
            context.startActivity(Intent().apply {
                putExtra(templateExtraKey, templateDetail)
                setClass(context, FuseFaceEditActivity::class.java)
            })
        }
    }

    /**
     * Drives the percentage overlay. It is null until initLoadingAnimator runs, so
     * setLoadingVisible reaches it through ?. calls. Cancelling leaves the text at its last value,
     * and each start replays from 0.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Created on first use, when initConvertList binds it to rvConvertList. The observers later
     * replace its data and selected position.
     */
    private val listAdapter by lazy {
        AIFacePreviewConvertListAdapter()
    }


    /**
     * 初始化图片列表相关的代码
     */
    private fun initConvertList() {
        // 初始化图片列表样式
        binding.rvConvertList.apply {
            // 设置列表布局方向为水平方向
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // 设置列表item之间的间距
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 设置item之间的间距
                    outRect.right = intDpToPxInt(10, this@FuseFaceEditActivity)
                }
            })

            // 为列表绑定适配器
            listAdapter.bindToRecyclerView(this)
            // 设置点击事件
            listAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(this, adapter, view, position)
            }
            // 设置长按事件
            listAdapter.setOnItemLongClickListener { adapter, view, position ->
                onItemLongClick(this, adapter, view, position)
            }
        }
    }

    /**
     * 根据VM的选中索引更新当前选中项
     */
    private fun updateSelectedIndex(index: Int) {
        // Driven by the currentIndex observer, so the highlight follows the ViewModel. A tap only
        // asks the VM to select an item.
        listAdapter.setSelectedPosition(index)
    }

    /**
     * 加载状态变化时更新UI
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        setLoadingVisible(isLoading)
    }

    /**
     * Item 点击事件
     * 如果正在加载中，提示用户；
     * 否则通知VM切换索引。
     */
    private fun onItemClick(
        rv: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        index: Int
    ) {
        // While a conversion is running, taps only show a toast, so the current index cannot
        // change during a request.
        if (viewModel.isLoading) {
            ToastUtils2.showToast("", rv.context)
            return
        }
        viewModel.selectIndex(index)
    }

    /**
     * Item 长按事件
     * 如果正在加载中，提示用户；
     * 否则，展示删除图片弹窗。
     */
    private fun onItemLongClick(
        rv: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        index: Int
    ): Boolean {
        // The long-press is tracked before the loading check, so blocked long-presses are reported
        // too.
        trackClickEvent("")
        if (viewModel.isLoading) {
            ToastUtils2.showToast("", rv.context)
        } else {
            // The position captured at long-press time is the one the VM removes once the user
            // confirms in the dialog.
            AIFacePreviewRemoveImgDialog(this) {
                onRemoveItem(index, it)
            }.show()
        }
        // Returning true consumes the long-press in both branches, so the item click listener does
        // not also fire.
        return true
    }

    /**
     * 用户确认删除条目的回调，由VM移除对应条目。
     */
    private fun onRemoveItem(index: Int, view: View) {
        viewModel.removeFileAt(index)
    }

    override fun initData() {
        // 获取传入的模版详情
        val templateInfo =
            intent.getSerializableExtra(templateExtraKey)
        // A missing or wrongly typed extra fails this check. The page then only shows a toast,
        // stores no template and does not open the picker. VideoEffectTracker.trackInfo is shared
        // tracker state that every later click and page-show report on this page reads.
        if (templateInfo !is VideoDetailModel) {
            // 获取失败提示用户
            ToastUtils2.showToast(R.string.toast_get_template_detail_faild, this)
        } else {
            // 交给ViewModel持有模版信息
            viewModel.videoDetailModel = templateInfo
            // 配置埋点信息
            VideoEffectTracker.trackInfo =
                VideoEffectTrackInfo(
                    templateInfo.templateLockType,
                    "",
                    templateInfo.categoryName ?: "",
                    templateInfo.templateName ?: "",
                    "${templateInfo.categoryName}-${templateInfo.templateName}",
                    templateInfo.templateId ?: ""
                )
            // 页面展示埋点
            trackPageShow()
            // The picker opens at once, so the user lands in material selection as soon as the
            // template is accepted.
            openMaterialSelector()
        }
    }




    /**
     * 初始化加载动画相关配置
     */
    @SuppressLint("Recycle")
    private fun initLoadingAnimator() {
        // 初始化进度条动画
        loadingAnimator = ObjectAnimator.ofInt(binding.pbLoading, "", 0, 9900).apply {
            // The property animates from 0 to 9900 over 5 seconds with ease-in-out timing. The
            // listener divides by 100, so the text reads 0 to 99 percent.
            addUpdateListener { animator ->
                updateLoadingProgress(animator)
            }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * 更新加载进度条
     */
    private fun updateLoadingProgress(animator: ValueAnimator) {
        // Integer division truncates. An animated value of 4950 shows 49%, and the highest value,
        // 9900, shows 99%.
        val value = (animator.animatedValue as Int) / 100
        binding.tvLoadingProgress.text = "$value%"
    }

    override fun initListener() {
        // The list and the animator are set up before the observers below. The first loading or
        // file-list emissions therefore find an adapter and an animator to act on.
        initConvertList()
        initLoadingAnimator()
        binding.ivBack.setOnClickListener {
            onBackClick()
        }
        binding.ivReplaceBtn.setOnClickListener {
            trackClickEvent("")
            if (viewModel.isLoading) {
                ToastUtils2.showToast("", this)
                return@setOnClickListener
            }
            openMaterialSelector()
        }
        binding.tvBtnSelectPictureToMake.setOnClickListener {
            trackClickEvent("")
            if (viewModel.isLoading) {
                ToastUtils2.showToast("", this)
                return@setOnClickListener
            }
            openMaterialSelector()
        }
        binding.tvBtnSetWallpaper.setOnClickListener {
            trackClickEvent("")
            // Unlike the other action buttons, this one has no isLoading check. The temp file path
            // is fetched in lifecycleScope, and the branch below runs on Main.
            lifecycleScope.launch {
                val tempFilePath = viewModel.getTempFilePath()
                withContext(Dispatchers.Main) {
                    // VIP users get the wallpaper set directly, with the loading overlay shown
                    // until the callback returns. Other users are sent to the wallpaper preview
                    // page with the same file path.
                    if (VipManager.isVip()) {
                        viewModel.setLoading(true)
                        WallpaperSetter.setWallpaper(
                            tempFilePath,
                            true,
                            this@FuseFaceEditActivity,
                            object : WallpaperCallback {
                                override fun onResult(isSuccess: Boolean) {
                                    viewModel.setLoading(false)
                                    onPermissionResult(isSuccess)
                                }
                            })
                    } else {
                        NiceWallpaperPreviewActivity.launch(
                            this@FuseFaceEditActivity,
                            tempFilePath
                        )
                    }
                }
            }
        }
        binding.tvBtnMake.setOnClickListener {
            trackClickEvent("")
            if (viewModel.isLoading) {
                ToastUtils2.showToast("", this)
                return@setOnClickListener
            }
            //开始数据处理
            viewModel.saveToLocal()
        }
        // 设置加载状态更新
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        // resultPath carries Base64 image data, which loadPreview decodes.
        viewModel.resultPath.observe(this) { path -> loadPreview(path) }
        viewModel.filePaths.observe(this) { files -> updateConvertList(files) }
        // After the VM's message is shown, the selection jumps to the last list entry when there
        // is one. With an empty list, the cover animation is shown instead.
        viewModel.message.observe(this) { message ->
            ToastUtils2.showToast(message, this)
            val files = viewModel.filePaths.value ?: arrayListOf()
            if (files.isNotEmpty()) {
                viewModel.selectIndex(files.lastIndex)
            } else {
                showCoverGif()
            }
        }
        // Navigation to the result page happens only when the VM emits a prepared intent.
        viewModel.resultIntent.observe(this) { intent -> openResultPage(intent) }
        viewModel.currentIndex.observe(this) { index -> updateSelectedIndex(index) }
    }

    private fun loadPreview(path: String?) {
        // An empty result falls back to the cover. Otherwise the action buttons are shown, and the
        // path is decoded as Base64 without line wraps into bytes. Those bytes load as a bitmap
        // with 10-radius corners.
        if (StringUtils2.isEmpty(path)) {
            showCoverGif()
            return
        }
        setHandleButtonsVisible(true)
        val transformationWithRadius = CornerTransform(
            this,
            10
        )
        Glide.with(this).asBitmap().load(Base64.decode(path, Base64.NO_WRAP))
            .transform(transformationWithRadius).into(binding.ivPreview)
    }

    private fun updateConvertList(files: ArrayList<String>) {
        // Replaces the adapter's whole data set. An empty list also resets the preview to the
        // cover and shows the select-picture button.
        listAdapter.setNewData(files)
        if (files.isEmpty()) {
            showCoverGif()
        }
    }

    private fun openResultPage(intent: Intent) {
        EventLogger.log(FuseFaceEditVM.getTag(),"")
        // The VM supplies the intent's extras, and only the target class is set here. finish
        // removes this page, so going back from the result does not return to it.
        intent.setClass(this, FuseFaceResultActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * 处理返回操作
     */
    override fun handleBackPressed() {
        onBackClick()
    }

    private fun onBackClick() {
        // Back is ignored while loading, so a running conversion cannot be left through this
        // dialog. The dialog's one supplied action reopens the picker, and its draft button is
        // disabled.
        if (viewModel.isLoading) {
            return
        }
        trackClickEvent("")
        VideoEffectPreviewBackDialog.create(
            {
                // 重新打开选择页面
                openMaterialSelector()
            }, disableDraftBtn = true
        ).show(supportFragmentManager, FuseFaceEditVM.getTag() + "")
    }

    /**
     * 处理选择的文件
     * 获取文件路径并进行相关处理
     */
    private fun handleSelectedFile(file: LocalFile) {
        val executeFileUrl = viewModel.videoDetailModel?.configJsonUrl
        val uiConfigUrl = viewModel.videoDetailModel?.uiJsonUrl
        val extraConfigUrl = viewModel.videoDetailModel?.extraJsonUrl
        // The file path and all three template URLs must be non-empty. Any missing value clears
        // loading and reports the concatenated values instead of converting.
        if (StringUtils2.isEmpty(file.path) || StringUtils2.isEmpty(executeFileUrl) || StringUtils2.isEmpty(
                uiConfigUrl
            ) || StringUtils2.isEmpty(extraConfigUrl)
        ) {
            // 关键参数缺失，上报错误
            viewModel.setLoading(false)
            viewModel.applyEffectTrack(
                "",
                "" + file.path + "" + executeFileUrl + "" + uiConfigUrl + "" + extraConfigUrl
            )
            return
        }
        // The preview is reset, and then the raw picked image is shown while the conversion
        // request runs. The !! assertions below assume the check above has rejected null URLs.
        viewModel.resetPreview("")
        // 加载文件
        Glide.with(binding.ivPreview).asBitmap().load(file.path).into(binding.ivPreview)
        // 执行换脸
        viewModel.requestConvert(
            file.path.orEmpty(),
            uiConfigUrl!!,
            executeFileUrl!!,
            extraConfigUrl!!
        )
    }

    /**
     * 处理设置壁纸的回调结果
     * @param isSuccess 是否成功
     */
    private fun onPermissionResult(isSuccess: Boolean) {
        // On success, the permission event is reported and the result is also saved locally with
        // true passed. The wallpaper callback has already cleared the loading flag.
        if (isSuccess) {
            // 成功，提示并上报
            ToastUtils2.showToast("", this)
            VideoEffectTracker.reportPermission(trackPageName)
            viewModel.saveToLocal(true)
        } else {
            // 失败，提示用户
            ToastUtils2.showToast("", this)
        }
    }


    /**
     * 打开素材选择页面
     */
    private fun openMaterialSelector() {
        // Preview state is reset before the picker opens. onActivityResult then decides whether
        // the cover is needed.
        viewModel.resetPreview("")

        SelectMaterialActivity.start(
            this,
            10
        )
    }

    /**
     * 控制加载进度显示与动画状态
     */
    private fun setLoadingVisible(loadingState: Boolean) {
        // Showing the overlay restarts the animator from 0 each time. Hiding it cancels the
        // animator before removing the overlay.
        if (loadingState) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!loadingState) {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * 无图生成时展示封面动图
     */
    private fun showCoverGif() {
        // Called whenever no converted image is on screen: for an empty result, an empty list, a
        // message with no files, or a cancelled pick.
        setHandleButtonsVisible(false)
        ImageLoader2.instance.loadWithRadius(
            this,
            viewModel.videoDetailModel?.coverGifUrl,
            binding.ivPreview,
            radius = 10
        )
    }

    /**
     * 控制“替换/生成”相关按钮显隐
     * true: 显示操作按钮；false: 展示“选择图片并生成”。
     */
    private fun setHandleButtonsVisible(hasFile: Boolean) {
        // Exactly one of the two controls is visible at any time.
        if (hasFile) {
            binding.llBtnHandle.visibility = View.VISIBLE
            binding.tvBtnSelectPictureToMake.visibility = View.GONE
        } else {
            binding.llBtnHandle.visibility = View.GONE
            binding.tvBtnSelectPictureToMake.visibility = View.VISIBLE
        }
    }

    /**
     * 上报点击事件
     *
     * @param btnName String 按钮名
     */
    private fun trackClickEvent(btnName: String) {
        // Every click report carries the shared trackInfo, which initData sets only when the
        // template is valid.
        VideoEffectTracker.reportClick(
            trackPageName,
            btnName,
            null,
            "",
            VideoEffectTracker.trackInfo
        )
    }

    /**
     * 上报页面显示事件
     *
     */
    private fun trackPageShow() {
        // The page-show event is skipped when no trackInfo has been set.
        VideoEffectTracker.trackInfo?.let {
            VideoEffectTracker.reportPageShow(trackPageName, "", it)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor("")
            .fitsSystemWindows(true)
            .init()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1028 is handled. A cancelled pick shows the cover only when there is
        // no result yet, so an existing conversion stays on screen.
        if (requestCode == 1028) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // 取消选取素材，检测下当前是否是空的,如果是空的，继续使用咱们提供的默认gif展示
                if (StringUtils2.isEmpty(viewModel.resultPath.value)) {
                    showCoverGif()
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // 获取选择的图片路径
                if (data != null && data.hasExtra("")) {
                    val fileInfo = data.getSerializableExtra("") as LocalFile
                    // A picked file without a path is ignored without any message.
                    if (StringUtils2.isNotEmpty(fileInfo.path)) {
                        handleSelectedFile(fileInfo)
                    }
                }
            }
        }
    }
}
