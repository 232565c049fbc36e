/*
 * Shows a finished image or emoji creation passed in through the launching intent, and lets the
 * user export it, share it to a channel, or edit, delete or open a template page from a toolbar
 * menu. initViews wires every click listener, attaches the presenter, reads the flags and the
 * LocalCreation from the intent, and finishes when the creation extra is missing. Export and every
 * share go through saveExportPath, which finds the stored LocalCreation row by file path and
 * copies the file to the export directory only when no usable export file is recorded, leaving the
 * result in exportPath. makeType selects the image (1) or emoji (2) variant for titles, analytics
 * codes and edit targets. A reminder request goes to the presenter at most once per stored day,
 * and savedDate marks the pending request so onHttpResult can store today's date in PrefsStore.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

import kotlinx.android.synthetic.main.activity_image_make_completed.*

import org.litepal.LitePal

import unnamed.ShareHelper
import unnamed.DebugLogger
import unnamed.PrefsStore
import unnamed.ScreenMetrics
import unnamed.ImageLoader2
import unnamed.ActionSheetManager
import unnamed.MarketHelper
import unnamed.SensorTracker
import unnamed.StringDecryptor
import unnamed.VideoMakeCompletedContract

/**
 * 美图制作完成页
 */
class ImageMakeCompletedActivity : BaseActivity(), View.OnClickListener, VideoMakeCompletedContract.View {

    /**
     * Built on first access; initViews attaches this activity as its view before any daily request
     * can be sent.
     */
    private val mCompletedPresenter by lazy {
        VideoMakeCompletedPresenter()
    }

    /**
     * Filled from the intent extra in initViews. Every later action reads it with safe calls, so a
     * null value turns those actions into no-ops or null arguments.
     */
    var creation: LocalCreation? = null
    /**
     * Assigned in initViews, so the share handlers depend on initViews having run first.
     */
    lateinit var shareApi: UMShareAPI
    var fromPreview = false
    /**
     * 1 means the image flow and 2 the emoji flow, going by the edit branches. Most checks test
     * only for 1, so any other value takes the emoji side, while onEditClick acts only on 1 or 2.
     */
    var makeType = 1
    /**
     * The field starts at 0, but initViews overwrites it with 1 when the extra is absent. It is
     * only passed on to trackTemplateShow.
     */
    var sourceType = 0

    //导出视频成功的路径
    var exportPath: String? = null
    // 发起提示时间更新请求时写入，用于请求返回后的判断
    private var savedDate: String? = null

    override fun initViews(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)

