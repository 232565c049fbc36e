/*
 * Hosts a caption editor for template images. The presenter loads a template by the intent's id,
 * the material is taken from disk or downloaded with OkDownload, and layoutMaterial fits it on
 * screen under a caption view. Text is edited in a panel sized to the keyboard, and colors,
 * background and font come from two lists and a RadioGroup. The edit and submit paths return early
 * until layoutMaterial, posted after the container is measured, has created both views. Static
 * material is composited locally by renderMaterialBitmap, while animated material goes to the
 * presenter as an EmojiSnapshot and returns through onRequestSuccess. Both paths save a
 * LocalCreation, report to the trackers and open the completed page.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.EmojiColorAdapter
import com.quaronia.finevideo.ui.widget.ExpressionTextView
import com.quaronia.finevideo.ui.widget.HomeSortItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import java.util.Date
import unnamed.BitmapLoader
import unnamed.BitmapPool
import unnamed.BitmapSaver
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.FastClickGuard
import unnamed.ImageDetailContract
import unnamed.ImageLoader
import unnamed.ImageScaler
import unnamed.KeyboardHeightObserver
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardUtils
import unnamed.PrefsStore
import unnamed.RendezvousChannel
import unnamed.ResourceHelper
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.SensorTracker
import unnamed.StringDecryptor
import unnamed.TextStyleHelper

/**
 * 说明：表情编辑
 *
 */
