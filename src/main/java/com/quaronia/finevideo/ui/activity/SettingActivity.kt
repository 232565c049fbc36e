/*
 * Settings screen that shows account, cache, version, export and agreement rows and routes every
 * row tap through onClick. initView decides which rows appear from VipManager state, measures the
 * cache folder and attaches the presenter. The presenter's results come back through onHttpResult,
 * which can fill versionResponse. A later version tap builds a NewVersionDialog from that
 * response, and the override callbacks onStoragePermission and checkAndInstallUpdate then install
 * an already downloaded APK or start UpdateApkService. WeChat binding goes through UMShareAPI and
 * ShareAuthListener into the presenter's thirdPartyLogin. Logout posts a request whose Disposable
 * is released in onDestroy, and views are looked up through a per-activity cache that
 * getCachedView fills.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.disposables.Disposable

import java.io.File

import unnamed.AccountCancellation
import unnamed.ApiEndpoints
import unnamed.AppConfig
import unnamed.ChannelInfo
import unnamed.DeviceInfo2
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.FileDigest
import unnamed.PersonEdContract
import unnamed.PrefsStore
import unnamed.PrivacyService
import unnamed.ScreenHelper
import unnamed.ServiceLoader
import unnamed.ServiceUtils
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.TypeCapture
import unnamed.VideoEffectTracker
import unnamed.VipManager

/**
 * Acts as its own presenter callback, click listener, check listener and version-dialog listener,
 * so every row and dialog reports back to this one instance.
 */
