/*
 * Drives a screen where the user picks a background template from tabbed, paged lists and places a
 * photo over it on cvImage, then saves the composed view as a JPEG and opens the completed screen.
 * The launch helpers pack intent extras, firstSetup copies them into the view model, and the view
 * model publishes tabs, materials, details and paths through LiveData that initListeners observes.
 * Locked templates and photo picking pass a gate: disabled ads, VIP status or a free allowance go
 * straight on, otherwise a subscription or ad dialog runs first and its callback resumes the
 * stored pending action. Glide delivers bitmaps to cvImage and to the background and foreground
 * ImageViews. One AdLoader2 is built lazily, reused for every showAd call and destroyed with the
 * activity.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingDetailBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter
import com.quaronia.finevideo.module.detail.image_matting.vm.ImageMattingDetailVM
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import com.quaronia.substitute.product.high.DataParseModel
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityRecorder
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.AppConfig
import unnamed.AppEventBus
import unnamed.BitmapTarget
import unnamed.Data
import unnamed.EventMessage
import unnamed.FastClickGuard
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.Logger2
import unnamed.PermissionHelper2
import unnamed.ScreenUtils2
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.TextUtils2
import unnamed.ToastUtils2
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * Acts as its own click listener for the toolbar and bottom buttons and registers itself with
 * cvImage through setOnReplaceClickCallBack, so the element-change overrides near the end are
 * driven by that view.
 */
