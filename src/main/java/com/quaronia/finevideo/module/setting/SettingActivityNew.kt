/*
 * Drives a settings screen: setupViews reads VIP and login state from VipManager and values held
 * by the view model to decide which rows, switches and labels appear, then sends every row tap to
 * one onClick handler. Taps open web pages, agreement screens or the VIP purchase screen, or they
 * open confirmation dialogs from showConfirmDialog that clear the cache or log out, and most taps
 * also send a tracking event. requestData starts a version check that fills versionLiveData and
 * latestVersion. The version row then opens a NewVersionDialog, whose callbacks startUpdate and
 * onUpdateDialogResult either install an APK already on disk whose MD5 matches or start
 * UpdateApkService to download it. Views looked up by id are kept in viewCache so later lookups
 * skip findViewById.
 */
package com.quaronia.finevideo.module.setting

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySettingBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.ui.activity.BindPhoneActivity
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.AccountCancellation
import unnamed.ApiEndpoints
import unnamed.AppConfig
import unnamed.ChannelInfo
import unnamed.DeviceInfo2
import unnamed.FileDigest
import unnamed.PrefsStore
import unnamed.PrivacyService
import unnamed.ScreenHelper
import unnamed.ScreenMetrics
import unnamed.ServiceLoader
import unnamed.ServiceUtils
import unnamed.StringDecoder
import unnamed.TextUtils2
import unnamed.ToastHelper
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * The activity is the listener for clicks, checked changes and NewVersionDialog callbacks, so one
 * instance handles all of them.
 */