class SettingActivity : BaseMvpActivity(), PersonEdContract.HttpCallback, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, NewVersionDialog.Listener {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_other)
    }

    /**
     * Created on first access; ShareAuthListener also reaches it through its activity reference to
     * send third-party login data.
     */
    val personEdPresenter by lazy { PersonEdPresenter() }


    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_other)
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_setting)
    }

    override fun onRetry() {

    }

    /**
     * Set only by onHttpResult, when a version check reports an update with a valid download URL,
     * version name and size; while it is null a version tap shows the latest-version toast.
     */
    private var versionResponse: CheckVersionResponse? = null
    /**
     * Handle of the in-flight logout request, kept so onDestroy can dispose it if the screen
     * closes first.
     */
    private var logoutDisposable: Disposable? = null
    /**
     * Value from FileUtils.getFolderSize for the cache path; zero hides the size label and makes
     * the clear-cache row show a toast instead of a confirm dialog.
     */
    private var cacheSize: Long = 0
    /**
     * Built on the first version tap and reused afterwards, so it keeps the config it was created
     * with.
     */
    private var versionDialog: NewVersionDialog? = null
    /**
     * Local copy of the stored 720p export flag; onClick flips it and writes it back for VIP or
     * test accounts.
     */
    private var export720pEnabled = false
    private var forceUpdate = false
    /**
     * Counts down on each title tap while the help text is hidden: 5 becomes 4, 3, 2, 1 and
     * reaches 0 on the fifth tap, which reveals the text.
     */
    private var debugTapCount = 5
    /**
     * Copied from the config on each version tap; checkAndInstallUpdate does nothing but close the
     * dialog while it is empty.
     */
    private var downloadUrl: String? = null

    /**
     * Attaches the view only when not already attached, so repeated calls do not attach twice,
     * then asks the presenter to load its data each time.
     */
    fun initPresenter() {
        if (!personEdPresenter.isAttached()) {
            personEdPresenter.attachView(this)
        }
        personEdPresenter.loadData()
    }

    /**
     * Runs the presenter setup first, so its callbacks can arrive while the rows below are still
     * being configured.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initPresenter()
        // VIP users get the stored 720p flag (default true) and a visible float-ball switch whose
        // changes are stored at once; other users see the 720p switch unchecked and the float-ball
        // row hidden.
        if (VipManager.isVip()) {
            export720pEnabled = PrefsStore.getBoolean(
                StringDecoder.decode(
                    "",
                    ""
                ), true
            )
            (getCachedView(R.id.sb_export_720p) as SwitchButton).setChecked(export720pEnabled)
            (getCachedView(R.id.ll_wallpaper_float_ball_switcher) as LinearLayout).visibility = View.VISIBLE
            (getCachedView(R.id.sb_wallpaper_float_ball) as SwitchButton).setChecked(
                PrefsStore.getBoolean(
                    StringDecoder.decode(
                        "",
                        ""
                    ), true
                )
            )
            (getCachedView(R.id.sb_wallpaper_float_ball) as SwitchButton).setOnCheckedChangeListener { _, isChecked ->
                PrefsStore.putBoolean(
                    StringDecoder.decode(
                        "",
                        ""
                    ), isChecked
                )
            }
        } else {
            (getCachedView(R.id.sb_export_720p) as SwitchButton).setChecked(false)
            (getCachedView(R.id.ll_wallpaper_float_ball_switcher) as LinearLayout).visibility = View.GONE
        }
        (getCachedView(R.id.sb_export_720p) as SwitchButton).visibility = View.VISIBLE
        // When this check is true, the logout button shows unless this is the first login, and
        // account cancellation shows; when false, logout, both bind rows and cancellation are all
        // hidden.
        val isVisitor = VipManager.canAccessVipContent()
        if (isVisitor) {
            (getCachedView(R.id.btn_logout) as Button).visibility =
                if (VipManager.isFirstLogin()) View.GONE else View.VISIBLE
            (getCachedView(R.id.ll_account_cancellation) as LinearLayout).visibility = View.VISIBLE
            // The non-null assertion throws if the layout lacks this id, because getCachedView
            // returns null for views it cannot find.
            getCachedView(R.id.line_under_account_cancellation)!!.visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.btn_logout) as Button).visibility = View.GONE
            (getCachedView(R.id.ll_bind_phone) as LinearLayout).visibility = View.GONE
            getCachedView(R.id.line_bind_phone)!!.visibility = View.GONE
            (getCachedView(R.id.ll_bind_wechat) as LinearLayout).visibility = View.GONE
            getCachedView(R.id.line_bind_wechat)!!.visibility = View.GONE
            (getCachedView(R.id.ll_account_cancellation) as LinearLayout).visibility = View.GONE
            getCachedView(R.id.line_under_account_cancellation)!!.visibility = View.GONE
        }
        // Cache size is measured only once here; the clear-cache confirm handler resets it to zero
        // rather than measuring again.
        cacheSize = FileUtils.getFolderSize(File(FileUtils.cachePath()))
        if (cacheSize != 0L) {
            (getCachedView(R.id.tv_cache_size) as TextView).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.tv_cache_size) as TextView).visibility = View.GONE
        }
        (getCachedView(R.id.tv_cache_size) as TextView).text =
            FileUtils.formatSize(cacheSize)
        (getCachedView(R.id.tv_version_name) as TextView).text = ChannelInfo.getChannelName()
        // The test switch row and its divider are made visible only in the test environment;
        // elsewhere their layout visibility is left unchanged.
        if (AppConfig.isTestEnv()) {
            (getCachedView(R.id.tv_test_switcher) as TextView).text =
                if (AppConfig.isTestEnv()) {
                    StringDecoder.decode(
                        "",
                        ""
                    )
                } else {
                    StringDecoder.decode(
                        "",
                        ""
                    )
                }
            getCachedView(R.id.line_test_switcher)!!.visibility = View.VISIBLE
            (getCachedView(R.id.ll_test_switcher) as LinearLayout).visibility = View.VISIBLE
        }
        (getCachedView(R.id.ll_feedback) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_contact_us) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_assess) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_bind_phone) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_bind_wechat) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_clear_cache) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.tv_test_switcher) as TextView).setOnClickListener(this)
        (getCachedView(R.id.ll_account_cancellation) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.tv_version_check) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.sb_export_720p) as SwitchButton).setOnClickListener(this)
        (getCachedView(R.id.btn_logout) as Button).setOnClickListener(this)
        (getCachedView(R.id.ll_user_protocol) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_payment_agreement) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_auto_renewal_agreement) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.ll_privacy) as LinearLayout).setOnClickListener(this)
        (getCachedView(R.id.tv_toolbar_title) as TextView).setOnClickListener(this)
    }

    /**
     * Dispatches on the method name, compared with decoded names; method names that match none of
     * the branches are ignored.
     */
    override fun onHttpResult(method: String, result: IHttpResult<*>) {
        when (method) {
            StringDecoder.decode(
                "",
                ""
            ) -> {
                // Bind success: this branch also marks WeChat as bound, then both bind branches
                // show logout and post EventMessage(10002) on the EventBus.
                showToastRes(R.string.toast_bind_success)
                updateWechatBindStatus(true)
                (getCachedView(R.id.btn_logout) as Button).visibility = View.VISIBLE
                EventBus.getDefault()
                    .post(EventMessage(10002))
            }

            StringDecoder.decode(
                "",
                ""
            ) -> {
                showToastRes(R.string.toast_bind_success)
                (getCachedView(R.id.btn_logout) as Button).visibility = View.VISIBLE
                EventBus.getDefault()
                    .post(EventMessage(10002))
            }

            StringDecoder.decode(
                "",
                ""
            ) -> {
                // Unchecked cast; a result whose data is some other type throws ClassCastException
                // here.
                val checkVersionResponse =
                    result.data as CheckVersionResponse
                // All of isUpdateFlag, a non-null config and three valid text fields are needed;
                // otherwise versionResponse keeps its earlier value and the version label stays as
                // set in initView.
                if (checkVersionResponse.isUpdateFlag && checkVersionResponse.config != null
                    && isValidText(checkVersionResponse.config.downUrl)
                    && isValidText(checkVersionResponse.config.versionName)
                    && isValidText(checkVersionResponse.config.size)
                ) {
                    versionResponse = checkVersionResponse
                    (getCachedView(R.id.tv_version_name) as TextView).text =
                        checkVersionResponse.config.versionName
                    (getCachedView(R.id.iv_new_version) as ImageView).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Stops with a toast when the platform app is not installed; otherwise it stores the platform
     * name, then requests profile info, which arrives in ShareAuthListener.
     */
    fun loginPlatform(platform: SHARE_MEDIA) {
        val isInstalled = UMShareAPI.get(this).isInstall(this, platform)
        if (!isInstalled) {
            showToastRes(R.string.toast_platform_not_install)
            return
        }
        PrefsStore.putString(StringDecoder.decode("", ""), platform.name)
        UMShareAPI.get(this).getPlatformInfo(this, platform, ShareAuthListener(platform, this))
    }

    /**
     * Marking the row as bound disables both the row and its label and hides the arrow with
     * INVISIBLE, which keeps its layout space. The row and divider are made visible even when
     * initView hid them.
     */
    fun updateWechatBindStatus(bound: Boolean) {
        (getCachedView(R.id.tv_wechat_bind_status) as TextView).text =
            if (bound) {
                StringDecoder.decode(
                    "",
                    ""
                )
            } else {
                StringDecoder.decode(
                    "",
                    ""
                )
            }
        (getCachedView(R.id.tv_wechat_bind_status) as TextView).isEnabled = !bound
        (getCachedView(R.id.ll_bind_wechat) as LinearLayout).isEnabled = !bound
        (getCachedView(R.id.ll_bind_wechat) as LinearLayout).visibility = View.VISIBLE
        getCachedView(R.id.line_bind_wechat)!!.visibility = View.VISIBLE
        (getCachedView(R.id.iv_bind_wechat_more) as ImageView).visibility =
            if (bound) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Request code 1009 matches the VipActivity launch in onClick. Any other request, or 1009
     * without RESULT_OK, goes to UMShareAPI so its auth callbacks are delivered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            // After a successful purchase flow the switch reflects the current VIP state, and the
            // stored 720p flag is set to true only when the user is VIP.
            val isVip = VipManager.isVip()
            (getCachedView(R.id.sb_export_720p) as SwitchButton).setChecked(isVip)
            if (isVip) {
                PrefsStore.putBoolean(
                    StringDecoder.decode(
                        "",
                        ""
                    ), true
                )
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Empties the lookup map, so later calls to getCachedView go back to findViewById.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Maps view ids to views already found in this activity's layout.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Only non-null results are cached, so an id that is missing from the layout is searched again
     * on every call and returns null each time.
     */
    override fun getCachedView(view: Int): View? {
        var cachedView = viewCache[view]
        if (cachedView == null) {
            cachedView = findViewById(view)
            if (null == cachedView) return null
            viewCache[view] = cachedView
        }
        return cachedView
    }

    /**
     * Shows a tip toast and stores the new checked state under a decoded preference key.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        showToast(getString(R.string.toast_home_4g_play_tip_5))
        PrefsStore.putBoolean(
            StringDecoder.decode(
                "",
                ""
            ), isChecked
        )
    }

    /**
     * Each tap, whichever row it came from, ends with SensorsDataAutoTrackHelper.trackViewOnClick
     * after its branch runs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_feedback -> {
                CommonWebActivity.launch(this, "", ApiEndpoints.getWebImUrl())
                VideoEffectTracker.track(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }

            R.id.ll_assess -> {
                ScreenHelper.showAssessmentDialog(this)
            }

            R.id.ll_bind_wechat -> loginPlatform(SHARE_MEDIA.WEIXIN)

            R.id.ll_bind_phone -> startActivity(Intent(this, BindPhoneActivity::class.java))

            // With a positive cache size the folder is deleted only after confirmation, and the
            // label and cacheSize are reset so that a second tap takes the else branch. The
            // tracking call runs whether or not the user confirms.
            R.id.ll_clear_cache -> {
                if (cacheSize > 0) {
                    showConfirmDialog(
                        getString(R.string.tips_clear_cache),
                        getString(R.string.confirm),
                        { dialog, which ->
                            FileUtils.deleteDir(FileUtils.cachePath())
                            showToastRes(R.string.toast_clear_cache)
                            (getCachedView(R.id.tv_cache_size) as TextView).setText(R.string.text_zero_cahce)
                            (getCachedView(R.id.tv_cache_size) as TextView).visibility = View.GONE
                            cacheSize = 0
                        },
                        null
                    )
                } else {
                    showToast(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                }
                VideoEffectTracker.track(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }

            // Without a stored update response this shows the latest-version toast. With one, the
            // forced flag and URL are refreshed from its config before the dialog is built or
            // reused.
            R.id.tv_version_check -> if (versionResponse != null) {
                forceUpdate = versionResponse!!.config!!.forceUpdate == 1
                downloadUrl = versionResponse!!.config!!.downUrl
                if (versionDialog == null) {
                    versionDialog =
                        NewVersionDialog(
                            this,
                            versionResponse!!.config,
                            StringDecoder.decode(
                                "",
                                ""
                            ),
                            this
                        )
                } else {
                    // On a reused dialog, zFa() is called when ZrZV() returns true, before e0()
                    // runs below.
                    if (versionDialog!!.ZrZV()) {
                        versionDialog!!.zFa()
                    }
                }
                if (versionDialog != null) {
                    versionDialog!!.e0()
                }
            } else {
                showToastRes(R.string.toast_is_lastes_version)
            }

            // Debug-mode choice: index 0 stores false and index 1 stores true under the same
            // decoded key, each opening a web page and relabelling the switch; other indexes do
            // nothing.
            R.id.tv_test_switcher -> showSingleChoiceDialog(
                R.array.debugMode
            ) { dialog, which ->
                when (which) {
                    0 -> {
                        CommonWebActivity.launch(this, "", StringDecoder.decode("", ""))
                        PrefsStore.putBoolean(
                            StringDecoder.decode(
                                "",
                                ""
                            ), false
                        )
                        (getCachedView(R.id.tv_test_switcher) as TextView).text = StringDecoder.decode(
                            "",
                            ""
                        )
                    }

                    1 -> {
                        CommonWebActivity.launch(this, "", StringDecoder.decode("", ""))
                        PrefsStore.putBoolean(
                            StringDecoder.decode(
                                "",
                                ""
                            ), true
                        )
                        (getCachedView(R.id.tv_test_switcher) as TextView).text = StringDecoder.decode(
                            "",
                            ""
                        )
                    }
                }
            }

            R.id.ll_account_cancellation -> {
                AccountCancellation.start(this)
                VideoEffectTracker.track(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }

            // The request is sent only from the dialog's positive button, while the tracking call
            // below runs on every tap of the logout button.
            R.id.btn_logout -> {
                showAlertDialog(
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    { _, _ ->
                        showLoadingDialog()
                        // On success, user data is cleared, login-type preferences are written,
                        // the loading dialog is hidden and the screen closes 500 ms later via the
                        // tapped view. On error the trace is printed and only the loading dialog
                        // is hidden, so the user stays on this screen.
                        logoutDisposable =
                            RetrofitHelper.postRequest(
                                StringDecoder.decode(
                                    "",
                                    ""
                                ),
                                BaseRequestData(),
                                object :
                                    TypeCapture<HttpResult<LogoutRespone>>() {
                                    override fun write(httpResult: HttpResult<LogoutRespone>) {
                                        AppContext.clearUserData()
                                        // First records the WeChat platform name, then stores the
                                        // lastLoginType that the server returned.
                                        PrefsStore.putString(StringDecoder.decode("", ""), SHARE_MEDIA.WEIXIN.name)
                                        hideLoadingDialog()
                                        PrefsStore.putString(
                                            StringDecoder.decode(
                                                "",
                                                ""
                                            ),
                                            httpResult.data.lastLoginType
                                        )
                                        v.postDelayed({ finish() }, 500)
                                    }
                                }) { throwable: Throwable ->
                                throwable.printStackTrace()
                                hideLoadingDialog()
                            }
                    },
                    StringDecoder.decode(
                        "",
                        ""
                    ), null
                )
                VideoEffectTracker.track(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }
            // When ServiceLoader finds no PrivacyService the tap has no effect; the privacy row
            // below follows the same rule.
            R.id.ll_user_protocol -> {
                val service =
                    ServiceLoader.load(PrivacyService::class.java)
                if (service != null) {
                    service.showUserAgreement(this)
                }
            }
            // The payment agreement URL is built for the current app language and passed to
            // CommonWebActivity as an intent extra; the auto-renewal row does the same with its
            // own URL.
            R.id.ll_payment_agreement -> {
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
            R.id.ll_auto_renewal_agreement -> {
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
            R.id.ll_privacy -> {
                val privacyService = ServiceLoader.load(PrivacyService::class.java)
                if (privacyService != null) {
                    privacyService.showPrivacyPolicy(this)
                }
            }

            // VIP or test accounts flip the local flag and store it. Other users get the switch
            // forced off and are sent to VipActivity with request code 1009, handled in
            // onActivityResult.
            R.id.sb_export_720p -> {
                if (VipManager.isVip() || AppConfig.isTestAccount()) {
                    export720pEnabled = !export720pEnabled
                    PrefsStore.putBoolean(
                        StringDecoder.decode(
                            "",
                            ""
                        ), export720pEnabled
                    )
                } else {
                    (getCachedView(R.id.sb_export_720p) as SwitchButton).setChecked(false)
                    VipActivity.start(this, null, 1009, initCheck = StringDecoder.decode("", ""))
                }
                // The event name joins three decoded parts, and the middle part depends on the
                // stored flag (read with default false) after any change above.
                VideoEffectTracker.track(
                    StringDecoder.decode("", "") + (if (PrefsStore.getBoolean(
                            StringDecoder.decode(
                                "",
                                ""
                            ), false
                        )
                    ) StringDecoder.decode("", "") else StringDecoder.decode(
                        "",
                        ""
                    )) + StringDecoder.decode("", "")
                )
            }

            // Taps count only while the help text is hidden; once shown, further title taps change
            // nothing. The text lists channel, language, debug flag and device info, one per line.
            R.id.tv_toolbar_title -> if ((getCachedView(R.id.tv_helpful_msg) as TextView?)!!.visibility != View.VISIBLE) {
                // the debug info appears after several taps on the title
                if (--debugTapCount <= 0) {
                    (getCachedView(R.id.tv_helpful_msg) as TextView?)!!.visibility = View.VISIBLE
                    (getCachedView(R.id.tv_helpful_msg) as TextView?)!!
                        .setText(
                            (StringDecoder.decode(
                                "",
                                ""
                            ) + AppConfig.getChannelName(this) + "\n"
                                    + StringDecoder.decode(
                                "",
                                ""
                            ) + AppConfig.getLanguage() + "\n"
                                    + StringDecoder.decode(
                                "",
                                ""
                            ) + AppConfig.isDebug() + "\n"
                                    + StringDecoder.decode(
                                "",
                                ""
                            ) + DeviceInfo2.getDeviceInfo(this) + "\n"
                                    + StringDecoder.decode(
                                "",
                                ""
                            ))
                        )
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Holds the platform that was requested and a strong reference to the activity, which the
     * callbacks below use.
     */
    private class ShareAuthListener(
        platform: SHARE_MEDIA,
        activity: SettingActivity
    ) :
        UMAuthListener {
        private val loginMedia: SHARE_MEDIA = platform
        private val activity: SettingActivity = activity

        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onComplete(
            platform: SHARE_MEDIA,
            action: Int,
            data: Map<String, String>
        ) {
            // Reads the profile fields from the platform's result map; a missing key gives null,
            // and that null is passed on to the presenter.
            val nickName: String? =
                data.get(StringDecoder.decode("", ""))
            val userIcon: String? =
                data.get(StringDecoder.decode("", ""))
            val platformUserId: String? =
                data.get(StringDecoder.decode("", ""))
            val gender: String? = data.get(StringDecoder.decode("", ""))
            val extraData: String? = data.get(StringDecoder.decode("", ""))
            // The gender value is compared with two decoded strings; any other value, including
            // null, falls to the default code.
            val genderCode = if (gender == StringDecoder.decode("", "")) {
                StringDecoder.decode("", "")
            } else if (gender == StringDecoder.decode("", "")) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            // QQ logins are sent with type 4 and every other platform, such as the WeChat bind
            // here, with type 3; the remaining arguments are the same.
            if (loginMedia == SHARE_MEDIA.QQ) {
                activity.personEdPresenter.thirdPartyLogin(
                    4,
                    nickName,
                    platformUserId,
                    userIcon,
                    genderCode,
                    extraData
                )
            } else {
                activity.personEdPresenter.thirdPartyLogin(
                    3,
                    nickName,
                    platformUserId,
                    userIcon,
                    genderCode,
                    extraData
                )
            }
        }

        /**
         * Only failures give feedback; start and cancel are ignored.
         */
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            activity.showToast(activity.getString(R.string.toast_authorization_fail))
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {}
    }

    /**
     * A granted permission reloads the app config through AppContext; a denial calls zFa() on the
     * dialog if one has been built.
     */
    override fun onStoragePermission(granted: Boolean) {
        if (granted) {
            AppContext.reloadConfig()
        } else {
            if (versionDialog != null) {
                versionDialog!!.zFa()
            }
        }
    }

    /**
     * Shows the URL as a toast, and only when it is valid text.
     */
    override fun onDownloadClick(url: String) {
        if (isValidText(url)) {
            showToast(url)
        }
    }

    /**
     * Stops with a toast while UpdateApkService is already running, so a second download is not
     * started.
     */
    override fun checkAndInstallUpdate() {
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils2.show(
                StringDecoder.decode(
                    "",
                    ""
                ), this
            )
            return
        }
        // downloadUrl is set only on a version tap, which needs a non-null versionResponse, and
        // the check short-circuits, so the non-null assertions are reached only after a version
        // tap.
        if (StringUtils2.isNotEmpty(downloadUrl) && StringUtils2.isNotEmpty(
                versionResponse!!.config!!.versionName
            )
        ) {
            // A forced update (forceUpdate == 1) leaves the dialog open after install or download
            // starts; otherwise zFa() is called on it.
            val force = versionResponse!!.config!!.forceUpdate == 1
            val apkMd5 = versionResponse!!.config!!.apkMd5
            val apkPath: String = FileUtils.getApkPath(versionResponse!!.config!!.versionName!!)
            val apkFile = File(apkPath)
            // An APK already on disk is reused only when the expected MD5 is non-empty, the file
            // exists and its digest, with newlines removed, equals the expected value; then it is
            // installed and the method returns.
            if (!TextUtils.isEmpty(apkMd5) && apkFile.exists()) {
                val md5 = FileDigest.md5(apkFile)!!
                val muter5Str: String = md5.replace("\n", "")
                if (apkMd5 == muter5Str) {
                    FileUtils.installApk(this, apkPath)
                    if (!force && versionDialog != null) {
                        versionDialog!!.zFa()
                    }
                    return
                }
            }
            // Otherwise a toast is shown and the service is started with the URL, the expected MD5
            // and the target APK path.
            ToastUtils2.show(
                StringDecoder.decode(
                    "",
                    ""
                ), this
            )
            val intent = Intent(this, UpdateApkService::class.java)
            intent.putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), downloadUrl
            )
            intent.putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), apkMd5
            )
            intent.putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), FileUtils.getApkPath(versionResponse!!.config!!.versionName!!)
            )
            startService(intent)
            if (!force) {
                if (versionDialog == null) return
                versionDialog!!.zFa()
            }
            return
        } else {
            // With no URL or no version name the only step is calling zFa() on an existing dialog.
            if (versionDialog != null) {
                versionDialog!!.zFa()
            }
        }
    }

    /**
     * Disposes the logout request before super.onDestroy so its success handler does not run on a
     * destroyed activity.
     */
    override fun onDestroy() {
        if (logoutDisposable != null && !logoutDisposable!!.isDisposed) {
            logoutDisposable!!.dispose()
        }
        super.onDestroy()
    }
}