        mCompletedPresenter.attachView(this)
        shareApi = UMShareAPI.get(this)
        fromPreview = intent.getBooleanExtra(StringDecryptor.decrypt("", ""), false)
        makeType = intent.getIntExtra(StringDecryptor.decrypt("", ""), 1)
        sourceType = intent.getIntExtra(StringDecryptor.decrypt("", ""), 1)
        // Requires both the key and a non-null value. Otherwise a toast is shown and finish() is
        // called, but the rest of initViews still runs, because finish() only schedules the close.
        if (intent.hasExtra(StringDecryptor.decrypt("", ""))
            && intent.getSerializableExtra(StringDecryptor.decrypt("", "")) != null
        ) {
            creation = intent.getSerializableExtra(StringDecryptor.decrypt("", "")) as LocalCreation?
            if (checkValid(creation?.filePath)) {
                // The preview loads only when checkValid accepts the file path; the corner radius
                // of 4dp is converted to pixels first.
                ImageLoader2.loadRoundedCenterCrop(
                    getActivityContext(),
                    creation?.filePath,
                    iv_make_completed,
                    ScreenMetrics.dp2px(4f),
                    0
                )
            }
        } else {
            this.showToast(R.string.toast_material_json_error)
            finish()
        }
        // The daily check runs on opening only for the image flow, and only when the page was not
        // reached from the preview.
        if (makeType == 1 && !fromPreview) {
            checkDailyPrompt()
        }
    }

    //按日期检查，当天未记录时向 presenter 发起请求
    private fun refreshDailyPrompt() {
        // Today's date is formatted as a yyyyMMdd_zh string, and the comparison below is a plain
        // string equality against the stored value.
        val todayDate =
            DateTimeUtils.formatTime(
                DateTimeUtils.getCurrentTime(),
                DateTimeUtils.FormatTimeType.yyyyMMdd_zh
            )
        val scheduledDate = PrefsStore.get(StringDecryptor.decrypt("", ""))
        // A missing or empty stored date sends a request, a stored date equal to today only logs,
        // and any other date sends a request. Once onHttpResult stores today's string, later calls
        // that day only log.
        if (TextUtils.isEmpty(scheduledDate)) {
            // Set before the request so that onHttpResult can tell which request is coming back.
            savedDate = StringDecryptor.decrypt("", "")
            mCompletedPresenter.requestDailyReminder(StringDecryptor.decrypt("", ""))
        } else {
            if (scheduledDate == todayDate) {
                DebugLogger.log(StringDecryptor.decrypt("", "") + todayDate)
            } else {
                savedDate = StringDecryptor.decrypt("", "")
                mCompletedPresenter.requestDailyReminder(StringDecryptor.decrypt("", ""))
            }
        }
    }

    //按日期检查，当天未记录时向 presenter 发起请求
    private fun checkDailyPrompt() {
        // Makes the same decision as refreshDailyPrompt; this copy runs from initViews, while
        // refreshDailyPrompt runs before each share channel.
        val todayDate =
            DateTimeUtils.formatTime(
                DateTimeUtils.getCurrentTime(),
                DateTimeUtils.FormatTimeType.yyyyMMdd_zh
            )
        val scheduledDate = PrefsStore.get(StringDecryptor.decrypt("", ""))
        if (TextUtils.isEmpty(scheduledDate)) {
            savedDate = StringDecryptor.decrypt("", "")
            mCompletedPresenter.requestDailyReminder(StringDecryptor.decrypt("", ""))
        } else {
            if (scheduledDate == todayDate) {
                DebugLogger.log(StringDecryptor.decrypt("", "") + todayDate)
            } else {
                savedDate = StringDecryptor.decrypt("", "")
                mCompletedPresenter.requestDailyReminder(StringDecryptor.decrypt("", ""))
            }
        }
    }

    /**
     * Only task type 9 is handled and all others are ignored. Both branches store today's date,
     * and only the first one also logs it, so a successful reply stops further requests for the
     * rest of the day.
     */
    override fun onHttpResult(taskType: Int, result: HttpResult<*>) {
        when (taskType) {
            9 -> {
                if (savedDate == StringDecryptor.decrypt("", "")) {
                    val todayDate = DateTimeUtils.formatTime(
                        DateTimeUtils.getCurrentTime(),
                        DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                    )
                    PrefsStore.put(StringDecryptor.decrypt("", ""), todayDate)
                    DebugLogger.log(StringDecryptor.decrypt("", "") + todayDate)
                } else {
                    val todayDate = DateTimeUtils.formatTime(
                        DateTimeUtils.getCurrentTime(),
                        DateTimeUtils.FormatTimeType.yyyyMMdd_zh
                    )
                    PrefsStore.put(StringDecryptor.decrypt("", ""), todayDate)
                }
            }
        }
    }

    override fun finishActivity() {
        // The emoji flow reports RESULT_OK to its caller before the base class finishes the page.
        if (makeType == 2) {
            this.setResult(RESULT_OK)
        }
        super.finishActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1017 with RESULT_OK goes to MarketHelper. Every other result, including
        // 1017 with any other code, is forwarded to UMShareAPI so its share callbacks can
        // complete.
        if (requestCode == 1017 && resultCode == RESULT_OK) {
            MarketHelper.handleResult(this)
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // The page event is still logged after finishActivity, because finishing only
                // schedules destruction.
                finishActivity()
                if (makeType == 1) {
                    SensorTracker.trackPageEvent(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""),
                        ""
                    )
                } else {
                    SensorTracker.trackPageEvent(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""),
                        ""
                    )
                }
            }
            // The three lambdas map to the edit, delete and open-template handlers, and each
            // handler dismisses the sheet itself.
            R.id.iv_toolbar_more -> ActionSheetManager.instance()
                .showEditMenu(this, v, true,
                    { onEditClick(it) },
                    { onDeleteClick(it) },
                    { onOpenSimpleClick(it) })
            R.id.iv_export -> {
                // saveExportPath copies the file only if needed. The toast and the export event
                // follow whether or not a database row was found.
                saveExportPath(creation?.filePath)
                ToastUtils.showLong(R.string.toast_export_video_success)
                // isEmptyText reads exportPath from the intent's creation object, which
                // saveExportPath never assigns; it writes to its own queried row.
                SensorTracker.trackExportSuccess(
                    "",
                    creation?.templateId,
                    4,
                    creation?.title,
                    isEmptyText(creation?.exportPath),
                    true,
                    creation?.templateLockType ?: 0
                )
                if (makeType == 1) {
                    SensorTracker.trackPageEvent(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""),
                        ""
                    )
                } else {
                    SensorTracker.trackPageEvent(
                        StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""),
                        ""
                    )
                }
            }
            // Each share button calls shareByChannel first and logs afterwards. The content code
            // is 4 for images and 5 for emoji, matching the code onDeleteClick uses.
            R.id.iv_share_wechat -> {
                shareByChannel(2001)
                SensorTracker.trackShareClick(
                    if (makeType == 1) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    "",
                    creation?.templateId,
                    if (makeType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_pyq -> {
                // Channel 2002 shares to WEIXIN_CIRCLE in shareByChannel.
                shareByChannel(2002)
                SensorTracker.trackShareClick(
                    if (makeType == 1) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    "",
                    creation?.templateId,
                    if (makeType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_qq -> {
                // Channel 2005 maps to SHARE_MEDIA.QQ.
                shareByChannel(2005)
                SensorTracker.trackShareClick(
                    if (makeType == 1) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    "",
                    creation?.templateId,
                    if (makeType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_weibo -> {
                // Channel 2007 maps to SHARE_MEDIA.SINA.
                shareByChannel(2007)
                SensorTracker.trackShareClick(
                    if (makeType == 1) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    "",
                    creation?.templateId,
                    if (makeType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
            R.id.iv_share_more -> {
                // Channel 2008 hands the file to the system chooser instead of the share SDK.
                shareByChannel(2008)
                SensorTracker.trackShareClick(
                    if (makeType == 1) StringDecryptor.decrypt("", "") else StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""),
                    "",
                    creation?.templateId,
                    if (makeType == 1) 4 else 5,
                    creation?.title,
                    creation?.categoryName,
                    2,
                    1
                )
            }
        }
    }

    override fun initImmersionBar() {
        // Light status bar text on the dark page color; fitsSystemWindows keeps the content below
        // the status bar.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_1c1924)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Required by the contract view; this page takes no action on an empty callback.
     */
    override fun onEmptyCallback() {}

    override fun getLayoutId(): Int = R.layout.activity_image_make_completed

    override fun getSensorReferrer(): String? = null

    //编辑作品
    private fun onEditClick(view: View) {
        // The sheet is dismissed first so that it does not stay over the next page.
        ActionSheetManager.instance().dismiss()
        // Navigation needs a creation with a valid templateId and title. If any check fails,
        // nothing happens except the template-show event below.
        if (creation != null && checkValid(creation?.templateId)
            && checkValid(creation?.title)
        ) {
            // Coming from the preview, the matching editor is reopened and this page finishes
            // through launchWithFinish; otherwise this page simply finishes.
            if (fromPreview) {
                if (makeType == 1) {
                    //从美图制作回退
                    val intent = Intent(this, ImageEditActivity::class.java)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.templateId)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.title)
                    intent.putExtra(StringDecryptor.decrypt("", ""), 3)
                    intent.putExtra(StringDecryptor.decrypt("", ""), 1)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.categoryName)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.templateIndex)
                    this.launchWithFinish(intent, true)
                } else if (makeType == 2) {
                    //从有趣表情制作回退
                    val intent = Intent(this, EmojiEditActivity::class.java)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.templateId)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.title)
                    intent.putExtra(StringDecryptor.decrypt("", ""), 4)
                    intent.putExtra(StringDecryptor.decrypt("", ""), 15)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.categoryName)
                    intent.putExtra(StringDecryptor.decrypt("", ""), creation?.templateIndex)
                    this.launchWithFinish(intent, true)
                }
            } else {
                this.finish()
            }
        }
        // Logged on every call, whichever branch ran, and always with type code 4, even in the
        // emoji flow.
        SensorTracker.trackTemplateShow(
            creation?.templateId,
            4,
            creation?.title,
            sourceType
        )
    }

    private fun onDeleteClick(view: View) {
        // Deletion happens only inside the positive-button callback. The sheet is dismissed and
        // the page event is logged immediately, before the user answers.
        showConfirmDialog(
            StringDecryptor.decrypt("", ""),
            getString(R.string.confirm),
            { _: DialogInterface?, _: Int ->
                val creation = queryCreation()
                if (creation != null) {
                    // The title is kept before delete() so the analytics call below still has it.
                    val tempTitle = creation.title
                    val creationDeleteType =
                        if (makeType == 1) 4 else 5
                    // The file on disk is removed first, then the database row.
                    FileUtils.deleteFile(creation.filePath)
                    creation.delete()
                    SensorTracker.trackTemplateShare(
                        creation.templateId,
                        creationDeleteType,
                        tempTitle,
                        2
                    )
                    this.finish()
                }
            },
            getString(R.string.cancel),
            null
        )
        ActionSheetManager.instance().dismiss()
        if (makeType == 1) {
            SensorTracker.trackPageEvent(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                ""
            )
        } else {
            SensorTracker.trackPageEvent(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                ""
            )
        }
    }

    //查询当前作品
    fun queryCreation(): LocalCreation? {
        // Matches rows on the current creation's filePath, which is null if creation is null, and
        // sorts them by the given order clause.
        val dbs = LitePal.where(
            StringDecryptor.decrypt("", ""),
            creation?.filePath
        ).order(StringDecryptor.decrypt("", ""))
        val dbCreations = dbs.find(LocalCreation::class.java)
        // An empty result gives null. With several matching rows, the first one in the sort order
        // is used.
        if (dbCreations.isNotEmpty()) {
            return dbCreations[0]
        }
        return null
    }

    //打开这个简单模版制作页面
    private fun onOpenSimpleClick(view: View) {
        // The template page opens on top of this one without finishing it.
        val intent = Intent(this, SimpleActivity::class.java)
        intent.putExtra(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""))
        this.launch(intent)
        ActionSheetManager.instance().dismiss()
        if (makeType == 1) {
            SensorTracker.trackPageEvent(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                ""
            )
        } else {
            SensorTracker.trackPageEvent(
                StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", ""),
                ""
            )
        }
    }

    //保存视频路径
    fun saveExportPath(path: String?) {
        val creation = queryCreation()
        if (creation != null) { //存在这个创作
            // A new copy is made only when the recorded path is empty or its file no longer
            // exists. A second share after a successful copy finds that file and reuses it instead
            // of copying again.
            if (isEmptyText(creation.exportPath)
                || !File(creation.exportPath).exists()
            ) { // 不存在这个创作路径
                creation.exportPath = copyToGallery(path)
                creation.save()
            }
            // When no row is found, exportPath keeps its earlier value, which is null on first
            // use, and the share handlers then skip sharing.
            exportPath = creation.exportPath
        }
    }

    //保存文件到相册和沙盒创建路径
    fun copyToGallery(path: String?): String {
        // The extension is picked by a suffix test on the source path, which chooses between two
        // fixed values.
        val ext = if (path?.endsWith(StringDecryptor.decrypt("", "")) == true) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
        // The file name is the current time in milliseconds plus the extension, so two exports in
        // different milliseconds get different names.
        val savePath =
            FileUtils.getExportDir() + File.separator + System.currentTimeMillis() + ext
        //创作素材文件
        val source = File(path!!)
        // The path is asserted non-null here, so callers must pass the creation's file path.
        FileUtils.copyFile(source, savePath)
        // 以广播告知导出文件的 Uri
        val uri = Uri.parse(StringDecryptor.decrypt("", "") + savePath)
        val intent = Intent(StringDecryptor.decrypt("", ""))
        intent.data = uri
        sendBroadcast(intent)
        return savePath
    }

    override fun getSensorTitle(): String? {
        // Titles and event ids below follow makeType: 1 gives the image strings, and anything else
        // gives the expression strings.
        return if (makeType == 1) {
            getString(R.string.sensor_title_image_completed)
        } else {
            getString(R.string.sensor_title_expression_completed)
        }
    }

    override fun getSensorEventId(): String? {
        return if (makeType == 1) {
            getString(R.string.sensor_event_id_image_completed)
        } else {
            getString(R.string.sensor_event_id_expression_completed)
        }
    }

    //分享渠道
    private fun shareByChannel(channel: Int) {
        // Runs before the switch so that exportPath is ready. Every channel then calls
        // refreshDailyPrompt before it shares.
        saveExportPath(creation?.filePath)
        when (channel) {
            2001 -> {
                refreshDailyPrompt()
                exportPath?.let {
                    // Emoji are sent to WeChat through shareEmojiToWeChat, named by the creation's
                    // title or, if that is empty, by the app name. Images use the share SDK's
                    // WEIXIN target.
                    if (makeType == 2) {
                        val name = if (!isEmptyText(creation?.title)) {
                            creation?.title
                        } else getString(R.string.app_name)
                        ShareHelper.shareEmojiToWeChat(
                            this, it,
                            getString(R.string.app_name),
                            name!!
                        )
                    } else {
                        ShareHelper.shareFile(
                            this,
                            shareApi,
                            SHARE_MEDIA.WEIXIN,
                            File(it)
                        )
                    }
                }
            }
            2002 -> {
                refreshDailyPrompt()
                exportPath?.let {
                    ShareHelper.shareFile(
                        this,
                        shareApi,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        File(it)
                    )
                }
            }
            2005 -> {
                refreshDailyPrompt()
                exportPath?.let {
                    ShareHelper.shareFile(
                        this,
                        shareApi,
                        SHARE_MEDIA.QQ,
                        File(it)
                    )
                }
            }
            2007 -> {
                refreshDailyPrompt()
                exportPath?.let {
                    ShareHelper.shareFile(
                        this,
                        shareApi,
                        SHARE_MEDIA.SINA,
                        File(it)
                    )
                }
            }
            // Uses the shared-video text as the chooser title for this channel.
            2008 -> {
                refreshDailyPrompt()
                exportPath?.let {
                    val title = getString(R.string.text_share_video)
                    ShareHelper.shareFileViaChooser(this, it, title)
                }
            }
        }
    }

    //文件路径对话框显示
    private fun showFilePathTips() {
        // The dialog uses the SystemShareTipsDialog style and can be dismissed by tapping outside
        // it.
        val customAlertDialog =
            AlertDialog.Builder(this, R.style.SystemShareTipsDialog)
        // The layout is inflated with the application context instead of this activity.
        val customView =
            View.inflate(
                AppContext.getAppContext(),
                R.layout.dialog_completed_filepath_tips,
                null
            )
        customAlertDialog.setView(customView)
        customAlertDialog.setCancelable(true)
        val sharedAlertDialog = customAlertDialog.create()
        // The dialog is shown before its text views are filled, and the values are set on the
        // already visible views.
        sharedAlertDialog.show()
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        val tvContent = customView.findViewById<TextView>(R.id.tv_content)
        val tvComfirm = customView.findViewById<TextView>(R.id.tv_comfirm)
        // The title follows makeType; the content text and the confirm behavior are the same in
        // both flows.
        tvTitle.text = getString(
            if (makeType == 1) R.string.text_image_filepath_title
            else R.string.text_emoji_filepath_title
        )
        tvContent.text = getString(R.string.text_creation_filepath)
        tvComfirm.setOnClickListener { view: View ->
            onTipsConfirmClick(sharedAlertDialog,view) }
    }

    //文件路径对话框点击
    private fun onTipsConfirmClick(sharedAlertDialog: AlertDialog,view: View) {
        // The confirm button only closes the dialog.
        sharedAlertDialog.dismiss()
    }
}