class ImageMattingDetailActivity :
    BaseVBActivity<ActivityImageMattingDetailBinding, ImageMattingDetailVM>(),
    View.OnClickListener, ImageMattingView.OnReplaceClickCallBack {

    /**
     * Null until the first showAd call, which builds it once and reuses it afterwards; onDestroy
     * only destroys it if it was ever built.
     */
    private var adManager: AdLoader2? = null

    /**
     * Every extra key is resolved once, when the class loads, through StringDecryptor.
     */
    companion object {
        @JvmField
        val EXTRA_VIDEO_ID: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_TEMPLATE_ID: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_TAB_ID: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_IMAGE_PATH: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_FOREGROUND_URL: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_EXTRA_JSON: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_UI_JSON: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_AUTO_START: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_SHOW_AD: String = StringDecryptor.decrypt("", "")

        @JvmField
        val EXTRA_ACTION_TYPE: String = StringDecryptor.decrypt("", "")

        /**
         * Compared with the action-type extra in firstSetup and with getActionType in
         * showSubscribeVipDialog to recognise the default-background entry.
         */
        @JvmField
        val DEFAULT_TAB_ID: String = StringDecryptor.decrypt("", "")


        /**
         * Writes every argument as a string extra, including nulls, so a receiver calling
         * getStringExtra gets null for any argument left at its default.
         */
        fun start(activity: Activity, tempId: String?, tabId: String?, templateId: String? = null, imgPath: String? = null, videoUrl: String? = null, bgUrl: String? = null, foregroundUrl: String? = null) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), tempId)
            intent.putExtra(StringDecryptor.decrypt("", ""), tabId)
            intent.putExtra(StringDecryptor.decrypt("", ""), templateId)
            intent.putExtra(StringDecryptor.decrypt("", ""), imgPath)
            intent.putExtra(StringDecryptor.decrypt("", ""), videoUrl)
            intent.putExtra(StringDecryptor.decrypt("", ""), bgUrl)
            intent.putExtra(StringDecryptor.decrypt("", ""), foregroundUrl)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }


        /**
         * Puts one string extra and one boolean extra set to true, and nothing else, so every
         * other extra reads as null or false in firstSetup.
         */
        fun startDefault(activity: Activity) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            intent.putExtra(StringDecryptor.decrypt("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }


        /**
         * Same as startDefault, plus the given id as an extra string.
         */
        fun startWithId(activity: Activity, id: String) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
            intent.putExtra(StringDecryptor.decrypt("", ""), id)
            intent.putExtra(StringDecryptor.decrypt("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }


        /**
         * Writes eight nullable string extras; as with start, omitted arguments arrive as null.
         */
        fun startWithDetail(activity: Activity, id: String?, tabId: String?, imageUrl: String? = null, templateId: String? = null, foregroundUrl: String? = null, bgUrl: String? = null, foregroundJson: String? = null, bgExtraJson: String? = null) {
            val intent = Intent()
            intent.putExtra(StringDecryptor.decrypt("", ""), id)
            intent.putExtra(StringDecryptor.decrypt("", ""), tabId)
            intent.putExtra(StringDecryptor.decrypt("", ""), imageUrl)
            intent.putExtra(StringDecryptor.decrypt("", ""), templateId)
            intent.putExtra(StringDecryptor.decrypt("", ""), foregroundUrl)
            intent.putExtra(StringDecryptor.decrypt("", ""), bgUrl)
            intent.putExtra(StringDecryptor.decrypt("", ""), foregroundJson)
            intent.putExtra(StringDecryptor.decrypt("", ""), bgExtraJson)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }


    /**
     * Lazily created on first access, which happens in initViews when load-more is enabled.
     */
    private val mImageAdapter: ImageMattingDetailImageAdapter by lazy {
        ImageMattingDetailImageAdapter()
    }


    private val mTabAdapter: ImageMattingDetailTabAdapter by lazy {
        ImageMattingDetailTabAdapter()
    }

    /**
     * The adapters are attached before firstSetup, because firstSetup can already start loading
     * through loadDefaultTab and may apply images to cvImage.
     */
    override fun initViews() {
        VipManager.refreshVipFlag()
        ActivityRecorder.record(this)

        getBinding().cvImage.setNeedAutoUnSelect(false)
        mImageAdapter.setEnableLoadMore(true)
        getBinding().rvTabList.adapter = mTabAdapter
        getBinding().rvImageList.adapter = mImageAdapter
        firstSetup()

        // Reads the output path from the view model, so it has to run after firstSetup has stored
        // it.
        VideoEffectTracker.setLoadingPage(viewModel.getOutputPath(), "", VideoEffectTracker.getInfo())
        VideoEffectTracker.getInfo()?.let { VideoEffectTracker.track(StringDecryptor.decrypt("", ""), it) }

        VideoEffectTracker.trackPage(viewModel.getOutputPath(), "", null, viewModel.getTrackSource())
    }

    /**
     * Copies every launch extra into the view model before any loading starts; loadDefaultTab is
     * called last so it sees the tab id, the pending tab and the tab name already in place.
     * Missing boolean extras default to false and a missing action type becomes an empty string.
     */
    private fun firstSetup() {
        viewModel.setAutoStart(intent.getBooleanExtra(EXTRA_AUTO_START, false))

        viewModel.setShowAd(intent.getBooleanExtra(EXTRA_SHOW_AD, false))

        viewModel.setVideoId(intent.getStringExtra(EXTRA_VIDEO_ID))

        viewModel.setTemplateId(intent.getStringExtra(EXTRA_TEMPLATE_ID))

        viewModel.setTabId(intent.getStringExtra(EXTRA_TAB_ID))

        viewModel.setActionType(intent.getStringExtra(EXTRA_ACTION_TYPE) ?: "")


        viewModel.materialId = viewModel.materialId


        // The value under EXTRA_FOREGROUND_URL goes to setImagePath and the value under
        // EXTRA_IMAGE_PATH goes to setOutputPath; every tracking call later in this class reads
        // that output path.
        viewModel.setImagePath(intent.getStringExtra(EXTRA_FOREGROUND_URL))


        viewModel.setOutputPath(intent.getStringExtra(EXTRA_IMAGE_PATH))

        viewModel.setExtraJson(intent.getStringExtra(EXTRA_EXTRA_JSON))

        viewModel.setUiJson(intent.getStringExtra(EXTRA_UI_JSON))

        // On the default-background entry a tab item is built with the video id as its name, the
        // tab id as its id and zeros elsewhere, and is stored as the pending tab along with the
        // name.
        val isDefaultBg = intent.getStringExtra(EXTRA_ACTION_TYPE) == DEFAULT_TAB_ID
        if (isDefaultBg) {
            val tabName = viewModel.getVideoId() ?: ""
            val tabId = viewModel.getTabId() ?: ""
            val tabItem = ImageMattingTabItem(0, "", tabId, 0, tabName, 0, 0)
            viewModel.setPendingTab(tabItem)
            viewModel.setTabName(tabName)
        }

        // Only non-empty URLs are loaded. The foreground is loaded twice, once into
        // ivForegroundImage and once as a bitmap handed to cvImage through setElementForeground.
        if (StringUtils2.isNotEmpty(viewModel.getBackgroundUrl())) {
            ImageLoader2.loadWithRequest(this, viewModel.getBackgroundUrl(), getBinding().ivBackgroundImage)
        }
        if (StringUtils2.isNotEmpty(viewModel.getForegroundUrl())) {
            ImageLoader2.loadWithRequest(this, viewModel.getForegroundUrl(), getBinding().ivForegroundImage)
            loadElementForeground(viewModel.getForegroundUrl() ?: "") { bitmap ->
                getBinding().cvImage.setElementForeground(bitmap)
            }
        }

        // Goes through loadImageAsync with update16BitAlpha set to true, which defers the Glide
        // request until cvImage's posted runnable runs.
        if (StringUtils2.isNotEmpty(viewModel.imageUrl)) {
            loadImageAsync(viewModel.imageUrl!!, true)
        }
        viewModel.loadDefaultTab()
    }

    /**
     * isLoading is set to true here and cleared again by loadImageToCanvas in its loading-state
     * branch and by the add-image click.
     */
    override fun initData() {
        viewModel.isLoading = true

        viewModel.setRewardedFlag(false)

        viewModel.setTag(StringDecryptor.decrypt("", ""))
        // When ads are disabled, the user is VIP or the current material still has free use, photo
        // picking starts at once; otherwise the gate dialog opens with loadingState true, which
        // its callbacks and the pay-scene choice read. Either way the screen starts the photo flow
        // as soon as it opens.
        val needAdOrPay = AppConfig.isAdDisabled() || VipManager.isVip() ||
                viewModel.isFreeAvailable(viewModel.materialId)
        if (needAdOrPay){
            selectMaterial()
        }else{
            showAdOrVip(true)
        }
        VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())

        VideoEffectTracker.getInfo()?.let {
            VideoEffectTracker.track(StringDecryptor.decrypt("", ""), it)
        }
    }


    /**
     * Every button is routed through onClick, which debounces with FastClickGuard.
     */
    override fun initListeners() {
        getBinding().ivBack.setOnClickListener(this)
        getBinding().ivCollect.setOnClickListener(this)
        getBinding().tvAddImage.setOnClickListener(this)
        getBinding().tvConfirm.setOnClickListener(this)
        getBinding().llMaking.setOnClickListener(this)

        // Hides ivForegroundImage while an element is selected; on deselection it shows it again
        // and brings it to the front so it draws above the other children of its parent.
        getBinding().cvImage.setOnSelectListener(object : ElementContainerView.OnSelectListener {
            override fun onReselected() {
            }

            override fun onSelected() {
                getBinding().ivForegroundImage.isVisible = false
            }

            override fun onUnselected() {
                getBinding().ivForegroundImage.isVisible = true
                getBinding().ivForegroundImage.bringToFront()
            }
        })
        getBinding().cvImage.setOnReplaceClickCallBack(this)


        // Reloads only if no tab is set yet, or the id or the index differs from the current one.
        // It resets to page 1 and re-enables load-more before loadMaterials, so the imagesLiveData
        // observer treats the result as a fresh list and calls setNewData rather than addData.
        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            val tabItem = mTabAdapter.getItem(position) ?: return@setOnItemClickListener
            if (TextUtils2.isEmpty(viewModel.getTabId()) || viewModel.getTabId() != tabItem.id || viewModel.getCurrentTabIndex() != position) {
                viewModel.setTabIndex(position)
                viewModel.setTabName(tabItem.name)
                viewModel.setLoadingPage(1)
                viewModel.setLoadMore(true)
                viewModel.setTabId(tabItem.id)
                viewModel.loadMaterials(tabItem.id)
                mImageAdapter.setEnableLoadMore(true)
                mTabAdapter.setSelectedPosition(position)
            }
        }
        // Each scroll-triggered load-more goes through onLoadMore, which advances the page before
        // loading.
        mImageAdapter.setOnLoadMoreListener({ onLoadMore() }, getBinding().rvImageList)
        // The index and pending item are stored before the lock check so that the dialog callbacks
        // can later pass them to switchTemplate. For non-VIP users, lock types 2 and 4 are gated;
        // every other type applies at once. Example: lockType 4 without VIP sets the rewarded flag
        // and opens the dialog with loadingState false.
        mImageAdapter.setOnItemClickListener { _, _, position ->
            if (FastClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            val templateItem = mImageAdapter.getItem(position) ?: return@setOnItemClickListener
            viewModel.setCurrentIndex(position)
            viewModel.setPendingItem(templateItem)
            if (VipManager.isVip() || !(templateItem.lockType == 2 || templateItem.lockType == 4)) {
                // Re-applying is skipped when materialId already equals the clicked item's id; on
                // a change the tracking info is replaced before switchTemplate runs.
                if (TextUtils2.isEmpty(viewModel.materialId) || viewModel.materialId != templateItem.id) {
                    val info = VideoEffectTrackInfo(templateItem.lockType, StringDecryptor.decrypt("", ""), viewModel.getTabName().orEmpty(), templateItem.name.orEmpty(), "${viewModel.getTabName()}-${templateItem.name}", templateItem.id.orEmpty())
                    VideoEffectTracker.setInfo(info)
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), info)
                    switchTemplate(position, templateItem)
                }
            } else {
                // The rewarded flag makes both dialog callbacks call unlockMaterial for materialId
                // once the dialog finishes.
                viewModel.setRewardedFlag(true)
                showAdOrVip()
            }
        }
        // liveData 监听

        viewModel.tabLiveData.observe(this) {
            // true shows the spinner; false hides it, and hideLoading also resets the ad-ready
            // flag and calls showAd.
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // After the tabs are replaced, materials load for the stored tab id if there is one,
        // otherwise for the first tab; an empty list with no stored tab id loads nothing.
        viewModel.tabsLiveData.observe(this) { templateTabs ->
            mTabAdapter.setNewData(templateTabs)
            if (StringUtils2.isNotEmpty(viewModel.getTabId())) {
                viewModel.loadMaterials(viewModel.getTabId()!!)
            } else if (templateTabs.isNotEmpty()) {
                viewModel.setTabId(templateTabs[0].id)
                viewModel.loadMaterials(templateTabs[0].id)
            }
        }

        // A page number above 1 means load-more, so items are appended. On a fresh, non-empty page
        // index 0 is chosen, or index 1 when auto-start is on or no material is chosen yet, the
        // first item's id matches the decrypted value and there are at least two items. Example:
        // auto-start with 3 items whose first id matches gives index 1, and that item is applied
        // through switchTemplate.
        viewModel.imagesLiveData.observe(this) { templateItems ->
            val isLoadMore = (viewModel.getLoadingPage() > 1)
            if (isLoadMore) {
                mImageAdapter.addData(templateItems)
            } else {
                mImageAdapter.setNewData(templateItems)
            }
            if (templateItems.isNotEmpty() && isLoadMore.not()) {
                viewModel.setCurrentIndex(0)

                if ((viewModel.isAutoStart() || TextUtils2.isEmpty(viewModel.materialId)) && templateItems.get(0).id == StringDecryptor.decrypt("", "") && templateItems.size >= 2) {
                    viewModel.setCurrentIndex(1)
                }
                viewModel.setPendingItem(templateItems[viewModel.getCurrentIndex()])

                viewModel.getPendingItem()?.let { templateItem ->
                    switchTemplate(viewModel.getCurrentIndex(), templateItem)
                }

            }
            // A short page ends load-more. For example, if pageSize were 20, a page of 12 items
            // would call loadMoreEnd(true) and a page of 20 would allow another load.
            if (templateItems.size >= viewModel.pageSize) {
                mImageAdapter.loadMoreComplete()
            } else {
                mImageAdapter.loadMoreEnd(true)
            }
        }

        // A non-null detail updates the collect icon from isCollected, shows it, triggers showAd
        // and turns off load-more in the view model.
        viewModel.detailLiveData.observe(this) { videoDetailResponse ->
            videoDetailResponse?.let {
                getBinding().ivCollect.setImageResource(
                    if (viewModel.isCollected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
                )
                getBinding().ivCollect.isVisible = true
                showAd()
                viewModel.setLoadMore(false)
            }
        }
        viewModel.toastLiveData.observe(this) { message ->
            ToastUtils2.show(message, AppContext.getContext())
        }
        // The spinner is hidden for any emitted value, but only a path to an existing file is
        // loaded into cvImage, with update16BitAlpha false, and only then is isMatting cleared.
        viewModel.imagePathLiveData.observe(this) { filePath ->
            hideLoading()
            if (StringUtils2.isNotEmpty(filePath) && FileUtils.isFileExists(filePath)) {
                loadImageAsync(filePath!!)
                viewModel.isMatting = false
                VideoEffectTracker.getInfo()?.let { info ->
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), info)
                }
            }
        }
        // Only a successful toggle refreshes the icon and shows one of two toasts chosen by the
        // new isCollected value, then posts EventMessage 10017 on the app event bus.
        viewModel.collectLiveData.observe(this) { success ->
            if (success) {
                getBinding().ivCollect.setImageResource(
                    if (viewModel.isCollected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
                )
                if (viewModel.isCollected) {
                    ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
                } else {
                    ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
                }
                AppEventBus.getDefault().post(EventMessage(10017))
            }
        }
    }


    /**
     * The page is incremented before loading so the images observer sees a page above 1 and
     * appends; with no tab id nothing changes and nothing loads.
     */
    private fun onLoadMore() {
        viewModel.getTabId()?.let { tabId ->
            viewModel.setLoadingPage(viewModel.getLoadingPage() + 1)
            viewModel.loadMaterials(tabId)
        }
    }


    /**
     * Requests two permissions through PermissionUtils. On grant the bitmap is saved synchronously
     * inside the callback and the resulting path, null on failure, goes to callBack; on denial
     * only callDenied runs. An exception while building or sending the request is printed and
     * neither callback runs.
     */
    private fun saveWithPermission(context: Context, source: Bitmap, fileName: String, callBack: (path: String?) -> Unit, callDenied: () -> Unit) {
        try {
            PermissionUtils.permission(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "")).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val capture = saveBitmapToFile(context, source, fileName)
                    callBack.invoke(capture)
                }

                override fun onDenied() {
                    callDenied.invoke()
                }

            }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Writes at JPEG quality 100, then recycles the bitmap, so the caller must not draw or reuse
     * it afterwards. It then sends a broadcast whose data is a URI built from a decrypted prefix
     * plus the file path. It returns the path, or null if any step throws.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, title: String): String? {
        try {
            val fileName = saveBitmapFile(title)
            val out = FileOutputStream(fileName)
            // 100 表示不进行压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            // 回收bitmap空间
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            val uri = Uri.parse(StringDecryptor.decrypt("", "") + fileName)
            val updateIntent = Intent(StringDecryptor.decrypt("", ""))
            updateIntent.data = uri
            context.sendBroadcast(updateIntent)
            return fileName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds a folder under the external DCIM path, creates it with mkdirs and returns the full
     * file path with a decrypted suffix appended. Example: fileName "12345" gives DCIM, then the
     * folder, then "12345" followed by the suffix.
     */
    private fun saveBitmapFile(fileName: String): String {
        val file = File(PathUtils.getExternalDcimPath() + File.separator + StringDecryptor.decrypt("", ""))
        file.mkdirs() // 创建文件夹
        return file.absolutePath + File.separator + fileName + StringDecryptor.decrypt("", "")
    }

    /**
     * The FastClickGuard check comes first, so a rapid second tap on any button is dropped.
     */
    override fun onClick(v: View?) {

        if (FastClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {

            // Tracks the click before finishing, while the view model still holds the output path.
            com.zenriza.show.R.id.iv_back -> {
                VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())
                finish()
            }

            // The new state arrives through collectLiveData, which updates the icon and shows the
            // toast.
            R.id.iv_collect -> {
                viewModel.toggleCollect()
                VideoEffectTracker.getInfo()?.let {
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), it)
                }
            }

            // Runs the same gate as initData but sets isLoading to false first, so an image
            // delivered later goes through the non-loading branch of loadImageToCanvas.
            getBinding().tvAddImage.id -> {
                viewModel.isLoading = false
                viewModel.setRewardedFlag(false)
                viewModel.setRewardedFlag(false)
                viewModel.setTag(StringDecryptor.decrypt("", ""))
                val needAdOrPay = AppConfig.isAdDisabled() || VipManager.isVip() || viewModel.isFreeAvailable(viewModel.materialId)
                if (needAdOrPay){
                    selectMaterial()
                }
                else{
                    showAdOrVip(true)
                }
                VideoEffectTracker.getInfo()?.let { videoEffectTrackInfo ->
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), videoEffectTrackInfo)
                }

                VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, viewModel.getTrackSource(), VideoEffectTracker.getInfo())

            }
            // Saving needs at least one element on cvImage; otherwise only a toast is shown, and
            // the tracking calls run in both cases.
            R.id.tv_confirm -> {

                if (getBinding().cvImage.getElementList().isNotEmpty()) {
                    saveImage()
                } else {
                    ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
                }
                VideoEffectTracker.getInfo()?.let { videoEffectTrackInfo ->
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), videoEffectTrackInfo)
                }
                VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())
            }

        }
    }


    /**
     * Clears the selection and hides the back button, collect button and bottom options before
     * flImage is rendered to a bitmap, and both callbacks restore them. The bitmap is captured
     * immediately, before permission is granted, and is named with the current time in
     * milliseconds.
     */
    private fun saveImage() {
        VideoEffectTracker.trackPage(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, viewModel.getTrackSource())
        getBinding().cvImage.clearSelection()
        getBinding().ivBack.isVisible = false
        getBinding().ivCollect.isVisible = false
        getBinding().clBottomOptions.isInvisible = true

        saveWithPermission(this, DataParseModel.viewToBitmap(this, getBinding().flImage), "" + System.currentTimeMillis(), {
            getBinding().ivBack.isVisible = true
            getBinding().ivCollect.isVisible = true
            getBinding().clBottomOptions.isInvisible = false
            // A non-empty path records use of materialId, shows a centred toast and opens
            // CompletedActivity with the path as mapped by getCompletedPath; a null path only
            // shows a toast and tracks with an extra argument.
            if (StringUtils2.isNotEmpty(it)) {
                viewModel.insertRecord(viewModel.materialId)
                val toast = CenterToast(this)
                toast.showMessage(StringDecryptor.decrypt("", ""))
                CompletedActivity.start(this, viewModel.getCompletedPath(it!!), false, false, true)
                VideoEffectTracker.getInfo()?.let { videoEffectTrackInfo ->
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), videoEffectTrackInfo)
                }
            } else {
                ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
                VideoEffectTracker.getInfo()?.let { videoEffectTrackInfo ->
                    VideoEffectTracker.track(StringDecryptor.decrypt("", ""), videoEffectTrackInfo, StringDecryptor.decrypt("", ""))
                }
            }
        }, {
            ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
            getBinding().ivBack.isVisible = true
            getBinding().ivCollect.isVisible = true
            getBinding().clBottomOptions.isInvisible = false
        })
    }

    /**
     * Clearing the animation first restarts it rather than stacking it on repeated calls; the
     * linear interpolator keeps the rotation speed constant.
     */
    override fun showLoading() {
        getBinding().ivLoading.clearAnimation()
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        rotateAnimation.interpolator = LinearInterpolator()
        getBinding().ivLoading.startAnimation(rotateAnimation)
        getBinding().llMaking.isVisible = true

        VideoEffectTracker.getInfo()?.let { videoEffectTrackInfo ->
            VideoEffectTracker.track(StringDecryptor.decrypt("", ""), videoEffectTrackInfo)
        }
    }

    /**
     * The ad-ready flag is reset before showAd, and only onAdLoaded sets it true again; while it
     * is false, loadImageToCanvas and switchTemplate keep existing elements.
     */
    override fun hideLoading() {
        getBinding().ivLoading.clearAnimation()
        getBinding().llMaking.isVisible = false
        viewModel.setAdReady(false)
        showAd()
    }

    /**
     * The loader is built on the first call with the common video ad id and flAdContainer as its
     * container; error, failure and close all hide the container. When shouldShowAdOrVip is true
     * the loaded ad is shown; otherwise the loader is reset and reloaded for a later call.
     */
    private fun showAd() {

        if (adManager == null) {
            adManager = AdLoader2(
                this, AdRequest(AdProductIdConst.getCommonVideoAdId()), AdRequestConfig().apply { setContainer(getBinding().flAdContainer) }, object : AdListener2 {
                    override fun onAdError(adError: AdError2?) {
                        // The report text joins a decrypted prefix, the error code, a decrypted
                        // separator and the message; a null error yields "null" for both parts.
                        viewModel.reportAdEvent(StringDecryptor.decrypt("", ""), StringBuilder().append(StringDecryptor.decrypt("", "")).append(adError?.code).append(StringDecryptor.decrypt("", "")).append(adError?.message).toString())
                        getBinding().flAdContainer.isVisible = false
                    }

                    override fun onAdClosed() {
                        getBinding().flAdContainer.removeAllViews()
                        getBinding().flAdContainer.isVisible = false
                    }

                    override fun onAdFailed(error: String?) {
                        viewModel.reportAdEvent(StringDecryptor.decrypt("", ""), error)
                        getBinding().flAdContainer.isVisible = false
                    }

                    override fun onAdLoaded() {
                        // Marks the ad as ready, which changes how loadImageToCanvas and
                        // switchTemplate treat elements already on cvImage.
                        viewModel.setAdReady(true)
                        getBinding().flAdContainer.removeAllViews()
                        getBinding().flAdContainer.isVisible = true
                    }
                })
        }
        if (viewModel.shouldShowAdOrVip()){
            adManager?.show(this)
        }else{
            adManager?.let {
                it.reset()
                it.load()
            }
        }

    }


    /**
     * Posting to cvImage defers the Glide request until the view's queue runs the runnable;
     * update16BitAlpha is passed through to the Data element.
     */
    private fun loadImageAsync(imagePath: String, update16BitAlpha: Boolean = false) {
        getBinding().cvImage.post {
            loadImageToCanvas(this, imagePath, update16BitAlpha)
        }
    }

    /**
     * The decoded bitmap is wrapped in a Data element at its own width and height. In loading
     * state, an ad-ready canvas calls clearElementsForMatting, otherwise removeSelectedElement,
     * and isLoading is cleared. Outside loading state, an ad-ready canvas calls
     * clearElementsForMatting, otherwise only clearSelection, keeping existing elements. setData
     * is called in every case.
     */
    private fun loadImageToCanvas(activity: ImageMattingDetailActivity, imagePath: String, update16BitAlpha: Boolean) {
        Glide.with(activity).asBitmap().load(imagePath).into(object : BitmapTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                val element = Data(activity, resource, resource.width, resource.height, update16BitAlpha)

                if (viewModel.isLoadingState()) {
                    if (viewModel.isAdReady()) {
                        getBinding().cvImage.clearElementsForMatting()
                    } else {
                        getBinding().cvImage.removeSelectedElement()
                    }

                    getBinding().cvImage.setData(element)
                    viewModel.isLoading = false
                } else {
                    if (viewModel.isAdReady()) {
                        getBinding().cvImage.clearElementsForMatting()
                    } else {
                        getBinding().cvImage.clearSelection()
                    }
                    getBinding().cvImage.setData(element)
                }

            }

        })
    }

    /**
     * Stores loadingState so the dialog callbacks and the pay-scene choice can read it; both
     * dialogs' callbacks set it back to false when they finish. VipManager.isAdEnabled chooses the
     * subscription dialog, otherwise the simple ad dialog opens.
     */
    private fun showAdOrVip(loadingState: Boolean = false) {
        viewModel.setLoadingState(loadingState)
        if (VipManager.isAdEnabled()) {
            showSubscribeVipDialog()
        } else {
            showSimpleAdDialog()
        }
    }

    /**
     * Defaults to action type 12 and request code 1028, the code that onActivityResult handles for
     * a picked photo. It runs in lifecycleScope so the permission wait can suspend; denial ends
     * the flow without feedback.
     */
    private fun selectMaterial(actionType: Int = 12, requestCode: Int = 1028) {
        lifecycleScope.launch {
            if (!checkPermission()) {
                return@launch
            }
            viewModel.trackEvent(StringDecryptor.decrypt("", ""), "", viewModel.getFreeMaterial().toString())
            SelectMaterialActivity.startForResult(this@ImageMattingDetailActivity, actionType, requestCode, false)
        }
    }

    /**
     * Returns at once if the permission is already granted; otherwise it waits 1000 ms and then
     * asks.
     */
    private suspend fun checkPermission(): Boolean {
        if (PermissionHelper2.isGranted(listOf(StringDecryptor.decrypt("", "")))) {
            return true
        }
        delay(1000)
        return suspendCheckPermission()
    }

    /**
     * Bridges the callback-based request into a suspend call and resumes with true on grant and
     * false on denial.
     */
    private suspend fun suspendCheckPermission(): Boolean {
        return suspendCoroutine { continuation ->
            PermissionHelper2.request(this, listOf(StringDecryptor.decrypt("", "")), StringDecryptor.decrypt("", ""), {
                continuation.resume(true)
            }, {
                continuation.resume(false)
            }, true)
        }
    }

    /**
     * A non-empty videoUrl becomes the background, and in that case uiJsonUrl is also loaded as
     * cvImage's element foreground, or cleared when uiJsonUrl is null. uiJsonUrl is also shown in
     * ivForegroundImage, which is emptied when uiJsonUrl is empty.
     */
    private fun switchTemplate(position: Int, templateItem: VideoItem) {
        if (StringUtils2.isNotEmpty(templateItem.videoUrl)) {
            ImageLoader2.loadWithRequest(this, templateItem.videoUrl, getBinding().ivBackgroundImage)
            loadElementForeground(templateItem.uiJsonUrl) { bitmap ->
                getBinding().cvImage.setElementForeground(bitmap)
            }
        }
        if (StringUtils2.isNotEmpty(templateItem.uiJsonUrl)) {
            ImageLoader2.loadWithRequest(this, templateItem.uiJsonUrl, getBinding().ivForegroundImage)
        } else {
            getBinding().ivForegroundImage.setImageBitmap(null)
        }

        // extraJsonUrl is put on the canvas only when nothing is playing and the URL is non-empty,
        // and either the ad is ready or the canvas has no elements; this keeps a photo the user
        // already placed unless the ad-ready path applies.
        val notPlaying = !viewModel.isPlaying()
        val hasExtraJson = StringUtils2.isNotEmpty(templateItem.extraJsonUrl)
        val canLoadImage = viewModel.isAdReady() || getBinding().cvImage.getElementList().isEmpty()
        if (notPlaying && hasExtraJson && canLoadImage) {
            loadImageAsync(templateItem.extraJsonUrl!!, true)
        }
        viewModel.setTemplateId(templateItem.id)
        viewModel.setSelectedMaterialId(viewModel.materialId)
        mImageAdapter.setSelectedPosition(position)
        // centerItem does nothing when the item's view is not laid out; scrollToPosition then at
        // least brings the item into view.
        centerItem(position)
        getBinding().rvImageList.scrollToPosition(position)

        val track = VideoEffectTrackInfo(
            templateItem.lockType,
            StringDecryptor.decrypt("", ""),
            viewModel.getTabName().orEmpty(),
            templateItem.name.orEmpty(),
            "${viewModel.getTabName()}-${templateItem.name}",
            templateItem.id.orEmpty()
        )
        VideoEffectTracker.track(StringDecryptor.decrypt("", ""), track)
        VideoEffectTracker.setInfo(track)
    }

    /**
     * Centres against the screen width, not the list's own width. Example: an item at window x 900
     * with width 200 has its centre at 1000; on a 1080 px screen the centre is 540, so the list
     * scrolls by 460 and the item's centre moves to 540.
     */
    private fun centerItem(position: Int) {
        val target = getBinding().rvImageList.layoutManager?.findViewByPosition(position) ?: return
        val targetCoord = IntArray(2) { -1 }
        target.getLocationInWindow(targetCoord)
        val targetCenter = targetCoord[0] + target.width / 2
        val parentCenter = ScreenUtils2.width() / 2
        val diff = targetCenter - parentCenter
        getBinding().rvImageList.scrollBy(diff, 0)
    }

    /**
     * A null URL clears the element foreground at once; any other value, including an empty
     * string, goes to Glide, and the callback runs only if a bitmap is delivered.
     */
    private fun loadElementForeground(fgUrl: String?, wc: (Bitmap) -> Unit) {
        if (fgUrl != null) {
            Glide.with(this).asBitmap().load(fgUrl).into(ImageMattingBitmapTarget(wc))
        } else {
            getBinding().cvImage.setElementForeground(null)
        }
    }

    /**
     * A nested rather than inner class, so it holds no reference of its own to the activity; it
     * forwards the bitmap without calling the superclass's onResourceReady.
     */
    private class ImageMattingBitmapTarget(private val wc: (Bitmap) -> Unit) : BitmapTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
            wc(resource)
        }
    }

    /**
     * With more than one element, the selected one is cleared and the foreground overlay shown;
     * with zero or one element only a toast appears. The click is tracked in both cases.
     */
    override fun onDataChanged(elementCount: Int) {
        if (elementCount > 1) {
            getBinding().cvImage.clearSelectedElement()
            getBinding().ivForegroundImage.isVisible = true
        } else {
            ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
        }
        VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())
    }

    override fun onRefresh() {

        VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())
    }


    override fun onLoadFailed() {

        VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())
    }


    override fun onElementRemoved() {
        VideoEffectTracker.trackClick(viewModel.getOutputPath(), StringDecryptor.decrypt("", ""), null, "", VideoEffectTracker.getInfo())
    }

    /**
     * A false result only resets the loading state. On true, the material is unlocked if the
     * rewarded flag is set, then the pending template is applied when the VIP flag is set,
     * otherwise photo picking starts, and the loading state is reset.
     */
    private fun showSimpleAdDialog() {
        ImageMattingDetailAdDialog(this) { isVip ->
            if (!isVip) {
                viewModel.setLoadingState(false)
                return@ImageMattingDetailAdDialog
            }
            if (viewModel.isRewardedFlag()) {
                viewModel.unlockMaterial(viewModel.materialId)
            }
            if (viewModel.isVipFlag()) {
                viewModel.getPendingItem()?.let {
                    switchTemplate(viewModel.getCurrentIndex(), it)
                }
                viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            } else if (viewModel.isVipFlag().not()) {
                selectMaterial()
                viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            }
            viewModel.setLoadingState(false)
        }.e0()
    }


    /**
     * The pay scene is chosen in order: the VIP flag first, then loading state, then the
     * default-background action type, then a fallback. Example: VIP flag false and loading state
     * true picks the second. The dialog type is 4 with the VIP flag and 2 without it.
     */
    private fun showSubscribeVipDialog() {
        val payScene = when {
            viewModel.isVipFlag() -> StringDecryptor.decrypt("", "")
            viewModel.isLoadingState() -> StringDecryptor.decrypt("", "")
            viewModel.getActionType() == DEFAULT_TAB_ID -> StringDecryptor.decrypt("", "")
            else -> StringDecryptor.decrypt("", "")
        }
        VipSubscribePlanDialog.newInstance(
            if (viewModel.isVipFlag()) 4 else 2,
            VideoEffectTracker.getInfo(),
            payScene,
            StringDecryptor.decrypt("", ""),
            { result ->
                if (result.isSuccess()) {
                    // After success, a phone-eligible user is sent to login first; otherwise the
                    // pending template is applied with the VIP flag set, or photo picking starts.
                    if (VipManager.isPhoneEligible(true)) {
                        LoginActivity.start(this)
                    } else if (viewModel.isVipFlag()) {
                        viewModel.getPendingItem()?.let { templateItem ->
                            switchTemplate(viewModel.getCurrentIndex(), templateItem)
                        }
                        viewModel.trackEvent(StringDecryptor.decrypt("", ""))
                    } else if (viewModel.isVipFlag()) {
                        selectMaterial(13)
                        viewModel.trackEvent(StringDecryptor.decrypt("", ""))
                    } else {
                        selectMaterial()
                        viewModel.trackEvent(StringDecryptor.decrypt("", ""))
                    }
                } else if (result.isCancelled()) {
                    // On cancel, a rewarded selection is still unlocked, then the same VIP-flag
                    // choice between applying the template and picking a photo follows; the
                    // loading state is reset after every result.
                    if (viewModel.isRewardedFlag()) {
                        Logger2.debug(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
                        viewModel.unlockMaterial(viewModel.materialId)
                    }
                    if (viewModel.isVipFlag()) {
                        viewModel.getPendingItem()?.let {
                            switchTemplate(viewModel.getCurrentIndex(), it)
                        }
                        viewModel.trackEvent(StringDecryptor.decrypt("", ""))
                    } else {
                        selectMaterial()
                        viewModel.trackEvent(StringDecryptor.decrypt("", ""))
                    }

                }
                viewModel.setLoadingState(false)
            }
        ).show(supportFragmentManager, StringDecryptor.decrypt("", ""))
    }


    /**
     * Makes the status bar transparent with light text.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            flymeOSStatusBarFontColor(R.color.white)
            statusBarDarkFont(false, 0.2f)
            transparentStatusBar().init()
        }
    }

    /**
     * Releases the ad loader only if showAd ever created it.
     */
    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
    }

    /**
     * Code 1028 needs RESULT_OK, a non-null intent and the decrypted extra, and it is ignored once
     * the activity is finishing or destroyed. An existing file either becomes the background and
     * element foreground, when not in loading state and the VIP flag is set, or is handed to
     * viewModel.saveImage with the spinner and ad shown; the imagePathLiveData observer hides the
     * spinner when a path is published.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1028 && resultCode == RESULT_OK && intent != null && intent.hasExtra(StringDecryptor.decrypt("", ""))) {
            if (isDestroyed || isFinishing) {
                return
            }
            val localFile = intent.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalFile

            if (StringUtils2.isNotEmpty(localFile.path) && FileUtils.isFileExists(localFile.path)) {
                if (!viewModel.isLoadingState() && viewModel.isVipFlag()) {
                    ImageLoader2.loadWithRequest(this, localFile.path, getBinding().ivBackgroundImage)
                    loadElementForeground(localFile.path) { bitmap ->
                        getBinding().cvImage.setElementForeground(bitmap)
                    }
                    ToastUtils2.show(StringDecryptor.decrypt("", ""), this)
                } else {
                    showLoading()
                    showAd()
                    viewModel.saveImage(localFile.path.orEmpty())
                }
            }
        } else if ((requestCode == 1009 || requestCode == 1026) && resultCode == Activity.RESULT_OK) {
            if (viewModel.isVipFlag()) {
                viewModel.getPendingItem()?.let {
                    switchTemplate(viewModel.getCurrentIndex(), it)
                }
                viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            } else if (viewModel.isVipFlag()) {
                selectMaterial(13)
                viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            } else {
                selectMaterial()
                viewModel.trackEvent(StringDecryptor.decrypt("", ""))
            }
        }
    }

}