class EmojiEditActivity : BaseActivity(), ImageDetailContract.ViewCallback, KeyboardHeightObserver, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The presenter is created on first use; initData attaches this activity as its view, so its
     * answers arrive in onRequestSuccess.
     */
    private val templateDetailPresenter by lazy { ImageDetailPresenter() }

    /** 完成点击次数 */
    var confirmCount = 0
    /** 文案编辑次数 */
    var editCount = 0
    /** 颜色点击次数 */
    var textColorClickCount = 0
    /** 背景点击次数 */
    var backgroundClickCount = 0

    /**
     * Created in showMaterialPreview, so it stays null and the lifecycle calls below do nothing
     * until the material is ready to show; layoutMaterial starts it and attaches this activity as
     * observer.
     */
    var keyboardHelper: KeyboardHeightProvider? = null
    /**
     * True after the last keyboard report carried a positive height.
     */
    var keyboardShowing = false
    /**
     * Only ever set to the zero or negative value reported when the keyboard hides; showTextInput
     * adds its absolute value to the new keyboard height when sizing the mask.
     */
    var keyboardHeight = 0
    /**
     * Holds the material download started by startDownload; its tag is downloadTag so the listener
     * can tell it apart.
     */
    private var downloadTask: DownloadTask? = null

    /** 素材图片 */
    private var materialImageView: ImageView? = null
    /**
     * Caption view created by addTextView on top of the material; null until layoutMaterial runs,
     * and the input, submit and render paths return early while it is null.
     */
    private var expressionTextView: ExpressionTextView? = null
    /**
     * Keeps showTextInput from running again while the panel is open; cleared when the keyboard
     * reports a non-positive height.
     */
    private var inputActive = false

    /**
     * Millisecond timestamp taken when making starts; the trackers get (now - startTime) / 1000,
     * so 3700 ms is reported as 3 by integer division.
     */
    private var startTime = 0L
    /** 素材下载路径 */
    private var materialPath: String? = null

    /**
     * Source type from the launch intent, 15 when the extra is absent; passed to every tracker
     * call and to the completed page.
     */
    private var sourceType = 0
    /** 模板素材信息 */
    private var templateDetail: VideoDetailResponse? = null
    /**
     * Only set when the product answer has a vipProduct with positive price and point.
     */
    private var productDetail: ProductDetailResponse? = null
    /** 宽 */
    private var gifWidth = 0
    /** 高 */
    private var gifHeight = 0

    /**
     * Set once in addTextView from a decrypted default and passed to the font tracker; picking a
     * color in the list does not change it.
     */
    private var textColor: String? = null
    /**
     * Font name recorded when the caption is created; onCheckedChanged reports it next to the
     * newly chosen font name.
     */
    private var fontName: String? = null
    /**
     * Output path of the last successful make, from either the local render or the presenter's GIF
     * merge.
     */
    private var mergedPath: String? = null

    /** 是否为动图 */
    private var isAnimated = false


    /**
     * Observation is detached while paused and re-attached in onResume, so keyboard callbacks only
     * reach a visible screen.
     */
    override fun onPause() {
        super.onPause()
        keyboardHelper?.setKeyboardHeightObserver(null)
    }


    override fun onResume() {
        super.onResume()
        keyboardHelper?.setKeyboardHeightObserver(this)
    }

    /**
     * close releases the keyboard height provider; nothing happens when the material was never
     * shown and the provider never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardHelper?.close()
    }


    override fun getToolbarTitle(): String? {
        return getString(R.string.title_expression_edit)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_expression_edit)
    }


    override fun getSensorPageTitle(): String? {
        return getString(R.string.sensor_title_expression_edit)
    }


    /**
     * Listeners are bound before the template request starts, so the button and radio group are
     * wired before any answer arrives.
     */
    override fun initViews(bundle: Bundle?) {
        bindListeners()
        initData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_emoji_edit
    }

    /** 素材是否已下载到本地 */
    fun isLocalVideoReady(): Boolean {
        // Ready only when the template has a non-empty material URL, the preferences map that URL
        // to a non-empty path, and a file exists there; taskEnd writes this URL-to-path entry
        // after a finished download.
        if (templateDetail == null) return false
        if (!isStringNotEmpty(templateDetail?.videoUrl)) return false
        val key = templateDetail!!.videoUrl ?: ""
        val localPath = PrefsStore.getString(key)
        if (!isStringNotEmpty(localPath)) return false
        val videoFile = File(localPath)
        return videoFile.exists()
    }

    /**
     * Caption length cap, enforced by an InputFilter on the input field and shown as the maximum
     * in the counter.
     */
    private val maxTextLength = 50

    /**
     * fl_change_face and btn_make both go to onClick; font radio changes go to onCheckedChanged.
     */
    private fun bindListeners() {
        findViewById<LinearLayout>(R.id.fl_change_face).setOnClickListener(this)
        findViewById<Button>(R.id.btn_make).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.rg_text_font).setOnCheckedChangeListener(this)
    }

    /**
     * The first argument is used as the keyboard height: a positive value means the keyboard is
     * up, zero or negative means it is down.
     */
    override fun onKeyboardHeightChanged(visibility: Int, keyboardHeight1: Int) {
        if (visibility > 0) {
            // Repeated positive reports while the panel is open are ignored, so the field is not
            // refilled while the user types.
            if (inputActive) {
                return
            }
            // The 200 ms delay lets the keyboard settle before the panel is sized to its height.
            findViewById<FrameLayout>(R.id.fl_container).postDelayed({
                showTextInput(visibility)
            }, 200)
        } else {
            // Hiding the keyboard closes the text panel without applying the typed text; only
            // onTextConfirm copies it to the caption.
            inputActive = false
            findViewById<TextView>(R.id.tv_text_count).text = ""
            findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.GONE
            // Stores the hide-time value, zero or negative, for the next showTextInput.
            keyboardHeight = visibility
        }
        keyboardShowing = visibility > 0
    }

    /** 显示输入框 */
    private fun showTextInput(keyboardVisibility: Int) {
        // No caption exists before layoutMaterial, so there is nothing to edit.
        if (expressionTextView == null) return
        inputActive = true
        findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.VISIBLE
        val currentText = expressionTextView?.text
        findViewById<View>(R.id.mask_keyboard).visibility = View.VISIBLE
        val lp = findViewById<View>(R.id.mask_keyboard).layoutParams as LinearLayout.LayoutParams
        // The mask lifts the panel above the keyboard; a keyboard height of 780 after a last hide
        // report of -40 gives 40 + 780 = 820 pixels.
        lp.height = Math.abs(keyboardHeight) + keyboardVisibility
        // The filter is set before the text, so setText is also held to maxTextLength characters.
        findViewById<EditText>(R.id.et_text_material).filters = arrayOf(InputFilter.LengthFilter(maxTextLength))
        findViewById<EditText>(R.id.et_text_material).setText(currentText)
        // The placeholder caption is not copied into the field: the field then starts empty with
        // the counter at 0, otherwise it shows the caption and its length.
        if (getString(R.string.text_input_words) != currentText) {
            findViewById<EditText>(R.id.et_text_material).setText(currentText)
            findViewById<TextView>(R.id.tv_text_count).text =
                String.format(getString(R.string.text_material_limit), currentText?.length, maxTextLength)
        } else {
            findViewById<EditText>(R.id.et_text_material).setText("")
            findViewById<TextView>(R.id.tv_text_count).text =
                String.format(getString(R.string.text_material_limit), 0, maxTextLength)
        }
        // The caret goes to the end of the copied text, or to 0 when the field is empty.
        findViewById<EditText>(R.id.et_text_material).setSelection(if (isStringEmpty(findViewById<EditText>(R.id.et_text_material).text.toString())) 0 else currentText!!.length)
        findViewById<EditText>(R.id.et_text_material).requestFocus()
        // The watcher keeps the counter current and enables the confirm icon only while the field
        // holds at least one character.
        findViewById<EditText>(R.id.et_text_material).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val length: Int = editable.length
                findViewById<TextView>(R.id.tv_text_count).text =
                    String.format(getString(R.string.text_material_limit), length, maxTextLength)
                findViewById<ImageView>(R.id.iv_confirm).isEnabled = length > 0
            }
        })
        // setOnClickListener replaces any earlier listener, so each opening leaves one confirm
        // handler.
        findViewById<ImageView>(R.id.iv_confirm).setOnClickListener { view -> onTextConfirm(view) }
    }

    /** 点击确定按钮完成修改文字 */
    private fun onTextConfirm(view: View) {
        // confirmCount is sent with every make click and make result.
        confirmCount++
        val textInput = findViewById<EditText>(R.id.et_text_material).text.toString()
        expressionTextView?.text = textInput
        // Once the keyboard then reports a height of zero or below, onKeyboardHeightChanged closes
        // the panel.
        KeyboardUtils.hideKeyboard(obtainContext(), findViewById<EditText>(R.id.et_text_material))
        val intent = intent
        val sourceName = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        // templateDetail must be non-null here because its lock type is read with a non-null
        // assertion.
        SensorTracker.trackTextEdit(
            templateDetail?.id,
            5, templateDetail?.name,
            sourceName, sourceType, StringDecryptor.decrypt("", ""),
            templateDetail!!.templateLockType
        )
    }
    /** 显示图片素材 */
    private fun showMaterialPreview() {
        // The provider is created once the material is on disk, either from the local-ready path
        // in showTemplateDetail or from the finished download.
        keyboardHelper = KeyboardHeightProvider(this)
        // Posting defers layout until fl_container has been measured; its measuredHeight is 0
        // before that.
        findViewById<FrameLayout>(R.id.fl_container).post { layoutMaterial() }
    }


    /**
     * Fits the material into a box of screen width minus 24 dp by fl_container's height while
     * keeping its aspect ratio, then builds the image and caption views and starts keyboard
     * observation; both material dimensions must be non-zero because the ratios use integer
     * division.
     */
    private fun layoutMaterial() {
        hideLoading()
        val marginPadding = ScreenMetrics.dp2px(24f)
        val maxHeight = findViewById<FrameLayout>(R.id.fl_container).measuredHeight
        val maxWidth = ScreenMetrics.getScreenWidth() - marginPadding
        val url = templateDetail!!.videoUrl!!
        // The file name is the last URL segment, the same name startDownload saves under.
        val name = url.substring(url.lastIndexOf('/') + 1)
        val materialPath = FileUtils.getMaterialFilePath(name)
        val sizes = ImageScaler.getImageSize(materialPath)
        // The intrinsic size read from the file replaces the template's gif size, so later output
        // uses the real pixel size.
        materialWidth = sizes[0]
        materialHeight = sizes[1]
        gifWidth = materialWidth
        gifHeight = materialHeight
        var width = materialWidth
        var height = materialHeight
        // Landscape material starts from full width: 800x400 in a 1000x1200 box gives height
        // 1000*400/800 = 500, which fits, so width becomes 1000.
        if (materialWidth > materialHeight) {
            height = maxWidth * materialHeight / materialWidth
            // When the width-first height is too tall, height is capped and width shrinks by the
            // same ratio.
            if (height > maxHeight) {
                height = maxHeight
                width = maxHeight * materialWidth / materialHeight
            } else {
                width = maxWidth
            }
        } else {
            // Square or portrait material starts from full height: 400x800 in the same box gives
            // width 1200*400/800 = 600, which fits, so height is 1200; 900x1000 gives 1080, too
            // wide, so width becomes 1000 and height 1000*1000/900 = 1111.
            width = maxHeight * materialWidth / materialHeight
            if (width > maxWidth) {
                width = maxWidth
                height = maxWidth * materialHeight / materialWidth
            } else {
                height = maxHeight
            }
        }
        // fl_material takes the fitted size; positionTextView and the render ratio both read this
        // container's size.
        findViewById<FrameLayout>(R.id.fl_material).layoutParams.width = width
        findViewById<FrameLayout>(R.id.fl_material).layoutParams.height = height
        // The image view is added before the caption so the caption is drawn on top.
        addMaterialView(materialPath, width, height)
        addTextView()
        // Keyboard observation starts only now, when a caption exists for showTextInput to edit.
        keyboardHelper?.start()
        keyboardHelper?.setKeyboardHeightObserver(this)
    }


    /**
     * Static-image path: composites caption and image locally at the material's pixel size.
     */
    private fun submitEmoji() {
        if (expressionTextView == null || materialImageView == null) {
            return
        }
        // FastClickGuard drops rapid repeat taps so only one render starts.
        if (FastClickGuard.isFastClick()) {
            return
        }

        // The button stays disabled until openCompletedPage enables it again.
        findViewById<Button>(R.id.btn_make).setEnabled(false)
        startTime = System.currentTimeMillis()
        val intent = intent
        val sourceName = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        val sourceId = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
        // Remembers whether the edit frame was drawn and hides it so the frame is not rendered
        // into the output; openCompletedPage restores the remembered state.
        val drawBox = expressionTextView!!.isDrawBox()
        expressionTextView?.setDrawBox(false)
        // materialWidth and materialHeight are 0 until layoutMaterial has run; the template's gif
        // size is used in that case.
        val outputWidth = if (materialWidth == 0) gifWidth else materialWidth
        val outputHeight = if (materialHeight == 0) gifHeight else materialHeight
        this.renderMaterialBitmap(outputWidth, outputHeight, object : Consumer<String> {
            override fun accept(t: String?) {
                onMaterialMerged(sourceName, sourceId, drawBox, t)
            }
        })
    }


    /**
     * Callback for renderMaterialBitmap with the output path; a non-empty path counts as success
     * here, and the saved file's existence is not checked.
     */
    private fun onMaterialMerged(
        sourceName: String?,
        sourceId: Int,
        drawBox: Boolean,
        t: String?
    ) {
        mergedPath = t
        val merged = isStringNotEmpty(t)
        if (merged) {

            showToast(R.string.toast_merge_expression_success)
            // The name is the part after the last occurrence of the decrypted separator, or the
            // whole path when it is absent, since lastIndexOf gives -1 and -1 + 1 = 0.
            val name = mergedPath!!.substring(mergedPath!!.lastIndexOf(StringDecryptor.decrypt("", "")) + 1)
            val creation = LocalCreation(
                1001, templateDetail?.name,
                templateDetail?.coverUrl, name,
                mergedPath, templateDetail?.videoTemplateId,
                templateDetail?.templateType!!, templateDetail!!.templateLockType, sourceName,
                sourceId, templateDetail?.videoUrl, Date()
            )
            // The recorded output size is gifWidth and gifHeight, which layoutMaterial set to the
            // material's intrinsic size.
            creation.setOutputWidth(gifWidth)
            creation.setOutputHeight(gifHeight)
            // The completed page opens only after the asynchronous save reports back, and the save
            // result is forwarded with it.
            val saveExcutor = creation.saveAsync()
            saveExcutor?.listen { success ->
                openCompletedPage(creation, drawBox, success)
            }
        } else {
            showToast(R.string.toast_merge_expression_faild)
        }
        // Tracked for both outcomes, with the same counter arguments as the make click in onClick.
        val useTime = (System.currentTimeMillis() - startTime) / 1000
        SensorTracker.trackMakeResult(
            merged, useTime,
            templateDetail?.id, 5, templateDetail?.name,
            0, confirmCount, 0,
            0, textColorClickCount, editCount,
            templateDetail?.templateLockType,
            sourceName, sourceId, sourceType
        )
        ResourceHelper.trackMakeResult(
            merged, useTime,
            templateDetail?.id,
            5,
            templateDetail?.name,
            0,
            confirmCount,
            0, 0, textColorClickCount,
            editCount,
            templateDetail?.templateLockType,
            sourceName,
            sourceId,
            sourceType
        )
    }


    /**
     * Broadcasts event 10010, opens the completed page under request 1016 and returns the screen
     * to its editable state; onActivityResult closes this screen when that page returns RESULT_OK.
     */
    private fun openCompletedPage(
        creation: LocalCreation,
        drawBox: Boolean,
        success: Boolean
    ) {
        EventBus.getDefault().post(EventMessage(10010))
        val intent = Intent(obtainContext(), ImageMakeCompletedActivity::class.java)
        intent.putExtra(StringDecryptor.decrypt("", ""), creation)
        intent.putExtra(StringDecryptor.decrypt("", ""), sourceType)
        intent.putExtra(StringDecryptor.decrypt("", ""), 2)
        startActivityForResultCompat(intent, 1016)
        findViewById<Button>(R.id.btn_make).setEnabled(true)
        expressionTextView?.setDrawBox(drawBox)
    }

    /**
     * Launch contract: the intent must carry a non-empty id and item type 4; otherwise the screen
     * shows an error and closes without any request.
     */
    private fun initData() {
        showLoading()
        templateDetailPresenter.attachView(this)
        // sourceType falls back to 15 when the extra is missing.
        sourceType = intent.getIntExtra(StringDecryptor.decrypt("", ""), 15)
        val intent = intent
        val id = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        val itemType = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
        if (isStringNotEmpty(id) && itemType == 4) {
            templateDetailPresenter.getTemplateDetail(id ?: "", itemType)
        } else {
            hideLoading()
            showToastMessage(getString(R.string.toast_template_error))
            finish()
        }
    }

    /**
     * Color strings, filled from the textColor array resource the first time initColorLists finds
     * the list empty.
     */
    var textColors: List<String>? = ArrayList()
    var textColorAdapter: EmojiColorAdapter? = null
    var backgroundAdapter: EmojiColorAdapter? = null

    /**
     * Builds the two horizontal color lists: text colors without the caption's current color, and
     * background colors with an extra decrypted entry at position 0 followed by every text color.
     */
    private fun initColorLists() {
        TextStyleHelper.setBold(findViewById<RadioButton>(R.id.rb_font_system), false)
        TextStyleHelper.setBold(findViewById<RadioButton>(R.id.rb_font_system_bold), true)

        // The current color comes from the caption's tag, or a decrypted default when there is no
        // caption or no tag; with colors A, B, C and current B the text list becomes A, C.
        val tag = if (expressionTextView == null) null else expressionTextView!!
            .getTag(R.id.tag_text_material_color)
        val currentColor = tag ?: StringDecryptor.decrypt("", "")
        val textColorList = ArrayList<String>()
        if (isListEmpty(textColors)) {
            textColors = resources?.getStringArray(R.array.textColor)?.toList()
        }
        val textColors1 = textColors
        if (textColors1 != null) {
            for (item in textColors1.filter { other -> other != currentColor }) {
                textColorList.add(item)
            }
        }
        textColorAdapter = EmojiColorAdapter(textColorList)
        textColorAdapter!!.setOnItemClickListener(this)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        findViewById<RecyclerView>(R.id.rv_text_color).layoutManager = LinearLayoutManager(obtainContext(), 0, false)
        findViewById<RecyclerView>(R.id.rv_text_color).adapter = textColorAdapter
        // The decoration is added only once, so repeated calls do not stack spacing.
        if (findViewById<RecyclerView>(R.id.rv_text_color).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_text_color).addItemDecoration(
                HomeSortItemDecoration(
                    ScreenMetrics.dp2px(6f), 0, ScreenMetrics.dp2px(12f)
                )
            )
        }
        val backgroundColorList = ArrayList<String>()
        // Position 0 of the background list is this extra entry; onItemClick passes position == 0
        // to applyBackground.
        backgroundColorList.add(StringDecryptor.decrypt("", ""))
        if (textColors1 != null) {
            for (item in textColors1) {
                backgroundColorList.add(item)
            }
        }
        backgroundAdapter = EmojiColorAdapter(backgroundColorList, true)
        backgroundAdapter!!.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.rv_background).layoutManager = LinearLayoutManager(obtainContext(), 0, false)
        findViewById<RecyclerView>(R.id.rv_background).adapter = backgroundAdapter
        if (findViewById<RecyclerView>(R.id.rv_background).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_background).addItemDecoration(
                HomeSortItemDecoration(
                    ScreenMetrics.dp2px(6f), 0, ScreenMetrics.dp2px(12f)
                )
            )
        }
        // The 100 ms delay gives the lists time to lay out their first rows before
        // clickFirstItems.
        findViewById<RecyclerView>(R.id.rv_background).postDelayed({ clickFirstItems() }, 100)
    }

    /**
     * Applies the first entry of each list by clicking it, which goes through onItemClick and so
     * also raises the click counters when the entry passes the prefix check.
     */
    private fun clickFirstItems() {
        clickFirstViewHolder(findViewById<RecyclerView>(R.id.rv_background))
        clickFirstViewHolder(findViewById<RecyclerView>(R.id.rv_text_color))
    }

    /**
     * findViewHolderForAdapterPosition returns null when position 0 is not laid out yet, and the
     * click is then skipped.
     */
    private fun clickFirstViewHolder(layout: RecyclerView) {
        if (layout.findViewHolderForAdapterPosition(0) != null) {
            (
                    layout
                        .findViewHolderForAdapterPosition(0) as BaseViewHolder
                    ).itemView.performClick()
        }
    }

    /** 展示模板信息并准备素材 */
    private fun showTemplateDetail() {
        // The template's gif size is the output size until layoutMaterial replaces it with the
        // file's own size.
        gifWidth = templateDetail!!.gifWidth
        gifHeight = templateDetail!!.gifHeight
        if (isStringNotEmpty(templateDetail?.userNickname)) {
            findViewById<TextView>(R.id.tv_author).text =
                String.format(getString(R.string.text_image_author), templateDetail?.userNickname!!)
            findViewById<TextView>(R.id.tv_author).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_author).visibility = View.GONE
        }
        // With the material on disk the preview is built now; otherwise the download starts and
        // taskEnd builds the preview.
        val localReady = isLocalVideoReady()
        if (localReady) {
            logDebug(StringDecryptor.decrypt("", ""))
            showMaterialPreview()
        } else {
            logDebug(StringDecryptor.decrypt("", ""))
            val url = templateDetail?.videoUrl!!
            val name = url.substring(url.lastIndexOf('/') + 1)
            // Saved as material dir, separator, then the last URL segment; the templateId of 0
            // only appears in the log line.
            startDownload(0, url, FileUtils.getMaterialDir() + File.separator + name, downloadTag)
        }
        // The color lists are built here, before the posted layoutMaterial has created the
        // caption, so the tag lookup falls back to the default.
        initColorLists()
        // The URL suffix decides the material kind: animated material hides the change-face entry
        // and is later made through submitImageEdit.
        isAnimated = templateDetail?.videoUrl!!.endsWith(StringDecryptor.decrypt("", ""))
        if (isAnimated) {
            findViewById<ImageView>(R.id.iv_change_face_new).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.fl_change_face).visibility = View.GONE
        } else {
            // The new badge shows until onClick stores the preference flag on the first
            // change-face tap.
            val shown = PrefsStore.getBoolean(StringDecryptor.decrypt("", ""))
            findViewById<ImageView>(R.id.iv_change_face_new).visibility = if (!shown) View.VISIBLE else View.INVISIBLE
            findViewById<LinearLayout>(R.id.fl_change_face).visibility = View.VISIBLE
            // Templates whose bigHead is not 0 open the change-face screen at once.
            if (templateDetail?.bigHead != 0) {
                findViewById<LinearLayout>(R.id.fl_change_face).performClick()
            }
        }
        // Make stays disabled until the material is on disk; taskEnd enables it after a finished
        // download.
        findViewById<Button>(R.id.btn_make).setEnabled(localReady)
        SensorTracker.trackTemplateView(
            templateDetail?.id, 5, templateDetail?.name,
            sourceType, templateDetail!!.templateLockType
        )
    }

    /**
     * A template is usable only with cover URL, template id and material URL all non-empty and a
     * positive gif width and height.
     */
    private fun isTemplateValid(data: VideoDetailResponse): Boolean {
        return isStringNotEmpty(data.coverUrl) && isStringNotEmpty(data.videoTemplateId) && isStringNotEmpty(data.videoUrl)
                && data.gifWidth > 0 && data.gifHeight > 0
    }

    /**
     * One callback for three presenter requests, told apart by id.
     */
    override fun onRequestSuccess(id: Int, result: HttpResult<*>) {

        if (id == ImageDetailContract.templateDetailType()) {
            val detail = result.data as VideoDetailResponse
            // An empty cover falls back to the material URL, so a missing cover alone does not
            // fail validation.
            if (TextUtils.isEmpty(detail.coverUrl)) {
                detail.coverUrl = detail.videoUrl
            }
            if (!isTemplateValid(detail)) {
                hideLoading()
                showToastMessage(getString(R.string.toast_get_template_detail_faild))
                finish()
                return
            }
            templateDetail = detail
            showTemplateDetail()
        } else if (id == ImageDetailContract.productDetailType()) {
            val product = result.data as ProductDetailResponse
            // A product answer without a vipProduct, or with a non-positive price or point, is
            // ignored and productDetail keeps its old value.
            if (product.vipProduct == null || product.vipProduct.price <= 0 || product.vipProduct.point <= 0) {
                return
            }
            productDetail = product
        } else if (id == ImageDetailContract.mergeImageType()) {
            // Result of mergeGifImage from submitImageEdit; success is judged by the output file
            // existing.
            val outputPath = result.data as String
            val sourceName = intent.getStringExtra(StringDecryptor.decrypt("", ""))
            val sourceId = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
            val mergedVideoFile = File(outputPath)
            if (mergedVideoFile.exists()) {
                mergedPath = outputPath

                showToast(R.string.toast_merge_expression_success)
                val name = mergedPath!!.substring(mergedPath!!.lastIndexOf(StringDecryptor.decrypt("", "")) + 1)
                val creation = LocalCreation(
                    1001, templateDetail?.name,
                    templateDetail?.coverUrl, name,
                    mergedPath, templateDetail?.videoTemplateId,
                    templateDetail?.templateType!!, templateDetail!!.templateLockType, sourceName,
                    sourceId, templateDetail?.videoUrl, Date()
                )
                creation.setOutputWidth(gifWidth)
                creation.setOutputHeight(gifHeight)
                // As in onMaterialMerged, the completed page opens from the save callback, here
                // through saveAndOpenCompleted.
                val saveExcutor = creation.saveAsync()
                saveExcutor?.listen { success -> saveAndOpenCompleted(sourceName, sourceId, creation, success) }
            } else {
                showToast(R.string.toast_merge_expression_faild)
                // Failure is tracked here; success is tracked in saveAndOpenCompleted once the
                // save finishes.
                val useTime = (System.currentTimeMillis() - startTime) / 1000
                SensorTracker.trackMakeResult(
                    false, useTime,
                    templateDetail?.id, 5, templateDetail?.name,
                    0, confirmCount, 0, 0,
                    textColorClickCount, editCount,
                    templateDetail?.templateLockType,
                    sourceName, sourceId, sourceType
                )
                ResourceHelper.trackMakeResult(
                    false, useTime,
                    templateDetail?.id,
                    5,
                    templateDetail?.name,
                    0,
                    confirmCount,
                    0, 0, textColorClickCount,
                    editCount,
                    templateDetail?.templateLockType,
                    sourceName,
                    sourceId,
                    sourceType
                )
            }
        }
    }

    /**
     * Success tail of the GIF path: tracks the result, opens the completed page under 1016,
     * enables make again and turns the caption frame on.
     */
    private fun saveAndOpenCompleted(
        sourceName: String?,
        sourceId: Int,
        creation: LocalCreation,
        success: Boolean
    ) {
        val useTime = (System.currentTimeMillis() - startTime) / 1000
        SensorTracker.trackMakeResult(
            true, useTime,
            templateDetail?.id, 5, templateDetail?.name,
            0, confirmCount, 0, 0, textColorClickCount,
            editCount, templateDetail?.templateLockType,
            sourceName, sourceId, sourceType
        )
        ResourceHelper.trackMakeResult(
            true, useTime,
            templateDetail?.id,
            5,
            templateDetail?.name,
            0,
            confirmCount,
            0, 0, textColorClickCount,
            editCount,
            templateDetail?.templateLockType,
            sourceName,
            sourceId,
            sourceType
        )
        val completedIntent = Intent(obtainContext(), ImageMakeCompletedActivity::class.java)
        completedIntent.putExtra(StringDecryptor.decrypt("", ""), creation)
        completedIntent.putExtra(StringDecryptor.decrypt("", ""), sourceType)
        completedIntent.putExtra(StringDecryptor.decrypt("", ""), 2)
        startActivityForResultCompat(completedIntent, 1016)
        findViewById<Button>(R.id.btn_make).setEnabled(true)
        // The frame is turned on whatever its state was before submitImageEdit hid it.
        expressionTextView?.setDrawBox(true)
    }


    /**
     * Draws the caption view into a bitmap at its on-screen size, scales and places it over the
     * decoded material at vWidth x vHeight, saves the result and hands the path to consumer; the
     * consumer is not called when there is no caption or the material cannot be decoded.
     */
    private fun renderMaterialBitmap(
        vWidth: Int = 0,
        vHeight: Int = 0,
        consumer: Consumer<String>
    ) {
        // The file name is the current millisecond time plus an extension chosen by isAnimated.
        val fileName = System.currentTimeMillis().toString() +
                if (isAnimated) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", "")
        val outputPath = FileUtils.getEmojiSaveDir() + File.separator + fileName
        if (expressionTextView == null) {
            return
        }
        val tempBitmap = BitmapLoader.decodeSampledBitmap(
            materialPath!!, vWidth,
            vHeight
        ) ?: return
        // The caption is rendered at its view size; ARGB_8888 keeps the area around the text
        // transparent.
        val retImage = BitmapPool.obtain(expressionTextView!!.width, expressionTextView!!.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(retImage)
        // The filter adds anti-aliasing and bitmap filtering to every draw on this canvas.
        val drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        val paint = Paint()
        paint.setFilterBitmap(true)
        canvas.setDrawFilter(drawFilter)
        expressionTextView?.draw(canvas)

        val outputImage = BitmapPool.obtain(vWidth, vHeight, Bitmap.Config.ARGB_8888)
        val canvasRet = Canvas(outputImage!!)
        // The material is drawn unscaled at the origin; the decode was asked for vWidth x vHeight.
        canvasRet.drawBitmap(tempBitmap, Matrix(), null)
        val matrixRet = Matrix()

        // The ratio of output width to preview width maps screen pixels to material pixels: 1080
        // output and 540 preview give 2.0, so a 200x80 caption at translation (170, 460) lands as
        // 400x160 at (340, 920).
        val layoutRadio = ArithHelper.div(vWidth.toDouble(), findViewById<FrameLayout>(R.id.fl_material).width.toDouble(), 2).toFloat()
        val srcRect = RectF(0.0f, 0.0f, expressionTextView!!.width.toFloat(), expressionTextView!!.height.toFloat())
        val dstRect = RectF(
            0.0f,
            0.0f,
            ArithHelper.mul(expressionTextView!!.width, layoutRadio),
            ArithHelper.mul(expressionTextView!!.height, layoutRadio)
        )
        // Source and destination share an aspect ratio, so CENTER gives a plain scale; its
        // translation is then overwritten with the scaled view translation.
        matrixRet.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)
        val values = FloatArray(9)
        matrixRet.getValues(values)
        values[Matrix.MTRANS_X] = ArithHelper.mul(expressionTextView!!.translationX, layoutRadio)
        values[Matrix.MTRANS_Y] = ArithHelper.mul(expressionTextView!!.translationY, layoutRadio)
        matrixRet.setValues(values)
        canvasRet.drawBitmap(retImage!!, matrixRet, null)

        // The save runs inside an Observable composed with RendezvousChannel; consumer receives
        // the path after saveBitmap returns.
        Observable.create<Boolean?> { emitter ->
            BitmapSaver.saveBitmap(outputImage, outputPath)
            emitter.onNext(true)
        }.compose(RendezvousChannel<Boolean>())
            .subscribe {
                consumer.accept(outputPath)
                // Returns the caption bitmap and the decoded material to the pool once the path
                // has been handed on.
                if (!retImage.isRecycled) {
                    BitmapPool.recycle(retImage)
                }
                if (!tempBitmap.isRecycled) {
                    BitmapPool.recycle(tempBitmap)
                }
            }
    }

    /**
     * Adds the material image centered in fl_material at the fitted size; FIT_XY stretches it to
     * exactly that box, which already has the image's ratio.
     */
    private fun addMaterialView(
        materialPath: String,
        materialWidth: Int,
        materialHeight: Int
    ) {
        val materialLayoutParams = FrameLayout.LayoutParams(
            materialWidth,
            materialHeight
        )
        materialLayoutParams.gravity = Gravity.CENTER
        materialImageView = ImageView(obtainContext())
        materialImageView!!.scaleType = ImageView.ScaleType.FIT_XY
        // Animated material goes through ImageLoader, static material through setImageURI.
        if (isAnimated) {
            val requestBuilder = ImageLoader.with(this).load(materialPath)
            requestBuilder.into(materialImageView!!)
        } else {
            materialImageView?.setImageURI(Uri.parse(materialPath))
        }
        // Stores the path that renderMaterialBitmap and submitImageEdit read; the parameter
        // shadows the field of the same name.
        this.materialPath = materialPath
        findViewById<FrameLayout>(R.id.fl_material).addView(materialImageView, materialLayoutParams)
    }

    /**
     * Centers the caption horizontally and puts its bottom on the container's bottom edge; a
     * 1000x500 container and a 300x80 caption give translation (350, 420).
     */
    private fun positionTextView() {
        val left = findViewById<FrameLayout>(R.id.fl_material).layoutParams.width / 2 - expressionTextView!!.width / 2
        val top = findViewById<FrameLayout>(R.id.fl_material).layoutParams.height - expressionTextView!!.height
        expressionTextView?.translationX = left.toFloat()
        expressionTextView?.translationY = top.toFloat()
    }

    /** 创建表情文字视图 */
    private fun addTextView() {
        // Builds the caption with a decrypted default color and font name and with the template
        // text, or a decrypted default when that text is empty.
        expressionTextView = ExpressionTextView(obtainContext())
        expressionTextView!!.gravity = Gravity.CENTER
        textColor = StringDecryptor.decrypt("", "")
        fontName = StringDecryptor.decrypt("", "")
        val content = if (TextUtils.isEmpty(templateDetail?.content)) StringDecryptor.decrypt(
            "",
            ""
        ) else templateDetail?.content
        expressionTextView?.text = content
        expressionTextView?.setTextColor(Color.parseColor(textColor))
        expressionTextView?.setTextSize(30f)
        expressionTextView?.setDefaultTextFont(false)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            expressionTextView!!, TextViewCompat
                .AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        // Uniform auto-size steps by 2 sp between 12 sp and 58 sp, since unit 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            expressionTextView!!,
            12, 58, 2, 2
        )
        // Taps on the caption toggle the keyboard through onTextMaterialClick.
        expressionTextView?.setTextClickListener { view -> onTextMaterialClick(view) }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<FrameLayout>(R.id.fl_material).addView(expressionTextView, layoutParams)
        // Posted so the caption has a measured size before positionTextView reads it.
        expressionTextView?.post { positionTextView() }
    }


    /**
     * Change-face opens ChangeFaceActivity under 1020 with the material URL and gif size and
     * stores the flag that hides the new badge; make chooses the render path by material kind.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.fl_change_face) {
            val intent = Intent(this, ChangeFaceActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt("", ""), templateDetail?.videoUrl)
            intent.putExtra(StringDecryptor.decrypt("", ""), gifWidth)
            intent.putExtra(StringDecryptor.decrypt("", ""), gifHeight)
            startActivityForResultCompat(intent, 1020)
            PrefsStore.putBoolean(StringDecryptor.decrypt("", ""), true)
            SensorTracker.trackClick(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), "")
        } else if (view?.id == R.id.btn_make) {
            // The make-click tracking below runs even when the chosen submit method returned
            // early.
            if (isAnimated) {
                this.submitImageEdit()
            } else {
                this.submitEmoji()
            }
            val intent = intent
            val sourceName = intent.getStringExtra(StringDecryptor.decrypt("", ""))
            val sourceId = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
            SensorTracker.trackMakeClick(
                templateDetail?.id,
                5,
                templateDetail?.name,
                0,
                confirmCount,
                0,
                0,
                textColorClickCount,
                editCount,
                templateDetail?.templateLockType,
                sourceName, sourceId, sourceType
            )
        }
    }


    /**
     * Applies a tapped color: the text list sets the caption text color, the background list its
     * background; each counts a click only for a non-empty value that starts with the decrypted
     * prefix.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == textColorAdapter) {
            textColorAdapter?.setSelectedPosition(position)
            val colorValue = textColorAdapter?.data?.get(position) as String?
            if (isStringNotEmpty(colorValue) && colorValue!!.startsWith(StringDecryptor.decrypt("", ""))) {
                textColorClickCount++
                expressionTextView?.setTextColor(Color.parseColor(colorValue))
            }
        } else if (adapter == backgroundAdapter) {
            // Background selection; position 0 is the extra entry added first in initColorLists.
            backgroundAdapter?.setSelectedPosition(position)
            val colorValue = backgroundAdapter?.data?.get(position) as String?
            if (isStringNotEmpty(colorValue) && colorValue!!.startsWith(StringDecryptor.decrypt("", ""))) {
                backgroundClickCount++
                expressionTextView?.applyBackground(colorValue, position == 0)
            }
        }
    }

    /**
     * Maps the checked radio button to font type 1 to 4: the first two turn off the stroke and
     * choose the regular or bold default font, the last two set a black or white stroke; any other
     * id tracks type 0 with an empty name.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        var fontName = ""
        var fontType = 0
        when (checkedId) {
            R.id.rb_font_system -> {
                fontType = 1
                expressionTextView?.setDrawStroke(false)
                expressionTextView?.setDefaultTextFont(false)
                fontName = StringDecryptor.decrypt("", "")
            }

            R.id.rb_font_system_bold -> {
                fontType = 2
                expressionTextView?.setDrawStroke(false)
                expressionTextView?.setDefaultTextFont(true)
                fontName = StringDecryptor.decrypt("", "")
            }

            R.id.rb_font_black -> {
                fontType = 3
                expressionTextView?.setStrokeColor(Color.BLACK)
                fontName = StringDecryptor.decrypt("", "")
            }

            R.id.rb_font_while -> {
                fontType = 4
                expressionTextView?.setStrokeColor(Color.WHITE)
                fontName = StringDecryptor.decrypt("", "")
            }
        }
        SensorTracker.trackFontChange(5, fontName, fontType, textColor, this.fontName)
    }

    /**
     * Animated path: captures the caption, scales it into a materialWidth x materialHeight bitmap
     * with the same ratio as renderMaterialBitmap, and hands it to the presenter with layout size,
     * gif size and raw translation; the result returns through onRequestSuccess.
     */
    private fun submitImageEdit() {
        if (expressionTextView == null || materialImageView == null) {
            return
        }
        if (FastClickGuard.isFastClick()) {
            return
        }

        // The frame is hidden before capture so it is not part of the overlay; when the capture
        // fails the method returns with the frame still hidden.
        expressionTextView?.setDrawBox(false)
        startTime = System.currentTimeMillis()
        val bitmap = ScreenHelper.captureView(expressionTextView!!)
        if (bitmap == null) {
            return
        }
        val width = materialWidth
        // materialWidth is 0 only before layoutMaterial, when the guard above has already returned
        // because the views do not exist yet.
        val layoutRadio = ArithHelper.div(width.toDouble(), findViewById<FrameLayout>(R.id.fl_material).width.toDouble(), 2).toFloat()
        val translationX = expressionTextView!!.translationX
        val translationY = expressionTextView!!.translationY
        val matrixRet = Matrix()
        val srcRect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val dstRect = RectF(
            0.0f,
            0.0f,
            ArithHelper.mul(bitmap.width, layoutRadio),
            ArithHelper.mul(bitmap.height, layoutRadio)
        )
        matrixRet.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)
        val values = FloatArray(9)
        matrixRet.getValues(values)
        values[Matrix.MTRANS_X] = ArithHelper.mul(translationX, layoutRadio)
        values[Matrix.MTRANS_Y] = ArithHelper.mul(translationY, layoutRadio)
        matrixRet.setValues(values)
        val scaledTextBitmap =
            BitmapPool.obtain(materialWidth, materialHeight, Bitmap.Config.ARGB_8888)
        val canvasRet = Canvas(scaledTextBitmap!!)
        canvasRet.drawBitmap(bitmap, matrixRet, null)
        // The capture is recycled once drawn; only scaledTextBitmap goes on in the snapshot.
        if (!bitmap.isRecycled) {
            BitmapPool.recycle(bitmap)
        }

        val snapshot = EmojiSnapshot(
            scaledTextBitmap, findViewById<FrameLayout>(R.id.fl_material).width, findViewById<FrameLayout>(R.id.fl_material).height,
            gifWidth, gifHeight, translationX, translationY
        )
        templateDetailPresenter.mergeGifImage(materialPath!!, snapshot)
    }

    /**
     * Tapping the caption hides the keyboard when it is up, otherwise opens it on the input field;
     * onKeyboardHeightChanged opens the panel once a positive height is reported.
     */
    fun onTextMaterialClick(view: View?) {
        if (KeyboardUtils.isKeyboardShown(this)) {
            KeyboardUtils.hideKeyboard(this, findViewById<EditText>(R.id.et_text_material))
            return
        }
        if (view != null && view is ExpressionTextView) {
            KeyboardUtils.showKeyboard(this, findViewById<EditText>(R.id.et_text_material))
        }
    }

    /**
     * 1016 with RESULT_OK closes this editor; 1020 with RESULT_OK and the path extra replaces the
     * material.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1016 && resultCode == RESULT_OK) {
            this.finish()
        } else if (requestCode == 1020 && resultCode == RESULT_OK && data != null && data.hasExtra(
                StringDecryptor.decrypt("", "")
            )
        ) {
            val path = data.getStringExtra(StringDecryptor.decrypt("", ""))
            // materialPath changes even when the file is missing, while the preview updates only
            // when it exists; materialWidth and materialHeight keep the previous image's size.
            materialPath = path
            if (isStringNotEmpty(path)
                && File(path).exists()
            ) {
                materialImageView?.setImageURI(Uri.parse(path))
            }
        }
    }

    /**
     * Intrinsic pixel size of the material file, set by layoutMaterial; zero until then, which
     * submitEmoji covers by using the gif size.
     */
    private var materialWidth = 0
    private var materialHeight = 0

    /**
     * Input for mergeGifImage: bitmap is the caption already scaled to material size, the layout
     * size is the preview container, the output size is the gif size, and the translations are the
     * caption's unscaled screen offsets.
     */
    class EmojiSnapshot(
        var bitmap: Bitmap?,
        val layoutWidth: Int,
        val layoutHeight: Int,
        val outputWidth: Int,
        val outputHeight: Int,
        val translationX: Float,
        val translationY: Float
    )

    /**
     * Tag on the material download; taskEnd ignores tasks carrying any other tag.
     */
    private val downloadTag = 300

    /**
     * Only taskStart and taskEnd do work; the other callbacks are empty overrides
     * DownloadListener4WithSpeed requires.
     */
    private val downloadListener: DownloadListener4WithSpeed = object : DownloadListener4WithSpeed() {
        // The listener's own start time, separate from the activity's startTime, used for the
        // download duration.
        var startTime: Long = 0

        override fun taskStart(task: DownloadTask) {
            startTime = System.currentTimeMillis()
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        }

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        }

        override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {
        }

        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {
        }

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
        }

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {
        }

        // Success needs EndCause.COMPLETED and an existing file; it stores url to absolute path
        // for isLocalVideoReady, enables make and builds the preview. Any other end drops the
        // stored path, tracks the failure, shows a toast and closes the screen.
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
            if (task.tag == downloadTag) {
                val key = intent.getStringExtra(StringDecryptor.decrypt("", ""))
                val id = intent.getIntExtra(StringDecryptor.decrypt("", ""), 0)
                val useTime = (System.currentTimeMillis() - startTime) / 1000
                if (cause == EndCause.COMPLETED && task.file?.exists() == true) {
                    PrefsStore.putString(task.url, task.file!!.absolutePath)
                    findViewById<Button>(R.id.btn_make).setEnabled(true)
                    showMaterialPreview()
                    // templateDetail is set before showTemplateDetail starts the download, so the
                    // assertion holds for that task.
                    val detail = templateDetail!!
                    SensorTracker.trackMaterialDownload(
                        detail.id, 5,
                        detail.name,
                        detail.templateLockType, key, id, sourceType,
                        true, useTime
                    )
                } else {
                    PrefsStore.remove(task.url)
                    val detail = templateDetail!!
                    SensorTracker.trackMaterialDownload(
                        detail.id, 5,
                        detail.name,
                        detail.templateLockType, key, id, sourceType,
                        false, useTime
                    )
                    showToast(R.string.toast_material_download_faild)
                    finish()
                }
            }
        }
    }

    /**
     * Returns without a task for an empty url or target path; otherwise the new task replaces
     * downloadTask and is enqueued with downloadListener.
     */
    private fun startDownload(templateId: Int, url: String?, materialPath: String?, tag: Int) {
        if (isStringEmpty(url) || isStringEmpty(materialPath)) {
            return
        }
        logDebug(StringDecryptor.decrypt("", "") + templateId + StringDecryptor.decrypt("", "") + url)
        val materialFile = File(materialPath)
        // Progress callbacks come at most every 20 ms, and setPassIfAlreadyCompleted(false) makes
        // OkDownload run the transfer even when it already holds a completed record for this task.
        downloadTask = DownloadTask.Builder(url!!, materialFile)
            .setMinIntervalMillisCallbackProcess(20)
            .setPassIfAlreadyCompleted(false)
            .build()
        downloadTask?.setTag(tag)
        downloadTask?.enqueue(downloadListener)
    }

}
