/*
 * Lets the user pick an image from a local folder or take a new one with the camera, checks it
 * through SelectMaterialVM and returns the accepted LocalFile to the caller as the activity
 * result. initData copies the intent extras into the view model, asks it for folder data and
 * starts the native ad, while bindListeners reacts to the view model's LiveData by filling the
 * grid, the folder popup and the loading overlay. Gallery taps and camera results both pass
 * through ImageCompressor, whose compressListener hands the compressed file to selectTemplate.
 * selectTemplate runs the view model check in a coroutine kept in templateJob and ends with
 * finishWithFile on success. cameraFile carries the capture target from the camera launch to
 * onActivityResult.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySelectMaterialBinding
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.adapter.SelectMaterialAdapter
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewDialog
import com.quaronia.finevideo.vm.SelectMaterialVM
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import top.zibin.luban.OnCompressListener
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.CameraHelper
import unnamed.FolderAdapter
import unnamed.ImageCompressor
import unnamed.PermissionHelper2
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

class SelectMaterialActivity : BaseVBActivity<ActivitySelectMaterialBinding, SelectMaterialVM>(),
    AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener {

    /**
     * Rebuilt on every localFiles emission. It stays null until the first emission, so onItemClick
     * returns early before then.
     */
    private var folderAdapter: FolderAdapter? = null
    private val mAdapter: SelectMaterialAdapter by lazy { SelectMaterialAdapter() }
    /**
     * Creating the popup also adds FLAG_SECURE to the activity window when
     * VipManager.shouldShowAd() is true. That happens on first access, which is the listener setup
     * in bindListeners.
     */
    private val mFolderPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this).also {
            if (VipManager.shouldShowAd())
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
    private var adLoader: AdLoader2? = null
    private var templatePreviewDialog: TemplatePreviewDialog? = null

    /**
     * Built by startLoadingAnimation and then started and cancelled by showLoading; the null-safe
     * calls there tolerate its absence.
     */
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Set just before the camera opens and read back in onActivityResult, which compresses it only
     * if the file exists.
     */
    private var cameraFile: File? = null
    /**
     * Holds at most one template check. selectTemplate cancels the previous job before launching a
     * new one, and onBack cancels it through resetTemplateJob.
     */
    private var templateJob: Job? = null

    /**
     * Shared by the gallery tap branch and the camera result. Only onSuccess acts, so a failed or
     * empty compression leaves the screen unchanged with no message.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File) {
            if (file.exists() && file.isFile) {
                selectTemplate(
                    LocalFile(
                        path = file.absolutePath,
                        size = file.length(),
                        time = file.lastModified()
                    )
                )
            }
        }

        override fun onError(e: Throwable) {}
    }

    /**
     * The int extra falls back to 0 when absent. autoUseTemplate falls back to true, and
     * returnJson is null when the caller passed none.
     */
    override fun initData() {
        mViewModel.setLastTemplate(
            intent.getIntExtra(
                StringDecoder.decode("", ""),
                0
            )
        )
        mViewModel.autoUseTemplate = intent.getBooleanExtra(
            booleanExtraKey,
            true
        )
        mViewModel.returnJson = intent.getStringExtra(stringReturnJsonKey)
        mBinding.rvList.adapter = mAdapter
        // The result arrives through the localFiles observer registered in bindListeners.
        mViewModel.getAllFolderData()
        loadAd()
    }

    override fun bindListeners() {
        // Builds the animator before the loading observer below is registered, so showLoading has
        // an animator to start.
        startLoadingAnimation()
        mBinding.ivClose.setOnClickListener(this)
        mBinding.tvSelectedFolder.setOnClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        mFolderPopupWindow.setOnItemClickListener(this)
        mFolderPopupWindow.setOnDismissListener {
            ScreenHelper.setRightDrawable(
                context = this,
                resId = R.mipmap.ic_add_template_close_down,
                view = mBinding.tvSelectedFolder
            )

        }
        // Runs on each emission and reconfigures the same popup each time. Its height is the
        // screen height minus 217dp and the status bar; for example, a 2340px screen at density 3
        // with a 72px status bar gives 2340 - 651 - 72 = 1617px.
        mViewModel.localFiles.observe(this) { folders ->
            folderAdapter = FolderAdapter(this, folders)
            mFolderPopupWindow.isModal = true
            mFolderPopupWindow.setContentWidth(ScreenMetrics.getScreenWidth())
            mFolderPopupWindow.height =
                ScreenMetrics.getScreenHeight() - ScreenMetrics.dp2px(217f) - ScreenMetrics.getStatusBarHeight()
            mFolderPopupWindow.anchorView = mBinding.clTop
            mFolderPopupWindow.setAdapter(folderAdapter)
            mFolderPopupWindow.animationStyle = R.style.PopupAnimation
            mFolderPopupWindow.setBackgroundDrawable(ColorDrawable())

            // The three empty placeholders put the first real file at position 3. After a folder
            // is picked in onItemClick only one placeholder precedes the files, so positions
            // differ between the two lists.
            val newList = arrayListOf<LocalFile>()
            // 占位
            newList.addAll(listOf(LocalFile(), LocalFile(), LocalFile()))
            newList.addAll(folderAdapter!!.getDefaultFolder()?.localFiles!!)
            mAdapter.setNewData(newList)
        }
        mViewModel.loading.observe(this) { isShowLoading ->
            showLoading(isShowLoading)
        }
        // The path toast is posted to the view's queue. When the last template is 12 or 13 and
        // track info exists, a tracking step is also recorded with the path as extra.
        mViewModel.selectedFilePath.observe(this) { path ->
            mBinding.root.post {
                ToastUtils2.show(
                    text = path,
                    context = this
                )
            }
            if (mViewModel.getLastTemplate() == 12 || mViewModel.getLastTemplate() == 13) {
                VideoEffectTracker.getTrackInfo()?.let {
                    VideoEffectTracker.trackStepWithExtra(
                        scene = StringDecoder.decode("", ""),
                        start = it,
                        extra = path,
                        template = mViewModel.returnJson
                    )
                }
            }
        }
    }

    /**
     * The item at the position is cast to LocalFile before the view id is checked, so every child
     * click, the camera one included, relies on that cast. Each branch ignores the click while the
     * view model reports loading.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (adapter == null) return
        val file = adapter.getItem(position) as LocalFile
        when (adapter) {
            is SelectMaterialAdapter -> {
                when (view.id) {
                    R.id.fl_camera -> {
                        if (mViewModel.isLoading()) return
                        // 打开相机
                        PermissionHelper2.requestPermissions(
                            context = this,
                            permissions = listOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                            permissionName = StringDecoder.decode("", ""),
                            onGranted = {
                                // 所有权限都允许
                                CameraHelper.createImageFile()?.let {
                                    // Remembered so onActivityResult can find the capture, which
                                    // is matched by REQUEST_CAMERA. Denial does nothing, and no
                                    // camera opens if createImageFile returns null.
                                    cameraFile = it
                                    CameraHelper.openCamera(this, it, REQUEST_CAMERA)
                                }
                            },
                            onDenied = {
                                // 所有权限拒绝
                            },
                            isForce = true
                        )
                    }
                    R.id.iv_preview -> {
                        if (mViewModel.isLoading()) return
                        // The dialog is created once and reused. Its position, state, listener and
                        // file are reset before every showing.
                        if (templatePreviewDialog == null) {
                            templatePreviewDialog = TemplatePreviewDialog(context = this)
                        }
                        templatePreviewDialog?.setPosition(position)
                        templatePreviewDialog?.setSelectState(adapter.getSelectState(file))
                        templatePreviewDialog?.setOnSelectListener(object : TemplatePreviewDialog.OnSelectListener {
                            override fun onSelect(
                                position: Int,
                                isSelected: Boolean,
                                file: LocalFile?
                            ) {
                                if (file == null) return
                                // A selection from the preview goes to selectTemplate directly,
                                // without compression, unlike a grid tap.
                                selectTemplate(file)
                            }
                        })
                        templatePreviewDialog?.setFile(file)
                        templatePreviewDialog?.showPreview()
                    }
                    else -> {
                        // Any other child view compresses the item's image, and the result reaches
                        // selectTemplate through compressListener. Items without a path are
                        // ignored.
                        if (mViewModel.isLoading()) return
                        if (file.path == null)
                            return
                        ImageCompressor.compress(
                            context = this,
                            path = file.path!!,
                            listener = compressListener
                        )
                        // When track info exists a step is always recorded. For last template 12
                        // or 13 a second step is added below.
                        VideoEffectTracker.getTrackInfo()?.let {
                            VideoEffectTracker.trackStep(
                                scene = StringDecoder.decode("", ""),
                                start = it,
                                template = mViewModel.returnJson
                            )
                        }
                        if (mViewModel.getLastTemplate() == 12 || mViewModel.getLastTemplate() == 13) {
                            VideoEffectTracker.getTrackInfo()?.let {
                                VideoEffectTracker.trackStep(
                                    scene = StringDecoder.decode("", ""),
                                    start = it,
                                    template = mViewModel.returnJson
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * resultCode is not read. Whether the capture is used depends only on cameraFile existing on
     * disk.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CAMERA -> {
                cameraFile?.takeIf { it.exists() }?.let {
                    ImageCompressor.compress(
                        context = this,
                        path = it.absolutePath,
                        listener = compressListener
                    )
                }
            }
        }
    }

    /**
     * Replaces the grid with the chosen folder's files behind one placeholder, updates the folder
     * label and closes the popup.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val folder = folderAdapter?.getItem(position) ?: return
        mBinding.tvSelectedFolder.text = folder.name
        val newList = arrayListOf<LocalFile>()
        // 占位
        newList.add(LocalFile())
        newList.addAll(folder.localFiles)
        mAdapter.setNewData(newList)
        mFolderPopupWindow.dismiss()
    }

    /**
     * The folder label toggles the popup. Showing it swaps in the up arrow, and the dismiss
     * listener from bindListeners restores the down arrow.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                onBack()
            }
            R.id.tv_selected_folder -> {
                // The popup is not shown while a check is loading or while the activity is
                // finishing or destroyed.
                if (mViewModel.isLoading() || isDestroyed || isFinishing)
                    return
                if (!mFolderPopupWindow.isShowing) {
                    mFolderPopupWindow.show()
                    ScreenHelper.setRightDrawable(
                        context = this,
                        resId = R.mipmap.ic_add_template_close_up,
                        view = mBinding.tvSelectedFolder
                    )
                } else {
                    mFolderPopupWindow.dismiss()
                }
            }
        }
    }

    /**
     * 结束模板加载协程
     */
    private fun resetTemplateJob() {
        templateJob?.cancel()
        templateJob = null
        // Also resets the view model, so its state is cleared along with the cancelled coroutine.
        mViewModel.reset()
    }

    /**
     * 确定模板
     */
    private fun selectTemplate(file: LocalFile) {
        templateJob?.cancel()
        // Launched in lifecycleScope, so the check is cancelled with the activity as well. On
        // failure a toast is posted and the screen stays open for another choice.
        templateJob = lifecycleScope.launch {
            val isSucceed = mViewModel.selectTemplate(file)
            if (isSucceed) {
                finishWithFile(file)
            } else {
                mBinding.root.post {
                    ToastUtils2.show(
                        text = StringDecoder.decode("", ""),
                        context = this@SelectMaterialActivity
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad loader created in loadAd.
        adLoader?.destroy()
    }

    override fun onBack() {
        // Cancels the check and sets RESULT_CANCELED before the base back handling runs, so the
        // caller receives a cancel result. The back step is tracked afterwards.
        resetTemplateJob()
        setResult(Activity.RESULT_CANCELED)
        super.onBack()
        // 统计返回
        VideoEffectTracker.getTrackInfo()?.let {
            VideoEffectTracker.trackStep(
                scene = StringDecoder.decode("", ""),
                start = it,
                template = mViewModel.returnJson
            )
        }
    }

    private fun finishWithFile(file: LocalFile) {
        // The result intent carries the whole LocalFile under one key, with RESULT_OK, before
        // finishing.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(
                StringDecoder.decode("", ""), file
            )
        })
        finish()
    }

    companion object {
        @JvmField
        val booleanExtraKey = StringDecoder.decode("", "")
        @JvmField
        val stringReturnJsonKey = StringDecoder.decode("", "")
        /**
         * Uses the fixed code REQUEST_SELECT_MATERIAL and passes only the type. initData therefore
         * falls back to true for autoUseTemplate and null for returnJson.
         */
        fun start(activity: Activity, type: Int) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), type)
            intent.setClass(activity, SelectMaterialActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_SELECT_MATERIAL)
        }

        /**
         * Lets the caller choose the request code and pass the two extras that start omits.
         */
        fun startForResult(
            activity: Activity, type: Int,
            requestCode: Int,
            autoUseTemplate: Boolean = true,
            returnJson: String? = null
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), type)
            intent.putExtra(StringDecoder.decode("", ""), autoUseTemplate)
            intent.putExtra(StringDecoder.decode("", ""), returnJson)
            intent.setClass(activity, SelectMaterialActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        const val REQUEST_SELECT_MATERIAL = 1028
        const val REQUEST_CAMERA = 1001
    }

    /*************************加载动画*************************/
    private val loadingRotateAnimation: RotateAnimation by lazy {
        // Spins 0 to 360 degrees around the view's centre. Each turn takes 2 s, with linear speed,
        // and the spin repeats without end.
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private fun startLoadingAnimation() {
        // Animates the progress bar property from 0 to 9900 over 5 s. The label shows value / 100
        // with integer division, so 4950 shows "49%" and the highest label is "99%".
        loadingAnimator = ObjectAnimator.ofInt(
            /* target = */ mBinding.pbLoading,
            /* propertyName = */ StringDecoder.decode("", ""),
            /* ...values = */
            0, 9900
        ).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                mBinding.tvLoadingProgress.text = "${value / 100}%"
            }
            duration = 5000L
            interpolator = AccelerateDecelerateInterpolator()
        }

    }

    /**
     * Visibility and the animator move together. Hiding cancels the animator, so the next show
     * starts it again from the beginning.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            mBinding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!show) {
            loadingAnimator?.cancel()
            mBinding.clLoading.visibility = View.GONE
        }
    }
    /*************************加载动画*************************/

    private fun loadAd() {
        // The ad renders into flAdContainer. It is cleared and shown on load and cleared and
        // hidden on close.
        val config = AdRequestConfig()
        config.setContainer(mBinding.flAdContainer)
        adLoader = AdLoader2(
            this,
            AdRequest(AdProductIdConst.selectMaterialFlowAdId),
            config,
            object : AdListener2 {
                override fun onAdLoaded() {
                    mBinding.flAdContainer.removeAllViews()
                    mBinding.flAdContainer.visibility = View.VISIBLE
                    adLoader?.show(this@SelectMaterialActivity)
                }

                override fun onAdError(error: AdError2?) {
                    // The error code and message are joined into one extra string; either part is
                    // the text "null" when the error is null.
                    trackEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.getCode()}" + "${StringDecoder.decode("", "")}${error?.getMsg()}"
                    )
                }

                override fun onAdFailed(s: String?) {
                    trackEvent(StringDecoder.decode("", ""), s)
                }

                override fun onAdClosed() {
                    mBinding.flAdContainer.removeAllViews()
                    mBinding.flAdContainer.visibility = View.GONE
                }
            }
        )
        adLoader?.prepare()
        adLoader?.load()
        // The request is tracked right after load is called, before any listener callback.
        trackEvent(StringDecoder.decode("", ""))
    }

    /**
     * Attaches the current template type and name, both null when there is no track info, plus the
     * fixed ad id to every ad event.
     */
    private fun trackEvent(eventId: String, extra: String? = null) {
        VideoEffectTracker.trackAdEvent(
            eventId,
            VideoEffectTracker.getTrackInfo()?.templateType,
            VideoEffectTracker.getTrackInfo()?.templateName,
            AdProductIdConst.selectMaterialFlowAdId,
            extra
        )
    }
}