class SettingActivityNew : BaseVBActivity<ActivitySettingBinding, SettingVM>(), View.OnClickListener, NewVersionDialog.Callback,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Created on the first tap on the version row and reused after that; startUpdate and
     * onUpdateDialogResult dismiss it.
     */
    var newVersionDialog: NewVersionDialog? = null
    /**
     * Counts the toolbar-title taps still needed before the diagnostic text appears. It starts at
     * 5, and the fifth tap brings it to 0 and shows the text.
     */
    var clickCountdown = 5
    /**
     * Shared by showItemsDialog and showConfirmDialog. Each call dismisses a dialog that is
     * showing before replacing it, so only one of these dialogs is on screen at a time.
     */
    var alertDialog: AlertDialog? = null

    override fun setupViews() {
        // VIP users see the saved 720p export state and the float-ball switch. That switch reads
        // its preference with a default of true and writes each change straight back. Other users
        // get an unchecked export switch and no float-ball row.
        if (VipManager.isVip()) {
            binding.sbExport720p.isChecked = viewModel.saveFlag
            binding.llWallpaperFloatBallSwitcher.visibility = View.VISIBLE
            binding.sbWallpaperFloatBall.isChecked =
                PrefsStore.getBoolean(StringDecoder.decode("", ""), true)
            binding.sbWallpaperFloatBall.setOnCheckedChangeListener { _, isChecked ->
                PrefsStore.putBoolean(StringDecoder.decode("", ""), isChecked)
            }
        } else {
            binding.sbExport720p.isChecked = false
            binding.llWallpaperFloatBallSwitcher.visibility = View.GONE
        }
        // The export switch is visible to everyone, so a tap from a non-VIP user still reaches
        // onClick, which sends them to the VIP screen.
        binding.sbExport720p.visibility = View.VISIBLE
        // With VIP access, logout is still hidden on first login. Without access, every account
        // row and its divider line is hidden.
        if (VipManager.canAccessVipContent()) {
            binding.btnLogout.visibility = if (VipManager.isFirstLogin()) View.GONE else View.VISIBLE
            binding.llAccountCancellation.visibility = View.VISIBLE
            binding.lineUnderAccountCancellation.visibility = View.VISIBLE
        } else {
            binding.btnLogout.visibility = View.GONE
            binding.llBindPhone.visibility = View.GONE
            binding.lineBindPhone.visibility = View.GONE
            binding.llBindWechat.visibility = View.GONE
            binding.lineBindWechat.visibility = View.GONE
            binding.llAccountCancellation.visibility = View.GONE
            binding.lineUnderAccountCancellation.visibility = View.GONE
        }
        // The label is hidden only when the size is exactly 0. Its text is still set below, so it
        // is correct if the label is shown later.
        if (viewModel.cacheSize != 0L) {
            binding.tvCacheSize.visibility = View.VISIBLE
        } else {
            binding.tvCacheSize.visibility = View.GONE
        }
        binding.tvCacheSize.text = FileUtils.formatSize(viewModel.cacheSize)
        binding.tvVersionName.text = ChannelInfo.getVersionName()
        // The test-environment switcher only appears in debug builds, and its label depends on
        // which environment is active.
        if (AppConfig.isDebug()) {
            binding.tvTestSwitcher.text =
                if (AppConfig.isTestEnv()) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            binding.lineTestSwitcher.visibility = View.VISIBLE
            binding.llTestSwitcher.visibility = View.VISIBLE
        }
        // Every row shares this activity as its click listener, and onClick tells them apart by
        // view id.
        binding.llFeedback.setOnClickListener(this)
        binding.llContactUs.setOnClickListener(this)
        binding.llAssess.setOnClickListener(this)
        binding.llBindPhone.setOnClickListener(this)
        binding.llBindWechat.setOnClickListener(this)
        binding.llClearCache.setOnClickListener(this)
        binding.tvTestSwitcher.setOnClickListener(this)
        binding.llAccountCancellation.setOnClickListener(this)
        binding.tvVersionCheck.setOnClickListener(this)
        binding.sbExport720p.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)
        binding.llUserProtocol.setOnClickListener(this)
        binding.llPaymentAgreement.setOnClickListener(this)
        binding.llAutoRenewalAgreement.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.tbToolbar.tvToolbarTitle.text = StringDecoder.decode("", "")
        binding.tbToolbar.tvToolbarTitle.setOnClickListener(this)
        // Clears the Toolbar's own title before installing it as the action bar, which leaves the
        // visible text to the custom title view.
        binding.tbToolbar.tbToolbar.title = ""
        setSupportActionBar(binding.tbToolbar.tbToolbar)
        // A new version is marked only when the response flags an update and carries a config with
        // a non-empty download URL, version name and size. Otherwise the installed version name
        // set above stays.
        viewModel.versionLiveData.observe(this) { versionResponse ->
            if (versionResponse.isUpdateFlag && versionResponse.config != null && !TextUtils.isEmpty(
                    versionResponse.config.downUrl
                ) && !TextUtils.isEmpty(versionResponse.config.versionName) && !TextUtils.isEmpty(
                    versionResponse.config.size
                )
            ) {
                binding.tvVersionName.text = versionResponse.config.versionName
                binding.ivNewVersion.visibility = View.VISIBLE
            }
        }
        // Any value posted after logout closes the screen.
        viewModel.logoutLiveData.observe(this) {
            finish()
        }
        // Users without a new-user subscription do not see the HD feature row or either payment
        // agreement row.
        if (!VipManager.isNewUserSubscribed()) {
            binding.llFeatureSaveAsHd.visibility = View.GONE
            binding.llPaymentAgreement.visibility = View.GONE
            binding.llAutoRenewalAgreement.visibility = View.GONE
        }
    }

    /**
     * Shows a list dialog built from an array resource and does nothing once the activity is
     * finishing or destroyed. Width and gravity are changed after show(), and the width is the
     * screen width minus 10dp on each side. For example, a 1080px screen at 3x density gives 1080
     * - 60 = 1020px.
     */
    fun showItemsDialog(
        title: String?,
        itemsId: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        if (TextUtils2.isNotEmpty(title)) {
            dialogBuilder.setTitle(title)
        }
        alertDialog = dialogBuilder.setItems(itemsId, listener)
            .create()
        alertDialog?.show()
        val layoutParams: WindowManager.LayoutParams? = alertDialog?.window?.attributes
        layoutParams?.width = ScreenMetrics.screenWidth - ScreenMetrics.dpToPx(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        if (!VipManager.isVip()) {
            // Replaces all window flags with FLAG_SECURE
            layoutParams?.flags = WindowManager.LayoutParams.FLAG_SECURE
        }
        alertDialog?.window?.attributes = layoutParams
    }

    /**
     * Sized and placed the same way as showItemsDialog. The positive button is always added, but
     * the negative button only when cancelTip is non-empty. For non-VIP users FLAG_SECURE is added
     * to the window flags and the existing flags are kept.
     */
    fun showConfirmDialog(
        title: String?,
        message: String?,
        okTip: String?,
        onOkClickListener: DialogInterface.OnClickListener?,
        cancelTip: String?,
        onCancelClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        if (TextUtils2.isNotEmpty(title)) {
            dialogBuilder.setTitle(title)
        }
        dialogBuilder.setMessage(message).setPositiveButton(okTip, onOkClickListener)
        if (TextUtils2.isNotEmpty(cancelTip)) {
            dialogBuilder.setNegativeButton(cancelTip, onCancelClickListener)
        }
        alertDialog = dialogBuilder.create()
        alertDialog?.show()
        val layoutParams: WindowManager.LayoutParams? = alertDialog?.window?.attributes
        layoutParams?.width = ScreenMetrics.screenWidth - ScreenMetrics.dpToPx(10f) * 2
        layoutParams?.gravity = Gravity.CENTER
        alertDialog?.window?.attributes = layoutParams
        if (!VipManager.isVip()) {
            alertDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        alertDialog?.window?.attributes = layoutParams
    }

    /**
     * Stores the new checked state in preferences and shows a short toast each time the state
     * changes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ToastUtils.showShort(getString(R.string.toast_home_4g_play_tip_5))
        PrefsStore.putBoolean(StringDecoder.decode("", ""), isChecked)
    }

    override fun onClick(view: View?) {
        // Dispatches by view id. A null view or an id not listed here does nothing.
        when (view?.id) {
            com.zenriza.show.R.id.ll_feedback -> {
                CommonWebActivity.launcher.launch(this, "", ApiEndpoints.getWebImUrl())
                VideoEffectTracker.track(StringDecoder.decode("", ""))
            }
            com.zenriza.show.R.id.ll_assess -> {
                ScreenHelper.showAssessmentDialog(this)
            }
            com.zenriza.show.R.id.ll_bind_phone -> startActivity(Intent(this, BindPhoneActivity::class.java))
            com.zenriza.show.R.id.ll_clear_cache -> {
                // Clearing is offered only when the recorded cache size is positive. Confirming
                // empties the cache directory, hides the label and resets cacheSize, so the next
                // tap shows the nothing-to-clear toast instead. The tracking event is sent in both
                // cases.
                if (viewModel.cacheSize > 0L) {
                    showConfirmDialog(
                        null, getString(R.string.tips_clear_cache), getString(R.string.confirm),
                        { dialog, which ->
                            FileUtils.clearDirectory(FileUtils.getCacheDir())
                            ToastHelper.showToast(R.string.toast_clear_cache, this)
                            (findCachedView(R.id.tv_cache_size) as TextView).setText(R.string.text_zero_cahce)
                            (findCachedView(R.id.tv_cache_size) as TextView).visibility = View.GONE
                            viewModel.cacheSize = 0L
                        }, getString(R.string.cancel), null
                    )
                } else {
                    ToastHelper.showTextToast(StringDecoder.decode("", ""), this)
                }
                VideoEffectTracker.track(StringDecoder.decode("", ""))
            }
            com.zenriza.show.R.id.sb_export_720p -> {
                // VIP users and test accounts store the inverse of viewModel.saveFlag. Others have
                // the switch forced back off and are sent to the VIP screen with two extras.
                if (VipManager.isVip() || AppConfig.isTestAccount()) {
                    PrefsStore.putBoolean(
                        StringDecoder.decode("", ""),
                        !viewModel.saveFlag
                    )
                } else {
                    binding.sbExport720p.isChecked = false
                    val intent = Intent()
                    intent.putExtra(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    intent.putExtra(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    intent.setClass(this, VipActivity::class.java)
                    startActivity(intent)
                }
                // The event name embeds the preference value read after any write above, so for
                // VIP users it reflects the value just stored.
                VideoEffectTracker.track(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + (if (PrefsStore.getBoolean(
                            StringDecoder.decode(
                                "",
                                ""
                            ), false
                        )
                    ) StringDecoder.decode(
                        "",
                        ""
                    ) else StringDecoder.decode("", "")) + StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            com.zenriza.show.R.id.ll_account_cancellation -> {
                // Starts the account-cancellation flow and records the tap.
                AccountCancellation.start(this)
                VideoEffectTracker.track(StringDecoder.decode("", ""))
            }
            com.zenriza.show.R.id.tv_version_check -> {
                // A null latestVersion means no newer version was found. Otherwise the dialog is
                // built once from the response config, and a dialog that is already showing is
                // dismissed before showPopupWindow shows it again.
                if (viewModel.latestVersion == null) {
                    ToastHelper.showToast(R.string.toast_is_lastes_version, this)
                } else {
                    val versionResponse = viewModel.latestVersion
                    if (versionResponse != null && versionResponse.config != null) {
                        if (newVersionDialog == null) {
                            newVersionDialog = NewVersionDialog(
                                this,
                                versionResponse.config,
                                StringDecoder.decode("", ""),
                                this
                            )
                        } else if (newVersionDialog?.isShowing == true) {
                            newVersionDialog?.dismiss()
                        }
                        newVersionDialog?.showPopupWindow()
                    }
                }
            }
            com.zenriza.show.R.id.btn_logout -> {
                // Confirming clears local user data first and then asks the view model to log out.
                // Its logoutLiveData then finishes this screen.
                showConfirmDialog(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    { dialog, which ->
                        AppContext.clearUserData()
                        viewModel.logout(this)
                    },
                    StringDecoder.decode("", ""), null
                )
                VideoEffectTracker.track(StringDecoder.decode("", ""))
            }
            com.zenriza.show.R.id.ll_user_protocol -> {
                // Does nothing when ServiceLoader returns no PrivacyService.
                ServiceLoader.getService(PrivacyService::class.java)?.showUserAgreement(this)
            }
            com.zenriza.show.R.id.ll_payment_agreement -> {
                // Both agreement rows open the web screen with a URL built for the current app
                // language.
                val intent = Intent(this, CommonWebActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    ApiEndpoints.buildAgreement7Url(AppConfig.getLanguage())
                )
                startActivity(intent)
            }
            com.zenriza.show.R.id.ll_auto_renewal_agreement -> {
                val intent = Intent(this, CommonWebActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    ApiEndpoints.buildAgreement8Url(AppConfig.getLanguage())
                )
                startActivity(intent)
            }
            com.zenriza.show.R.id.ll_privacy -> {
                ServiceLoader.getService(PrivacyService::class.java)?.showPrivacy(this)
            }
            com.zenriza.show.R.id.tv_toolbar_title -> {
                // Once the message is visible, further taps return early. Before that, each tap
                // counts down, and at zero the message shows the channel, language, debug flag and
                // device id on separate lines.
                if ((findCachedView(R.id.tv_helpful_msg) as TextView).visibility == View.VISIBLE) {
                    return
                }
                if (--clickCountdown <= 0) {
                    (findCachedView(R.id.tv_helpful_msg) as TextView).visibility = View.VISIBLE
                    (findCachedView(R.id.tv_helpful_msg) as TextView).text =
                        StringDecoder.decode(
                            "",
                            ""
                        ) +
                                AppConfig.getChannelName(this) + "\n" +
                                StringDecoder.decode("", "") +
                                AppConfig.getLanguage() + "\n" +
                                StringDecoder.decode("", "") +
                                AppConfig.isDebug() + "\n" +
                                StringDecoder.decode("", "") +
                                DeviceInfo2.getDeviceId(this) + "\n" +
                                StringDecoder.decode("", "")
                }
            }
        }
    }

    override fun requestData() {
        // The result arrives asynchronously through versionLiveData and latestVersion.
        viewModel.checkVersion()
    }

    override fun startUpdate() {
        // Refuses with a toast while UpdateApkService is already running, so two downloads cannot
        // start at once.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
            return
        }
        // Needs a latest version with a non-empty download URL. Without one, the dialog is just
        // dismissed.
        if (viewModel.latestVersion != null
            && TextUtils2.isNotEmpty(viewModel.latestVersion?.config?.downUrl)
        ) {
            // A forceUpdate value of 1 keeps the dialog open after an install or download starts.
            // Any other value lets it close.
            val forceUpdateFlag = viewModel.latestVersion?.config?.forceUpdate == 1
            val md5 = viewModel.latestVersion?.config?.apkMd5
            // Throws if the config has no versionName, because of the !! operator.
            val apkPath = FileUtils.getApkPath(viewModel.latestVersion?.config?.versionName!!)
            val apkFile = File(apkPath)
            var reDownload = false
            // An APK on disk is reused only when an expected MD5 is known and the file's hash,
            // with newlines removed, equals it. A missing MD5, a missing file or a mismatch all
            // lead to a new download.
            if (!TextUtils.isEmpty(md5) && apkFile.exists()) {
                val fileMd5 = FileDigest.computeMd5(apkFile)!!
                if (md5 != fileMd5.replace(("\n"), "")) {
                    reDownload = true
                } else {
                    FileUtils.installApk(this, apkPath)
                    if (!forceUpdateFlag) {
                        newVersionDialog?.dismiss()
                    }
                    return
                }
            } else {
                reDownload = true
            }
            if (reDownload) {
                ToastUtils.showShort(StringDecoder.decode("", ""))
                // The service receives the download URL, the expected MD5 and the same APK path
                // checked above, so a later call can verify and install the file.
                val intent = Intent(this, UpdateApkService::class.java)
                intent.putExtra(
                    StringDecoder.decode(
                        "",
                        ""
                    ), viewModel.latestVersion?.config?.downUrl
                )
                intent.putExtra(StringDecoder.decode("", ""), md5)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    FileUtils.getApkPath(viewModel.latestVersion?.config?.versionName!!)
                )
                startService(intent)
                if (!forceUpdateFlag) {
                    newVersionDialog?.dismiss()
                }
            }
        } else {
            newVersionDialog?.dismiss()
        }
    }

    override fun onUpdateDialogResult(needFinish: Boolean) {
        // True exits the whole app through AppContext. False only closes the update dialog.
        if (needFinish) {
            AppContext.getInstance().exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    override fun onEmptyHook() {}

    /**
     * Maps view ids to views already found. clearViewCache empties it.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * When findViewById returns null, the return inside the lambda leaves the function before
     * anything is stored, so later calls for that id look it up again.
     */
    override fun findCachedView(viewId: Int): View? {
        // 中文：尝试从 viewCache 中获取已经缓存的 View，使用 ?: 运算符处理空值情况
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null }
    }
}
