/*
 * Loads a picture-and-text template, lets the user edit its text and image layers, and renders the
 * result to an image file. Template id and type come from the intent. The presenter fetches the
 * detail into onRequestSuccess, and bindTemplateDetail then either loads an already verified
 * package or downloads it; taskEnd verifies it by MD5, and unzipMaterial hands off to
 * loadMaterialJson, which builds the layers inside fl_material. Every layer is registered by its
 * zIndex in layerViews, layerVisibility and expressionMaterials, and text and image edits look
 * layers up through those keys. selectedTextView and selectedImageView hold the layer being
 * edited. mergeAndSave snapshots fl_material at the config's pixel size, stores a LocalCreation
 * and opens the completion screen.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.ExpressionMaterial
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.bean.TextFont
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.Record
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.MaterialMultipleAdapter
import com.quaronia.finevideo.ui.adapter.TextColorAdapter
import com.quaronia.finevideo.ui.adapter.TextFontAdapter
import com.quaronia.finevideo.ui.fragment.AddTemplateFragment
import com.quaronia.finevideo.ui.widget.ImageEditView
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.EasyPhoto
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_image_edit.*
import java.io.File
import java.util.Date
import kotlin.jvm.internal.Ref
import top.zibin.luban.OnCompressListener
import unnamed.BusEvent
import unnamed.ClickGuard
import unnamed.EventReporter
import unnamed.GuideManager
import unnamed.ImageCompressor
import unnamed.ImageConfigParser
import unnamed.ImageDetailContract
import unnamed.KeyboardHeightObserver
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardUtils
import unnamed.KvStore
import unnamed.MaterialUrlHelper
import unnamed.Md5Utils
import unnamed.OnImageSelectorListener
import unnamed.OnMaterialSelectListener
import unnamed.RxBus
import unnamed.ScreenUtils
import unnamed.SensorsTracker
import unnamed.StringCipher
import unnamed.TypefaceHelper
import unnamed.ViewSnapshot
import unnamed.ZipUtils

/**
 * description :图文模板二次编辑
 */
class ImageEditActivity : BaseActivity(), ImageDetailContract.View,
    View.OnClickListener,
    KeyboardHeightObserver,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    RadioGroup.OnCheckedChangeListener {

    /**
     * 编辑过的图片次数
     */
    var imageEditCount: Int = 0

    /**
     * 编辑过的文字次数
     */
    var textEditCount: Int = 0

    /**
     * 对齐方式切换次数
     */
    var alignChangeCount: Int = 0

    /**
     * 颜色替换次数
     */
    var colorChangeCount: Int = 0

    /**
     * 字体切换次数
     */
    var fontChangeCount: Int = 0

    /**
     * 输出图片宽
     */
    private var outputWidth: Int = 0

    /**
     * 输出图片高
     */
    private var outputHeight: Int = 0

    /**
     * 素材列表适配器
     */
    private var materialAdapter: MaterialMultipleAdapter? = null

    /**
     * 保存的图片路径
     */
    private var savedImagePath: String? = null

    /**
     * 监听软件盘
     */
    var lifecycleHelper: KeyboardHeightProvider? = null

    /**
     * 键盘是否可见
     */
    var keyboardVisible: Boolean = false

    /**
     * 键盘高度
     */
    var keyboardHeight: Int = 0

    /**
     * 选中颜色
     */
    var selectedColorIndex = 0

    /**
     * 颜色适配器
     */
    var textColorAdapter: TextColorAdapter? = null

    /**
     * 选中字体
     */
    var selectedFontIndex = 0

    /**
     * 字体适配器
     */
    var textFontAdapter: TextFontAdapter? = null

    /**
     * 当前选中的ImageEditView
     */
    var selectedImageView: ImageEditView? = null

    /**
     * 当前选中的TextView
     */
    var selectedTextView: TextView? = null
    /**
     * Set to true once the text panel has been built for the current keyboard session;
     * onKeyboardHeightChanged then reopens the panel at once instead of rebuilding it after a
     * delay, and every path that closes the panel sets it back to false.
     */
    private var textEditing = false
    var textModeActive = false

    /**
     * 下载任务
     */
    private var downloadTask: DownloadTask? = null

    /**
     * 居中
     */
    private val alignCenter = 0

    /**
     * 居左
     */
    private val alignLeft = 1

    /**
     * 居右
     */
    private val alignRight = 2

    /**
     * 素材配置json
     */
    private var imageConfig: ImageConfigJson? = null

    /**
     * 背景Image
     */
    private var backgroundImageView: ImageView? = null

    /**
     * 素材列表
     */
    private var expressionMaterials: ArrayList<ExpressionMaterial> = arrayListOf()

    /**
     * 颜色列表
     */
    var textColors: List<String>? = ArrayList()

    /**
     * 缓存，方便选中状态重置
     */
    var layerViews = LongSparseArray<View>()

    /**
     * 图层素材是否已修改
     */
    var layerVisibility = LongSparseArray<Boolean>()

    /**
     * 字体是否已下载
     */
    private var fontDownloaded = LongSparseArray<Boolean>()

    /**
     * 选中的层级
     */
    var selectedZIndex = 0
    /**
     * Filled from the zIndex tag of the text view chosen in onTextClick.
     */
    var selectedTextZIndex = 0

    /**
     * 入口页
     */
    private var fromPage = 0
    /**
     * Read from the intent in initData and passed unchanged to saveRecord.
     */
    private var sourceType = 0

    /**
     * 模板ID
     */
    var templateId: Int = 0

    /**
     * 模板详情
     */
    var videoDetail: VideoDetailResponse? = null
    /**
     * Kept only when the product has a vipProduct whose price and point are both above zero;
     * otherwise the previous value stays.
     */
    private var productDetail: ProductDetailResponse? = null

    /**
     * 素材Url
     */
    var materialUrl: String? = null

    /**
     * 素材解压目录
     */
    var materialDir: String? = null

    /**
     * 本地素材包路径
     */
    var materialLocalPath: String? = null

    /**
     * 文字长度
     */
    private val defaultMaxLength: Int = 50

    /**
     * 素材包下载标识
     */
    private val fontDownloadTag = 300

    /**
     * 字体下载标识
     */
    private val textFontDownloadTag = 301

    /**
     * 本地素材包校验结果
     */
    private var materialVerified: Boolean = false

    /**
     * 素材是否准备就绪
     */
    private var materialReady: Boolean = false

    /**
     * 模板详情presenter
     */
    val templateDetailPresenter by lazy {
        ImageDetailPresenter()
    }

    /**
     * After a file is picked, compresses it and passes the result to compressListener, which
     * writes it into the selected image layer.
     */
    private val photoUtils: EasyPhoto = EasyPhoto()
        .setCallback { file: File ->
            ImageCompressor.compress(this, file.absolutePath, compressListener)
        }

    /**
     * Falls back to the app name when there is no intent or the extra is missing; an extra that is
     * present but null yields an empty title.
     */
    override fun getPageTitle(): String? {
        var title = getString(R.string.app_name)
        if (intent == null || !intent.hasExtra(StringCipher.decode("", ""))) return title
        title = intent.getStringExtra(StringCipher.decode("", "")) ?: ""
        return title
    }

    /**
     * Listeners are registered before initData starts the request, so the views already respond
     * when the template arrives.
     */
    override fun initView(bundle: Bundle?) {
        btn_make.setOnClickListener(this)
        mask_text_material.setOnClickListener(this)
        rg_selector.setOnCheckedChangeListener(this)
        rg_align.setOnCheckedChangeListener(this)
        initData()
    }

    /**
     * Shows loading and attaches the presenter before reading the extras; templateId defaults to 1
     * when the extra is missing.
     */
    fun initData() {
        showLoading()
        fromPage = intent.getIntExtra(StringCipher.decode("", ""), 0)
        sourceType = intent.getIntExtra(StringCipher.decode("", ""), 0)
        templateDetailPresenter.attachView(this)
        templateId = intent.getIntExtra(StringCipher.decode("", ""), 1)
        var title = intent.getStringExtra(StringCipher.decode("", ""))
        var type = intent.getIntExtra(StringCipher.decode("", ""), 0)
        // Only a string extra that passes isValidUrl together with a type extra of exactly 3
        // starts the detail request; any other combination, such as type 0, toasts an error and
        // finishes the screen.
        if (isValidUrl(title) && type == 3) {
            templateDetailPresenter.getTemplateDetail(title ?: "", type)
            return
        }
        hideLoading()
        var toastTemplateError = getString(R.string.toast_template_error)
        toastMessage(toastTemplateError)
        finish()
    }

    /**
     * Dispatches on the request type; a template detail is accepted only when isCoverValid passes,
     * otherwise loading is hidden and the screen closes.
     */
    override fun onRequestSuccess(type: Int, result: HttpResult<*>) {
        when (type) {
            ImageDetailContract.templateDetailType() -> {
                var templateDetail = result.data as VideoDetailResponse
                if (isCoverValid(templateDetail)) {
                    videoDetail = templateDetail
                    bindTemplateDetail()
                    return
                }
                hideLoading()
                toastMessage(getString(R.string.toast_get_template_detail_faild))
                finish()
            }
            ImageDetailContract.productDetailType() -> {
                var product = result.data as ProductDetailResponse
                // A null vipProduct, or a price or point of zero, leaves productDetail as it was.
                if (product.vipProduct != null && product.vipProduct.price > 0 && product.vipProduct.point > 0) {
                    productDetail = product
                }
            }
            else -> {
            }
        }
    }

    /**
     * All three of cover url, template id and material url must pass isValidUrl; a single failing
     * field closes the screen in onRequestSuccess.
     */
    fun isCoverValid(templateDetail: VideoDetailResponse) =
        isValidUrl(templateDetail.coverUrl) &&
                isValidUrl(templateDetail.videoTemplateId) &&
                isValidUrl(templateDetail.materialUrl)

    /**
     * Fills the header texts, resolves the package url and its local path, then chooses between
     * loading the local package and downloading it, and finally records the visit.
     */
    fun bindTemplateDetail() {
        if (isValidUrl(videoDetail?.content)) {
            tv_replace_tips.text = videoDetail?.content
            tv_replace_tips.visibility = View.VISIBLE
        } else {
            tv_replace_tips.visibility = View.INVISIBLE
        }
        if (isValidUrl(videoDetail?.userNickname)) {
            tv_author.text =
                String.format(getString(R.string.text_image_author), videoDetail?.userNickname!!)
            tv_author.visibility = View.VISIBLE
        } else {
            tv_author.visibility = View.GONE
        }
        // The material url is built from the detail's materialUrl, and every later step derives
        // its file names from this value.
        materialUrl = MaterialUrlHelper.build(videoDetail?.materialUrl, StringCipher.decode("", ""))
        printLog(StringCipher.decode("", "") + materialUrl)
        // The file name is the text after the last '/', so a url ending in "/a/pack.zip" gives
        // "pack.zip"; materialUrl must be non-null here or the !! throws.
        var fileName = materialUrl!!.substring(materialUrl!!.lastIndexOf('/') + 1)
        materialLocalPath = FileUtils.getMaterialDownloadDir() + File.separator + fileName
        // checkLocalTemplate also sets materialDir as a side effect, and the condition on the next
        // line depends on that.
        materialVerified = checkLocalTemplate()
        if (materialVerified && isValidUrl(materialDir)) {
            printLog(StringCipher.decode("", ""))
            loadMaterialJson()
        } else {
            printLog(StringCipher.decode("", ""))
            // The package download uses fontDownloadTag; taskEnd uses this tag to send the
            // finished file through MD5 checking and unzipping.
            downloadFont(0, materialUrl, materialLocalPath, fontDownloadTag)
        }
        // Set on both branches, before the download or load has finished.
        materialReady = true
        btn_make.isEnabled = isValidUrl(materialUrl)

        SensorsTracker.trackTemplatePreview(
            videoDetail?.id,
            4,
            videoDetail?.name,
            this.templateId,
            videoDetail?.templateLockType ?: 0
        )
        // Missing channel or topic extras are sent as empty strings and a missing banner id as 0.
        videoDetail?.let {
            var channelId = intent.getStringExtra(StringCipher.decode("", ""))
            var topicId = intent.getStringExtra(StringCipher.decode("", ""))
            var bannerId = intent.getIntExtra(StringCipher.decode("", ""), 0)
            templateDetailPresenter.saveRecord(channelId ?: "", it.name, it.coverUrl, Record.IMAGE_TYPE, "", it.templateType, templateId, topicId ?: "", bannerId, fromPage, sourceType)
        }
    }

    //判断下载的模板和认证的模板是否一致
    fun checkLocalTemplate(): Boolean {
        // KvStore maps the template id to the material url recorded at the last download; when a
        // recorded url differs from the current one, the local package counts as stale and is
        // downloaded again.
        var localTemplateUrl = KvStore.getString(videoDetail?.videoTemplateId!!)
        if (isValidUrl(localTemplateUrl) && localTemplateUrl?.trim() != videoDetail?.materialUrl) {
            return false
        }
        // Without a verification hash from the server the package can never pass, so the result is
        // false.
        if (isValidUrl(materialUrl) && isValidUrl(videoDetail?.verification)) {
            var materialName =
                materialUrl!!.substring(materialUrl!!.lastIndexOf('/') + 1)
            var localMaterialPath = File(FileUtils.getMaterialDownloadDir(), materialName)
            if (localMaterialPath.exists() && localMaterialPath.isFile) {
                // The file's MD5 is compared case-sensitively, because ignoreCase is false, with
                // the server's verification value; an invalid md5 result counts as a mismatch.
                var md5 = Md5Utils.getFileMd5(localMaterialPath)
                printLog(StringCipher.decode("", "") + md5)
                val verified =
                    if (isValidUrl(md5)) md5.equals(videoDetail?.verification, false) else false
                // The folder name is the package file name cut at the first occurrence of a
                // decoded marker string, and it is computed only after verification succeeds.
                val dirName = if (verified) materialName.substring(
                    0,
                    materialName.indexOf(StringCipher.decode("", ""))
                ) else ""
                // materialDir is changed only on success, so a failed check leaves any earlier
                // value in place.
                if (isValidUrl(dirName)) {
                    materialDir = FileUtils.getMaterialDir(dirName)
                }
                return verified
            }
        }
        return false
    }

    /**
     * Downloads either the template package or a font file; the tag tells taskEnd which of the two
     * it is, and position is used only to mark the font row as downloading.
     */
    fun downloadFont(position: Int, url: String?, path: String?, tag: Int) {
        // A blank url or path makes the call do nothing, with no callback and no change to the
        // adapter.
        if (isBlankUrl(url) || isBlankUrl(path)) {
            return
        }
        printLog(StringCipher.decode("", "") + position + StringCipher.decode("", "") + url)
        url!!
        var file = File(path)
        // Each call replaces downloadTask, so only the most recent task is kept in the field;
        // passIfAlreadyCompleted(false) makes the library fetch again even if a completed copy
        // exists, and progress callbacks are limited to one every 20 ms.
        downloadTask = DownloadTask.Builder(url, file)
            .setMinIntervalMillisCallbackProcess(20)
            .setPassIfAlreadyCompleted(false)
            .build()
        downloadTask?.setTag(tag)
        downloadTask?.enqueue(fontDownloadListener)
        if (tag == textFontDownloadTag) {
            textFontAdapter?.setDownloading(position)
        }
    }

    /**
     * Only taskStart and taskEnd do any work; the other callbacks are required by the listener
     * type and are left empty.
     */
    private val fontDownloadListener: DownloadListener4WithSpeed =
        object : DownloadListener4WithSpeed() {
            // Taken at taskStart so the package branch can report how many whole seconds the
            // download took.
            private var startTime: Long = 0
            override fun taskStart(task: DownloadTask) {
                startTime = System.currentTimeMillis()
            }

            override fun connectStart(
                task: DownloadTask, blockIndex: Int,
                requestHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun connectEnd(
                task: DownloadTask, blockIndex: Int, responseCode: Int,
                responseHeaderFields: Map<String, List<String>>
            ) {
            }

            override fun infoReady(
                task: DownloadTask, info: BreakpointInfo,
                fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
            }

            override fun progressBlock(
                task: DownloadTask, blockIndex: Int, currentBlockOffset: Long,
                blockSpeed: SpeedCalculator
            ) {
            }

            override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
            }

            override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
            }

            // Runs for every end cause; neither branch inspects cause, so success is judged from
            // the file on disk, the url and the MD5 check.
            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                taskSpeed: SpeedCalculator
            ) {
                val tag = task.tag
                if (tag == textFontDownloadTag) {
                    // Without the font adapter there is nothing to update, so the result is
                    // dropped.
                    var adapter = textFontAdapter ?: return
                    var fontEntity: TextFont? = null
                    var fontUrl: String? = null
                    var fontId: Long = -1
                    // The font checked is the one selected when the task ends, not when it
                    // started; fontId stays -1 if the index is out of range.
                    if (selectedFontIndex >= 0 && selectedFontIndex <= adapter.data.size - 1) {
                        fontEntity = adapter.data[selectedFontIndex]
                        if (fontEntity != null) {
                            fontId = fontEntity.id
                            fontUrl = fontEntity.fontUrl
                        }
                    }
                    when {
                        // A missing or invalid file marks the font as not downloaded and clears
                        // its cached path.
                        !isValidUrl(task.url) || task.file == null || !task.file!!.exists() -> {
                            printLog(StringCipher.decode("", "") + task.url)
                            fontDownloaded.put(fontId, false)
                            KvStore.remove(task.url)
                        }
                        // If the user has since picked a different font, its url no longer matches
                        // task.url, so the finished file is not applied and the font is marked not
                        // downloaded.
                        !isValidUrl(fontUrl) || !fontUrl.equals(task.url, false) || fontId < 0 -> {
                            printLog(StringCipher.decode("", "") + task.url)
                            fontDownloaded.put(fontId, false)
                            KvStore.remove(task.url)
                        }
                        else -> {
                            // Caches the font path under its url so that applyFontSelection and
                            // later editor sessions can find it, then applies the font to the
                            // selected text.
                            KvStore.putString(
                                task.url,
                                task.file!!.absolutePath
                            )
                            applyFontSelection(selectedFontIndex, fontId, task.url)
                        }
                    }
                    // Sends the updated downloaded-flags map to the font list on every path
                    // through this branch.
                    adapter.updateDownloadState(fontDownloaded)
                } else if (tag == fontDownloadTag) {
                    val type = intent.getStringExtra(StringCipher.decode("", ""))
                    val source = intent.getIntExtra(StringCipher.decode("", ""), 0)
                    // Whole seconds by integer division, so a 2999 ms download reports 1 and
                    // anything under 1000 ms reports 0.
                    val costTime = (System.currentTimeMillis() - startTime) / 1000
                    // Records the current url for this template before verifying, so the stale-url
                    // check in checkLocalTemplate passes and only the MD5 comparison decides.
                    KvStore.putString(videoDetail?.videoTemplateId!!, videoDetail?.materialUrl!!)
                    materialVerified = checkLocalTemplate()
                    if (materialVerified && isValidUrl(materialLocalPath) && isValidUrl(materialDir)) {
                        // On success unzipMaterial goes on to loadMaterialJson; on failure the
                        // screen closes after a toast.
                        unzipMaterial(materialLocalPath!!)
                        SensorsTracker.trackMaterialDownload(videoDetail?.id,
                            4, videoDetail?.name, videoDetail?.templateLockType ?: 0, type, source,
                            this@ImageEditActivity.templateId, true, costTime)
                    } else {
                        SensorsTracker.trackMaterialDownload(videoDetail?.id,
                            4, videoDetail?.name, videoDetail?.templateLockType ?: 0, type, source,
                            this@ImageEditActivity.templateId, false, costTime)
                        showToast(R.string.toast_material_download_faild)
                        finish()
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper?.close()
    }

    /**
     * The keyboard observer is detached while paused and reattached in onResume, so height
     * callbacks arrive only while the screen is in front.
     */
    override fun onPause() {
        super.onPause()
        lifecycleHelper?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper?.setKeyboardHeightObserver(this)
    }

    /**
     * Parses the layer config, sizes the display area to fit the screen, creates the background,
     * text and image layers in z-order, and sets up the material list and keyboard tracking.
     */
    fun loadMaterialJson() {
        hideLoading()
        var configPath = materialDir + StringCipher.decode("", "")
        imageConfig = ImageConfigParser.parse(configPath)
        // A null parse result returns with loading already hidden, leaving an empty editor open.
        if (imageConfig == null) {
            return
        }
        // A zero or negative size, a blank background file name or an empty layer list is treated
        // as a broken package and closes the screen.
        if (imageConfig!!.width <= 0 || imageConfig!!.height <= 0 ||
            isBlankUrl(imageConfig!!.fileName) || isEmptyList(imageConfig!!.layers)
        ) {
            showToast(R.string.toast_material_json_error)
            finish()
            return
        }
        var width = ScreenUtils.getScreenWidth(this)
        // The display area may be at most 54% of the screen height; on a 2000 px tall screen that
        // is 1080 px.
        val maxHeight = (ScreenUtils.getScreenHeight(this) * 0.54).toInt()
        var height = maxHeight
        outputWidth = imageConfig!!.width.toInt()
        outputHeight = imageConfig!!.height.toInt()
        // Landscape config: fit to screen width and shrink to maxHeight if needed. A 1600x900
        // config on a 1080 px wide screen gives 900*1080/1600 = 607 px height, which is within
        // 1080, so the area is 1080x607.
        if (imageConfig!!.width > imageConfig!!.height) {
            width = ScreenUtils.getScreenWidth(this)
            height = (imageConfig!!.height * width / imageConfig!!.width).toInt()
            if (height > maxHeight) {
                width = (imageConfig!!.width * maxHeight / imageConfig!!.height).toInt()
                height = maxHeight
            }
        } else {
            val scaledWidth = (imageConfig!!.width * maxHeight / imageConfig!!.height).toInt()
            if (scaledWidth > width) {
                height = (imageConfig!!.height * width / imageConfig!!.width).toInt()
            } else {
                height = maxHeight
                width = scaledWidth
            }
        }
        // The outer container always takes maxHeight, while fl_material takes the fitted size.
        fl_container.layoutParams.height = maxHeight
        fl_material.layoutParams.width = width
        fl_material.layoutParams.height = height
        // The config zIndex places the background: 0 puts it under every layer, and a value n adds
        // it right after layer n, so that layer and every layer before it are drawn beneath it.
        val zIndex = imageConfig!!.zIndex
        if (zIndex == 0 && isValidUrl(imageConfig!!.fileName)) {
            setBackgroundImageFile("" + materialDir + File.separator + imageConfig!!.fileName, width, height)
        }
        // Display pixels per config pixel; a 607 px wide area for a 1080 px config gives about
        // 0.56, and each bound is multiplied by this ratio.
        val layoutWidth = ArithHelper.divide(width, imageConfig!!.width.toInt())
        val layoutHeight = ArithHelper.divide(height, imageConfig!!.height.toInt())
        val outImage = "" + materialDir + File.separator + imageConfig!!.fileName
        ImageConfigParser.sortLayers(imageConfig!!.layers!!)
        // i runs from 0 through 10, so at most the first 11 sorted layers are built, and a
        // background zIndex above 10 is never placed.
        for (i in 0..10) {
            if (i < imageConfig!!.layers!!.size) {
                val layer = imageConfig!!.layers!![i]
                // Form 1 builds a text layer and form 2 an image layer; any other form is skipped.
                if (layer.form == 1) {
                    // addTextLayer returns without effect while backgroundImageView is null, so
                    // text layers are created only after the background exists.
                    addTextLayer(layer, layoutWidth, layoutHeight)
                } else if (layer.form == 2) {
                    addImageLayer(
                        layer, layer.nomalImg,
                        imageConfig!!.width, width, height,
                        layoutWidth, layoutHeight
                    )
                }
            }
            if (zIndex != 0 && zIndex == i) {
                setBackgroundImageFile(outImage, width, height)
            }
        }

        // The list shows the entries that addTextLayer and addImageLayer appended during the loop
        // above.
        materialAdapter = MaterialMultipleAdapter(expressionMaterials)
        materialAdapter?.setOnItemChildClickListener(this)
        materialAdapter?.bindToRecyclerView(rv_materials)
        rv_materials.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        // Adds the spacing decoration only once, even if the list is set up again.
        if (rv_materials.itemDecorationCount == 0) {
            rv_materials.addItemDecoration(SpacesItemDecoration(15))
        }
        lifecycleHelper =
            KeyboardHeightProvider(this)
        // Posting waits for the first layout pass, so onLayersReady sees measured views and a
        // laid-out material list.
        fl_container.post { onLayersReady() }
    }

    /**
     * 启动键盘监听，给图片图层设置背景，并记录素材列表引导已展示
     */
    private fun onLayersReady() {
        // The provider created in loadMaterialJson starts here, after layout; onResume and onPause
        // only attach and detach its observer.
        lifecycleHelper?.start()
        lifecycleHelper?.setKeyboardHeightObserver(this)
        val background = backgroundImageView
        if (background != null) {
            // Every image layer gets the background view through setAlpahView; text layers are
            // skipped.
            for (i in 0 until layerViews.size()) {
                val layerView = layerViews.valueAt(i)
                if (layerView != null && layerView is ImageEditView) {
                    layerView.setAlpahView(background)
                }
            }
        }
        val guideShown = KvStore.getBoolean(StringCipher.decode("", ""))
        // Returns null until the list has laid out its first row, and in that case the flag below
        // stays unset.
        val firstItem = rv_materials.layoutManager?.findViewByPosition(0)
        if (firstItem != null && !guideShown) {
            val top = firstItem.top + firstItem.measuredHeight + rv_materials.top
            val bottom = firstItem.bottom + firstItem.measuredHeight + rv_materials.top
            RectF(firstItem.left.toFloat(), top.toFloat(), firstItem.right.toFloat(), bottom.toFloat())
            // Once stored as true, later calls skip this branch for as long as KvStore keeps the
            // value.
            KvStore.putBoolean(StringCipher.decode("", ""), true)
        }
    }

    /**
     * Builds one replaceable image layer from a bound of [x, y, width, height] in config pixels
     * and registers it under its zIndex.
     */
    fun addImageLayer(
        imageMaterial: ImageConfigJson.LayersBean, originPathMaterial: String?,
        originalWidth: Float, outputWidth: Int, outputHeight: Int,
        layoutWidth: Float, layoutHeight: Float
    ) {
        // A bound that is not exactly four numbers drops the layer entirely, with no view and no
        // list entry.
        if (!isValidImageLayer(imageMaterial)) {
            return
        }
        var bound = imageMaterial.bound!!
        var startX = bound[0]
        var startY = bound[1]
        // The box is 15 config pixels larger each way; with bound [100, 200, 400, 300] and a 1080
        // px config width this gives 415x315 and a scale of 415/1080, about 0.38.
        var imageWidth = bound[2] + 15
        var imageHeight = bound[3] + 15
        var scale = ArithHelper.div(imageWidth, originalWidth)
        var imageView = ImageEditView(getContext())
        // The placeholder path is appended straight to materialDir with no separator; if the file
        // is missing, a built-in default image is shown instead.
        if (isValidUrl(originPathMaterial) && File(materialDir + originPathMaterial).exists()) {
            imageView.setImageURI(Uri.parse(materialDir + originPathMaterial))
        } else {
            imageView.setImageResource(R.mipmap.bg_default_image_material)
        }
        imageView.setImageRotation(imageMaterial.rotate)
        // The start position is mapped into display pixels with the same ratios used for text
        // layers, so both kinds of layer line up.
        imageView.setStartX(ArithHelper.mul(startX, layoutWidth))
        imageView.setStartY(ArithHelper.mul(startY, layoutHeight))
        imageView.setScale(scale)
        imageView.setTag(R.id.tag_material_ui_index, imageMaterial.zIndex)
        imageView.setImageSelectorListener(imageSelectorListener)
        imageView.setViewWidth(ArithHelper.mul(imageWidth, layoutWidth))
        imageView.setViewHeight(ArithHelper.mul(imageHeight, layoutHeight))
        imageView.setScrollView(scrollview)
        // The view spans the whole display area, and position and size are handled inside
        // ImageEditView through the values set above.
        val imageLayoutParams =
            FrameLayout.LayoutParams(outputWidth, outputHeight)
        fl_material.addView(imageView, imageLayoutParams)
        // Reset after layout so the matrix and clip are computed against the measured view.
        imageView.post { resetImageView(imageView) }
        layerViews.put(imageMaterial.zIndex.toLong(), imageView)
        // false means the layer has not been replaced yet; hasUnsavedLayers asks for confirmation
        // while any entry is still false.
        layerVisibility.put(imageMaterial.zIndex.toLong(), false)
        val expressionMaterial = ExpressionMaterial(
            2, imageMaterial.zIndex,
            imageMaterial.placeholder
        )
        expressionMaterials.add(expressionMaterial)
    }

    /**
     * Builds one editable text layer from the config, sized and placed by the same display ratios,
     * and registers it under its zIndex.
     */
    fun addTextLayer(
        textMaterial: ImageConfigJson.LayersBean,
        layoutWidth: Float,
        layoutHeight: Float
    ) {
        // Requires the background view to exist, a valid text layer, and positive ratios;
        // otherwise nothing is added.
        if (backgroundImageView == null || !isValidTextLayer(textMaterial) || layoutWidth <= 0 || layoutHeight <= 0) {
            return
        }
        var bound = textMaterial.bound!!
        var startX = bound[0]
        var startY = bound[1]
        var width = bound[2]
        var height = bound[3]
        // A max of 0 or less falls back to 50 characters; the limit goes into both the length
        // filter and the material entry.
        var maxLen = if (textMaterial.max > 0) textMaterial.max else defaultMaxLength
        var alignment = alignCenter
        var textView = AppCompatTextView(getContext())
        textView.text = textMaterial.text
        var foregroundColor =
            if (isValidUrl(textMaterial.color)) textMaterial.color else StringCipher.decode("", "")
        textView.setTextColor(Color.parseColor(foregroundColor))
        if (isValidUrl(textMaterial.bgcolor)) {
            // bgalpha runs from 0 to 1 and is scaled to 0 to 255 before hex formatting, so 0.5
            // becomes 127.
            var alpha = ArithHelper.toHexString((textMaterial.bgalpha * 255).toInt())
            var backgroundColor =
                String.format(
                    StringCipher.decode("", ""),
                    alpha,
                    textMaterial.bgcolor!!.replace(StringCipher.decode("", ""), "")
                ).replace(" ", "")
            // The combined string has whitespace stripped before Color.parseColor, which throws on
            // a malformed value.
            textView.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        if (textMaterial.fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textMaterial.fontSize)
        }
        // align 1 means left and 2 right; 0, or any value not listed, keeps centre gravity and the
        // centre alignment tag.
        var gravity = Gravity.CENTER
        if (textMaterial.align == alignLeft) {
            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            alignment = alignLeft
        } else if (textMaterial.align == alignCenter) {
            alignment = alignCenter
        } else if (textMaterial.align == alignRight) {
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            alignment = alignRight
        }
        TypefaceHelper.setBold(textView, false)
        textView.gravity = gravity
        // setBackgroundResource replaces the background colour set above with this drawable;
        // setTextBackground removes and restores the drawable around the snapshot.
        textView.setBackgroundResource(R.drawable.bg_white_text_material_shape)
        textView.includeFontPadding = false
        textView.setPadding(3, 3, 3, 3)
        // The same filter array is later copied to et_text_material, so the editor enforces this
        // layer's length limit.
        textView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))
        textView.setOnClickListener { view ->
            onTextViewClick(this, textView, view)
        }
        // These tags are the text layer's editing state; showTextEditor, onItemClick and
        // applyFontSelection read and update them instead of separate fields.
        textView.setTag(R.id.tag_material_ui_index, textMaterial.zIndex)
        textView.setTag(R.id.tag_text_material_align, alignment)
        textView.setTag(R.id.tag_text_material_color, foregroundColor)
        textView.setTag(R.id.tag_text_material_font, 0)
        textView.setTag(R.id.tag_text_material_max_lenght, maxLen)

        // The text scales uniformly between 6 and 40 sp in 1 sp steps to fit its fixed box.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView, 6, 40, 1, TypedValue.COMPLEX_UNIT_SP
        )
        var layoutParams = FrameLayout.LayoutParams(
            ArithHelper.mul(width, layoutWidth).toInt(),
            ArithHelper.mul(height, layoutHeight).toInt()
        )
        val container = fl_material
        container.addView(textView, layoutParams)
        // Translation and rotation are applied after the container lays out the new view.
        container.post {
            applyTextTransform(
                textView,
                startX,
                layoutWidth,
                startY,
                layoutHeight,
                textMaterial
            )
        }
        layerViews.put(
            textMaterial.zIndex.toLong(), textView as View
        )
        // Like image layers, text layers begin as not edited until confirmTextEdit marks them.
        layerVisibility.put(textMaterial.zIndex.toLong(), false)
        val expressionMaterial = ExpressionMaterial(
            1, textMaterial.zIndex,
            textMaterial.placeholder
        )
        // The entry carries the limit so the material list can show it.
        expressionMaterial.maxTextLenght = maxLen
        expressionMaterials.add(expressionMaterial)
    }

    /**
     * 选中文字，弹出软键盘
     */
    @SensorsDataInstrumented
    private fun onTextViewClick(activity: ImageEditActivity, view: AppCompatTextView, it: View?) {
        activity.onTextClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * 按布局比例设置文字位置和旋转角度
     */
    private fun applyTextTransform(
        textView: AppCompatTextView,
        startX: Float,
        layoutWidth: Float,
        startY: Float,
        layoutHeight: Float,
        textMaterial: ImageConfigJson.LayersBean
    ) {

        // Translation uses the display ratios; with startX 100 and a ratio of 0.56 the view moves
        // 56 px right.
        textView.translationX = ArithHelper.mul(startX, layoutWidth)
        textView.translationY = ArithHelper.mul(startY, layoutHeight)
        textView.rotation = textMaterial.rotate
    }

    /**
     * 设置背景图片
     * @param imagePath String
     * @param containerWidth Int
     * @param containerHeight Int
     */
    fun setBackgroundImageFile(imagePath: String, containerWidth: Int, containerHeight: Int) {
        // Each call creates and adds a new centred ImageView the size of the display area, and
        // backgroundImageView points to the most recent one.
        val layoutParams = FrameLayout.LayoutParams(containerWidth, containerHeight)
        layoutParams.gravity = Gravity.CENTER
        backgroundImageView = ImageView(getContext())
        backgroundImageView?.setImageURI(Uri.parse(imagePath))
        fl_material.addView(backgroundImageView, layoutParams)
    }

    /**
     * Handles the make button and the mask that closes the text panel, then reports the click.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            com.zenriza.show.R.id.btn_make -> {
                // Either asks for confirmation or merges at once, and the click is reported with
                // the edit counters in either case.
                showMakeDialogOrMerge()
                val type = intent.getStringExtra(StringCipher.decode("", ""))
                val source = intent.getIntExtra(StringCipher.decode("", ""), 0)
                SensorsTracker.trackMakeClick(
                    videoDetail?.id,
                    4,
                    videoDetail?.name,
                    imageEditCount,
                    textEditCount,
                    0,
                    alignChangeCount,
                    colorChangeCount,
                    fontChangeCount,
                    videoDetail?.templateLockType,
                    type,
                    source,
                    templateId
                )
            }
            // Tapping the mask closes the text panel without applying the edited text and shows
            // the make button again.
            com.zenriza.show.R.id.mask_text_material -> {
                KeyboardUtils.hideSoftInput(
                    getContext(), et_text_material
                )
                selectedImageView?.setCanTransform(true)
                textEditing = false
                tv_text_count.text = ""
                ll_text_material.visibility = View.GONE
                btn_make.visibility = View.VISIBLE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 合成保存图片
     */
    fun mergeAndSave() {
        // Renders fl_material to an image at the config size, stores it as a LocalCreation and
        // reports the outcome.
        if (ClickGuard.isFastClick()) {
            return
        }
        btn_make.isEnabled = false
        var start = System.currentTimeMillis()
        val type = intent.getStringExtra(StringCipher.decode("", ""))
        val source = intent.getIntExtra(StringCipher.decode("", ""), 0)
        // Text box drawables are removed before the snapshot so they do not appear in the saved
        // image, and are restored afterwards.
        setTextBackground(0)
        // outputWidth and outputHeight are the config's pixel size, not the on-screen size, so the
        // snapshot is scaled to the template's resolution.
        savedImagePath = saveLayoutAsImage(fl_material, outputWidth, outputHeight)
        var isSuccess = isValidUrl(savedImagePath)
        if (isSuccess) {
            showToast(R.string.toast_merge_image_success)
            // The name is taken after the first occurrence of a decoded marker; if the marker is
            // missing, indexOf gives -1 and the whole path is used.
            val fileName =
                savedImagePath!!.substring(savedImagePath!!.indexOf(StringCipher.decode("", "")) + 1)
            val localCreation = LocalCreation(
                1000, videoDetail?.name,
                videoDetail?.coverUrl, fileName, savedImagePath,
                videoDetail?.videoTemplateId,
                videoDetail?.templateType ?: 4, videoDetail?.templateLockType ?: 0, type, source,
                materialUrl, Date()
            )
            localCreation.setOutputWidth(outputWidth)
            localCreation.setOutputHeight(outputHeight)
            // The record is stored asynchronously; onMergeSuccess runs from the listener callback,
            // after this method has returned.
            var saveExecutor = localCreation.saveAsync()
            saveExecutor?.listen { success: Boolean ->
                this.onMergeSuccess(localCreation, success)
            }
        } else {
            showToast(R.string.toast_merge_image_faild)
        }
        // The button is enabled again as soon as the snapshot is written, without waiting for the
        // asynchronous store.
        btn_make.isEnabled = true
        setTextBackground(R.drawable.bg_white_text_material_shape)
        // Whole seconds by integer division, covering only the snapshot and setup, not the
        // asynchronous store.
        val costTime: Long = (System.currentTimeMillis() - start) / 1000
        //图文编辑生成
        SensorsTracker.trackMakeResult(
            isSuccess,
            costTime,
            videoDetail?.id,
            4,
            videoDetail?.name,
            imageEditCount,
            textEditCount,
            0,
            alignChangeCount,
            colorChangeCount,
            fontChangeCount,
            videoDetail?.templateLockType,
            type,
            source,
            templateId
        )
        EventReporter.reportImageMake(
            isSuccess,
            costTime,
            videoDetail?.id,
            4,
            videoDetail?.name,
            imageEditCount,
            textEditCount,
            0,
            alignChangeCount,
            colorChangeCount,
            fontChangeCount,
            videoDetail?.templateLockType,
            type,
            source,
            templateId
        )

    }

    /**
     * 保存成功后通知刷新并进入完成页
     */
    private fun onMergeSuccess(localCreation: LocalCreation, success: Boolean) {
        // The bus event is posted before the completion screen opens; request 1016 lets
        // onActivityResult close this screen when that screen returns OK.
        RxBus.getInstance().post(BusEvent<Any>(10010))
        val resultIntent = Intent(getContext(), ImageMakeCompletedActivity::class.java)
        resultIntent.putExtra(StringCipher.decode("", ""), localCreation)
        resultIntent.putExtra(StringCipher.decode("", ""), templateId)
        launchForResult(resultIntent, 1016)
    }


    /**
     * 软键盘高度变化时切换文字编辑面板状态
     */
    override fun onKeyboardHeightChanged(sizechanged: Int, orientation: Int) {
        // A positive height means the keyboard is showing; a height of zero or less means it has
        // been hidden.
        if (sizechanged > 0) {
            // When the panel was already built, it is reopened on the content tab at once; this
            // path returns before keyboardVisible is updated.
            if (textEditing) {
                //已初始化过，软盘刚出现之前状态
                ll_text_material.visibility = View.VISIBLE
                rv_text_material.visibility = View.GONE
                rg_align.visibility = View.GONE
                mask_keyboard.visibility = View.VISIBLE
                rg_selector.check(R.id.rb_content)
                btn_make.visibility = View.INVISIBLE
                return
            } else {
                // On first appearance the panel is built 200 ms later with the reported keyboard
                // height.
                rl_video_edit.postDelayed({
                    showTextEditor(sizechanged)
                }, 200)
            }
        } else {
            //隐藏软盘，显示之前状态
            if (rg_selector.checkedRadioButtonId == R.id.rb_content) {
                selectedImageView?.setCanTransform(true)
                textEditing = false
                tv_text_count.text = ""
                ll_text_material.visibility = View.GONE
                // Stores the reported height, zero or below, which showTextEditor later adds as an
                // absolute value to the mask height.
                keyboardHeight = sizechanged
                btn_make.visibility = View.VISIBLE
            }
        }
        keyboardVisible = if (sizechanged > 0) true else false
    }

    /**
     * 键盘弹出后展示文字编辑面板
     */
    private fun showTextEditor(height: Int) {
        // Image layers stop taking gestures and textEditing is set before the null check, so both
        // hold even if no text is selected.
        selectedImageView?.setCanTransform(false)
        textEditing = true
        if (selectedTextView == null) {
            return
        }
        ll_text_material.visibility = View.VISIBLE
        btn_make.visibility = View.INVISIBLE
        rv_text_material.visibility = View.GONE
        rg_align.visibility = View.GONE
        rg_selector.check(R.id.rb_content)
        val align: Any = selectedTextView?.getTag(R.id.tag_text_material_align) ?: alignCenter
        val text = selectedTextView?.text.toString()
        mask_keyboard.visibility = View.VISIBLE
        (mask_keyboard.layoutParams as LinearLayout.LayoutParams).height = height + Math.abs(keyboardHeight)
        // Selecting the saved alignment fires onCheckedChanged for rg_align whenever the selection
        // changes, which also increases alignChangeCount.
        if (align == alignLeft) {
            rg_align.check(R.id.rb_align_left)
        } else if (align == alignCenter) {
            rg_align.check(R.id.rb_align_center)
        } else if (align == alignRight) {
            rg_align.check(R.id.rb_align_right)
        }
        val maxTag = selectedTextView?.getTag(R.id.tag_text_material_max_lenght)
        // A missing or non-positive tag falls back to 50 for the counter text.
        val maxLength: Int = if (maxTag != null && maxTag is Int && maxTag > 0) maxTag else defaultMaxLength
        tv_text_count.text = String.format(getString(R.string.text_material_limit), text.length, maxLength)
        // Copies the layer's length filter so the input box cannot exceed its limit.
        et_text_material.filters = selectedTextView?.filters
        et_text_material.setText(text)
        et_text_material.setSelection(text.length)
        et_text_material.requestFocus()
        et_text_material.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val length = editable.length
                tv_text_count.text = String.format(getString(R.string.text_material_limit), length, maxLength)
                // Confirming is disabled while the text is empty.
                tv_confirm.isEnabled = length > 0
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        tv_confirm.setOnClickListener { confirmTextEdit() }
        val fontTag = selectedTextView?.getTag(R.id.tag_text_material_font)
        // The font tag holds the list position of the layer's current font, and a missing tag
        // means position 0.
        selectedFontIndex = (fontTag ?: 0) as Int
        // The font list is built only once per screen; later sessions reuse it and only change the
        // selection.
        if (textFontAdapter == null) {
            val fonts = ArrayList<TextFont>()
            // Positions 0 and 1 are fixed fonts with ids 0 and 1, which applyFontSelection handles
            // as regular and bold without any file.
            fonts.add(TextFont(0L, StringCipher.decode("", ""), 104))
            fonts.add(TextFont(1L, StringCipher.decode("", ""), 213))
            try {
                // A missing or mistyped cached response falls into the catch, leaving only the two
                // fixed fonts.
                val response = KvStore.getObject(StringCipher.decode("", "")) as TextFontResponse
                if (isNotEmptyList(response.fontInfoList)) {
                    // Fonts from the server get ids starting at 2 in list order, so id and
                    // position match across the whole list.
                    fonts.addAll(response.fontInfoList.mapIndexed { i, f -> TextFont(i + 2L, f.name, 0, f.url) })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Marks each font whose cached path exists as downloaded and drops cache entries whose
            // file is gone.
            for (font in fonts) {
                if (isValidUrl(font.fontUrl)) {
                    val localPath = KvStore.getString(font.fontUrl!!)
                    val exists = if (isValidUrl(localPath)) FileUtils.isFileExists(localPath!!) else false
                    fontDownloaded.put(font.id, exists)
                    if (isValidUrl(localPath) && !exists) {
                        KvStore.remove(font.fontUrl!!)
                    }
                }
            }
            textFontAdapter = TextFontAdapter(fonts, fontDownloaded)
            textFontAdapter?.setOnItemClickListener(this)
            rv_text_material.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
            if (rv_text_material.itemDecorationCount == 0) {
                rv_text_material.addItemDecoration(SpacesItemDecoration(24))
            }
        }
        val colorTag: Any = selectedTextView?.getTag(R.id.tag_text_material_color) ?: StringCipher.decode("", "")
        val colors = ArrayList<String>()
        // The layer's current colour goes first, so position 0 is always the current colour,
        // matching the reset of selectedColorIndex to 0 in onTextClick.
        colors.add(colorTag as String)
        if (isEmptyList(textColors)) {
            textColors = resources?.getStringArray(R.array.textColor)?.toList()
        }
        // The remaining colours keep their resource order with the current one removed; for
        // example, current #FFF and list [#000, #FFF, #F00] give [#FFF, #000, #F00].
        textColors?.filter { it != colorTag }?.forEach { colors.add(it) }
        if (textColorAdapter == null) {
            textColorAdapter = TextColorAdapter(R.layout.item_text_material_color, colors)
            textColorAdapter?.setOnItemClickListener(this)
            rv_text_material.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
            if (rv_text_material.itemDecorationCount == 0) {
                rv_text_material.addItemDecoration(SpacesItemDecoration(24))
            }
        } else {
            textColorAdapter?.setNewData(colors)
        }
    }

    /**
     * 确认文字修改
     */
    private fun confirmTextEdit() {
        // Copies the typed text into the layer and into every material entry with the same zIndex,
        // and marks that layer as edited.
        textEditCount++
        selectedTextView?.text = et_text_material.text
        if (selectedTextView?.getTag(R.id.tag_material_ui_index) != null) {
            val zIndex = selectedTextView?.getTag(R.id.tag_material_ui_index) as Int
            for (expressionMaterial in expressionMaterials) {
                if (expressionMaterial.zIndex == zIndex) {
                    expressionMaterial.text = et_text_material.text.toString()
                    layerVisibility.put(zIndex.toLong(), true)
                }
            }
            materialAdapter?.notifyDataSetChanged()
        }
        KeyboardUtils.hideSoftInput(getContext(), et_text_material)
        // On the content tab, hiding the keyboard makes onKeyboardHeightChanged close the panel;
        // on other tabs no such callback comes, so the panel is closed here.
        if (rg_selector.checkedRadioButtonId != R.id.rb_content) {
            selectedImageView?.setCanTransform(true)
            textEditing = false
            tv_text_count.text = ""
            ll_text_material.visibility = View.GONE
            btn_make.visibility = View.VISIBLE
        }
        val type = intent.getStringExtra(StringCipher.decode("", ""))
        SensorsTracker.trackMaterialReplace(
            videoDetail?.id, 4, videoDetail?.name, type, templateId,
            StringCipher.decode("", ""), videoDetail?.templateLockType ?: 0
        )
    }

    /**
     * The selector group switches the panel between typing, fonts, colours and alignment; the
     * align group writes gravity and the alignment tag to the selected text.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            com.zenriza.show.R.id.rg_selector -> {
                when (checkedId) {
                    R.id.rb_content -> {
                        mask_keyboard.visibility = View.VISIBLE
                        rv_text_material.visibility = View.GONE
                        rg_align.visibility = View.GONE
                        // The keyboard is requested only when it is not already showing, as
                        // recorded by keyboardVisible.
                        et_text_material.requestFocus()
                        if (!keyboardVisible) {
                            KeyboardUtils.showSoftInput(
                                getContext(), et_text_material
                            )
                        }
                    }
                    R.id.rb_font -> {
                        textFontAdapter?.setSelectedPosition(selectedFontIndex)
                        // Font and colour share one RecyclerView, so each tab swaps in its own
                        // adapter.
                        rv_text_material.adapter = textFontAdapter
                        rv_text_material.scrollToPosition(selectedFontIndex)
                        mask_keyboard.visibility = View.GONE
                        rv_text_material.visibility = View.VISIBLE
                        rg_align.visibility = View.GONE
                        KeyboardUtils.hideSoftInput(
                            getContext(), et_text_material
                        )
                    }
                    R.id.rb_color -> {
                        textColorAdapter?.setSelectedPosition(selectedColorIndex)
                        rv_text_material.adapter = textColorAdapter
                        // Scrolls to the start because the current colour is always first in the
                        // list.
                        rv_text_material.scrollToPosition(0)
                        mask_keyboard.visibility = View.GONE
                        rv_text_material.visibility = View.VISIBLE
                        rg_align.visibility = View.GONE
                        KeyboardUtils.hideSoftInput(
                            getContext(), et_text_material
                        )
                        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
                    }
                    R.id.rb_align -> {
                        mask_keyboard.visibility = View.GONE
                        rv_text_material.visibility = View.GONE
                        rg_align.visibility = View.VISIBLE
                        KeyboardUtils.hideSoftInput(
                            getContext(), et_text_material
                        )
                        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
                    }
                }
            }
            com.zenriza.show.R.id.rg_align -> {
                when (checkedId) {
                    R.id.rb_align_left -> {
                        selectedTextView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignLeft)
                        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
                    }
                    R.id.rb_align_center -> {
                        selectedTextView?.gravity = Gravity.CENTER
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignCenter)
                        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
                    }
                    R.id.rb_align_right -> {
                        selectedTextView?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignRight)
                        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
                    }
                }
                // Any change in the align group counts, including ones made by rg_align.check in
                // showTextEditor.
                alignChangeCount++
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    /**
     * 图片区域点击事件
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Handles taps on the material list: a text entry opens the text editor and an image entry
        // opens image replacement for the layer with the same zIndex.
        if (ClickGuard.isFastClick()) {
            return
        }
        adapter?.getItem(position)?.let {
            // Entries whose zIndex has no layer registered are ignored.
            if (it is ExpressionMaterial && layerViews.indexOfKey(it.zIndex.toLong()) >= 0) {
                if (it.materialType == 1) {
                    onTextClick(
                        layerViews.get(
                            it.zIndex.toLong()
                        )
                    )
                } else if (it.materialType == 2) {
                    onMaterialClick(
                        layerViews.get(
                            it.zIndex.toLong()
                        )
                    )
                }
            }
        }

    }

    /**
     * Applies a colour or font from the bottom list to the selected text layer.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == textColorAdapter) {
            textColorAdapter?.setSelectedPosition(position)
            var textColor: String? = textColorAdapter?.data?.get(position)
            // The colour counter and the colour tag change only for a value that passes
            // isValidUrl.
            if (isValidUrl(textColor)) {
                colorChangeCount++
                selectedTextView?.setTextColor(Color.parseColor(textColor))
                selectedTextView?.setTag(R.id.tag_text_material_color, textColor)
            }
        } else if (adapter == textFontAdapter) {
            selectedFontIndex = position
            textFontAdapter?.setSelectedPosition(position)
            val textFont: TextFont = textFontAdapter?.data?.get(position) ?: return
            fontChangeCount++
            if (position in 0..1) {
                applyFontSelection(position, textFont.id, textFont.fontUrl)
            } else if (fontDownloaded.indexOfKey(textFont.id) >= 0 && fontDownloaded.get(textFont.id)) {
                applyFontSelection(position, textFont.id, textFont.fontUrl)
            } else {
                // The font file is named after the last url segment and stored under the font path
                // from FileUtils.
                val fontUrl = textFont.fontUrl!!
                var fileName = fontUrl.substring(fontUrl.lastIndexOf('/') + 1)
                var fontPath = FileUtils.getFontPath(fileName)
                downloadFont(position, textFont.fontUrl, fontPath, textFontDownloadTag)
            }
            val colorTag = selectedTextView?.getTag(R.id.tag_text_material_color)
            val font: String? =
                if (colorTag != null && colorTag is String) colorTag else null
            if (font != null) {
                // Positions are reported 1-based, together with the layer's colour tag when it is
                // a String.
                SensorsTracker.trackFontChange(4, textFont.name, position + 1, font)
            }
            else {
                SensorsTracker.trackFontChange(4, textFont.name, position + 1, null)
            }
        }
    }

    /**
     * 点击图片素材
     */
    fun onMaterialClick(view: View?) {
        // The last material entry with this zIndex supplies the path; a blank path opens the
        // picker through replaceMaterialImage, and any other value shows the guide through
        // pickMaterialFromGallery.
        if (view != null && view is ImageEditView) {
            val zIndex: Int = view.getTag(R.id.tag_material_ui_index) as Int
            var picturePath: String? = null
            for (expressionMaterial in expressionMaterials) {
                if (expressionMaterial.zIndex == zIndex) {
                    picturePath = expressionMaterial.materialPath
                }
            }
            if (isBlankUrl(picturePath)) {
                replaceMaterialImage(view)
            } else {
                pickMaterialFromGallery(view)
            }
        }
    }

    /**
     * 单文字选择
     */
    fun onTextClick(view: View?) {
        // If the keyboard is up, a tap on a text only hides it, and a second tap is needed to
        // switch texts.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(
                getContext(), et_text_material
            )
            return
        }
        if (view != null && view is TextView) {
            selectedTextView = view
            // Colour selection resets to 0 because showTextEditor puts the layer's current colour
            // first.
            selectedColorIndex = 0
            selectedTextZIndex = view.getTag(R.id.tag_material_ui_index) as Int
            selectedImageView?.setCanTransform(false)
            // On the content tab the keyboard is opened directly; otherwise checking the content
            // tab makes onCheckedChanged open it.
            if (findViewById<RadioGroup>(R.id.rg_selector).checkedRadioButtonId == R.id.rb_content) {
                KeyboardUtils.showSoftInput(
                    getContext(), et_text_material
                )
            } else {
                //设置焦点
                findViewById<RadioGroup>(R.id.rg_selector).check(R.id.rb_content)
            }
        }
    }

    /**
     * Valid only when the bound has exactly four numbers.
     */
    fun isValidImageLayer(imageMaterial: ImageConfigJson.LayersBean): Boolean {
        var bound = imageMaterial.bound
        return isNotEmptyList(bound) && bound != null && bound.size == 4
    }

    /**
     * Also needs text and a colour that pass isValidUrl and a font size above 0, which
     * addTextLayer relies on when parsing the colour.
     */
    fun isValidTextLayer(textMaterial: ImageConfigJson.LayersBean): Boolean {
        var bound = textMaterial.bound
        val validTextState: Boolean =
            isValidUrl(textMaterial.text) && textMaterial.fontSize > 0 &&
                    isValidUrl(textMaterial.color)
        return validTextState && isNotEmptyList(bound) && bound != null && bound.size == 4
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1005 returns an image path with a status; only status 0 with a valid path gets
        // compressed into the selected layer.
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra(StringCipher.decode("", "")) && data.hasExtra(StringCipher.decode("", ""))) {
                val localPath = data.getStringExtra(StringCipher.decode("", ""))
                val pictureCloudTransformStatus = data.getIntExtra(StringCipher.decode("", ""), -1)
                if (isValidUrl(localPath) && pictureCloudTransformStatus == 0) {
                    ImageCompressor.compress(this, localPath ?: "", compressListener)
                }
            }
        } else if (requestCode == 1016 && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * 保存contentView视图成图片
     * @return 图片路径，失败时为null
     */
    fun saveLayoutAsImage(layout: View, outputWidth: Int = 0, outputHeight: Int = 0): String? {
        // Each file is named with the current time in milliseconds, so two saves made in different
        // milliseconds do not overwrite each other.
        val targetFile = FileUtils.getImageOutputDir() + File.separator + System.currentTimeMillis() + StringCipher.decode("", "")
        if (ViewSnapshot.saveToFile(layout, targetFile, outputWidth, outputHeight)) {
            return targetFile
        }
        // null tells mergeAndSave that saving failed.
        return null
    }

    private val imageSelectorListener =
        object : OnImageSelectorListener {
            // Only image taps are handled; the selection callbacks do nothing.
            override fun onImageClick(view: View?, isNullMaterial: Boolean) {
                onMaterialClick(view)
                SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
            }

            override fun onImageSelected(viewZIndex: Long, isNullMaterial: Boolean) {
            }

            override fun onImageUnselected(startX: Long) {
            }
        }

    /**
     * 重置图片控件状态
     * @param view ImageEditView
     */
    private fun resetImageView(view: ImageEditView) {
        view.setChooseImage(false)
        view.setSelectedState(false)
        view.resetMatrix()
        view.setAllImageClipBounds(view.imageClipRect)
    }

    /**
     * 在素材列表上展示引导
     * @param view ImageEditView
     */
    fun pickMaterialFromGallery(view: View?) {
        // Passes the view, this activity and a new counter to the guide callback shown over the
        // material list.
        if (view == null) return
        val counter = Ref.IntRef()
        GuideManager.getInstance().showMaterialGuide(getContext(), rv_materials, false, MaterialGuideCallback(view, this, counter))
    }

    /**
     * 替换图片
     * @param view ImageEditView
     */
    fun replaceMaterialImage(view: View?) {
        if (view == null || view !is ImageEditView) return
        // Remembers the layer first, because setMaterialImage writes into selectedImageView when
        // the picker returns.
        selectedZIndex = view.getTag(R.id.tag_material_ui_index) as Int
        selectedImageView = view
        AddTemplateFragment.newInstance(false, 1, 1).setOnSelectListener(object : OnMaterialSelectListener {
            override fun onSelected(
                goodsList: List<LocalFile>,
                selectedImageDescList: List<LocalFile>?
            ) {
                // Every returned file increases imageEditCount and is written into the same layer,
                // so with several files the last one remains.
                goodsList.forEach {
                    imageEditCount++
                    setMaterialImage(it.path)
                    // The replace guide appears 200 ms later, only while its flag is unset, and
                    // captureThumbnailAndSave sets the flag.
                    if (!KvStore.getBoolean(StringCipher.decode("", "")) && this@ImageEditActivity.selectedImageView != null) {
                        selectedImageView?.postDelayed({
                            captureThumbnailAndSave(this@ImageEditActivity)
                        }, 200)
                    }
                    val type = intent.getStringExtra(StringCipher.decode("", ""))
                    SensorsTracker.trackMaterialReplace(
                        videoDetail?.id, 4, videoDetail?.name, type, templateId,
                        StringCipher.decode("", ""), videoDetail?.templateLockType ?: 0
                    )
                }
            }
        }).show(supportFragmentManager, null)
        // Any material guide still open is dismissed once the picker is shown.
        GuideManager.getInstance().dismiss()
    }

    /**
     * 在选中的图片区域上展示替换引导
     */
    private fun captureThumbnailAndSave(activity: ImageEditActivity) {
        // displayRect is in the image view's coordinates; adding fl_material.top shifts it into
        // the coordinates the guide uses.
        val clipBitmapRect = activity.selectedImageView!!.displayRect
        val scrollViewTop = activity.fl_material.top
        val guideRect = Rect(
            clipBitmapRect.left, clipBitmapRect.top + scrollViewTop,
            clipBitmapRect.right, clipBitmapRect.bottom + scrollViewTop
        )
        GuideManager.getInstance().showReplaceGuide(activity, activity.selectedImageView, guideRect)
        KvStore.putBoolean(StringCipher.decode("", ""), true)
    }

    /**
     * Does nothing unless a selected image layer with a zIndex tag exists; otherwise loads the
     * file and marks that layer as replaced.
     */
    fun setMaterialImage(picturePath: String?) {
        if (selectedImageView != null && selectedImageView?.getTag(R.id.tag_material_ui_index) != null) {
            selectedImageView?.setChooseImage(false)
            selectedImageView?.setImageFromFilePath(picturePath)
            val zIndex: Int = selectedImageView?.getTag(R.id.tag_material_ui_index) as Int
            for (expressionMaterial in expressionMaterials) {
                if (expressionMaterial.zIndex == zIndex) {
                    expressionMaterial.materialPath = picturePath
                    layerVisibility.put(zIndex.toLong(), true)
                }
            }
            materialAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Position 0 sets regular weight and 1 sets bold; any other position needs a cached file that
     * still exists.
     */
    fun applyFontSelection(position: Int, fontId: Long, fontUrl: String?) {
        if (position == 0) {
            TypefaceHelper.setBold(selectedTextView, false)
            selectedTextView?.setTag(
                    R.id.tag_text_material_font, position)
        } else if (position == 1) {
            TypefaceHelper.setBold(selectedTextView, true)
            selectedTextView?.setTag(
                    R.id.tag_text_material_font, position)
        } else if (isValidUrl(fontUrl)) {
            val localPath = KvStore.getString(fontUrl!!)
            if (isValidUrl(localPath) && File(localPath!!).exists()) {
                TypefaceHelper.setTypefaceFile(
                    selectedTextView, false, localPath
                )
                fontDownloaded.put(fontId, true)
                selectedTextView?.setTag(
                    R.id.tag_text_material_font, position)
            } else {
                KvStore.remove(fontUrl)
                fontDownloaded.put(fontId, false)
                selectedTextView?.setTag(R.id.tag_text_material_font, 0)
            }
        }
    }

    /**
     * Unzips into the shared unzip folder and loads the config; on failure the zip is deleted so
     * the next visit downloads it again.
     */
    fun unzipMaterial(zipPath: String) {
        try {
            ZipUtils.unzip(zipPath, FileUtils.getMaterialUnzipDir())
            materialVerified = true
            loadMaterialJson()
            btn_make.isEnabled = true
        } catch (e: Exception) {
            // On failure only loading is hidden, and the screen stays open with no layers.
            hideLoading()
            e.printStackTrace()
            FileUtils.deleteFile(zipPath)
            materialVerified = false
        }
    }

    private val compressListener =
        object : OnCompressListener {
            override fun onSuccess(file: File) {
                // The counter increases even when the file is missing; only an existing file is
                // set into the layer.
                imageEditCount++
                if (file.exists() && file.isFile) {
                    setMaterialImage(file.absolutePath)
                }
                GuideManager.getInstance().dismiss()
                if (!KvStore.getBoolean(StringCipher.decode("", "")) && selectedImageView != null) {
                    selectedImageView?.postDelayed({
                        captureThumbnailAndSave(this@ImageEditActivity)
                    }, 200)
                }
                val type = intent.getStringExtra(StringCipher.decode("", ""))
                SensorsTracker.trackMaterialReplace(
                    videoDetail?.id, 4, videoDetail?.name, type, templateId,
                    StringCipher.decode("", ""), videoDetail?.templateLockType ?: 0
                )
            }

            override fun onError(e: Throwable) {
            }

            override fun onStart() {
            }
        }

    /**
     * Asks for confirmation when any layer has not been edited; confirming merges, while
     * cancelling only reports the click.
     */
    fun showMakeDialogOrMerge() {
        if (hasUnsavedLayers()) {
            showMakeConfirmDialog(StringCipher.decode("", ""), StringCipher.decode("", ""), { di, i ->
                onMakeConfirmClick(di, i)
            }, StringCipher.decode("", ""), { di, i ->
                onMakeCancelClick(di, i)
            })
        } else {
            mergeAndSave()
        }
    }

    @SensorsDataInstrumented
    private fun onMakeConfirmClick(dialog: DialogInterface, which: Int) {
        mergeAndSave()
        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    @SensorsDataInstrumented
    private fun onMakeCancelClick(dialog: DialogInterface, which: Int) {
        SensorsTracker.trackClick(StringCipher.decode("", ""), StringCipher.decode("", ""), "")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * True as soon as any layer is still unedited; with no layers it returns false.
     */
    fun hasUnsavedLayers(): Boolean {
        for (i in 0 until layerVisibility.size()) {
            if (!layerVisibility.valueAt(i)) {
                return true
            }
        }
        return false
    }

    /**
     * A positive resource id sets that drawable on every text layer, and 0 or less removes the
     * background.
     */
    fun setTextBackground(textBackgroundResId: Int) {
        for (i in 0 until layerViews.size()) {
            val layerView = layerViews.valueAt(i)
            if (layerView != null && layerView is TextView) {
                if (textBackgroundResId > 0) {
                    layerView.setBackgroundResource(textBackgroundResId)
                } else {
                    layerView.background = null
                }
            }
        }
    }

    fun vibrateDevice() {
        // Vibrates for 50 ms, and only when the device has a vibrator.
        val vibrator = getSystemService(StringCipher.decode("", "")) as Vibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(50)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_edit
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_image_edit)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_image_edit)
    }
}
