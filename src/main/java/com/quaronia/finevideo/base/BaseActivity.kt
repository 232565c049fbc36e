package com.quaronia.finevideo.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.WorkPopupRequest
import com.quaronia.finevideo.http.bean.PagePopupRequest
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.PermissionHelper2
import unnamed.PrefsStore
import unnamed.SensorTracker
import unnamed.TypeCapture
import unnamed.VideoItemConverter

/**
 * Base of the layout-id screens: onCreate sets the layout of [getLayoutId] (or [getLayoutResId]), the title,
 * the status bar, then the init hooks; onResume reports the page to analytics. It also holds the small helpers
 * the screens share: toasts, a loading dialog, confirm dialogs, starting screens, empty checks.
 */
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null
    private val viewCache = mutableMapOf<Int, View>()
    private var lastBusyKey: Any? = null
    private var lastBusyAt = 0L

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = getLayoutId().takeIf { it != 0 } ?: getLayoutResId()
        if (layout != 0) setContentView(layout)
        (getPageTitle() ?: getTitleText() ?: getToolbarTitle())?.let { title = it }
        initStatusBar()
        initImmersionBar()
        initView(savedInstanceState)
        initViews(savedInstanceState)
        initData(savedInstanceState)
        onPageCreate(savedInstanceState)
        setupPlayer(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        (getSensorEventId() ?: getEventId())?.let {
            SensorTracker.trackNameAndLabel(it, getSensorTitle() ?: getSensorPageTitle())
        }
    }

    override fun onDestroy() {
        hideLoading()
        onRelease()
        clearViewCache()
        super.onDestroy()
    }

    /** Init hooks, called in this order from onCreate. */
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun onPageCreate(savedInstanceState: Bundle?) {}
    open fun setupPlayer(savedInstanceState: Bundle?) {}

    /** Called on destroy to free what the page holds. */
    open fun onRelease() {}

    /** Status bar in the colour of [getStatusBarColor], dark text. */
    open fun initStatusBar() {
        ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarDarkFont(true).init()
    }

    open fun initImmersionBar() {}

    open fun getStatusBarColor(): Int = R.color.white

    /** Title of the page (the first that is not null). */
    open fun getPageTitle(): String? = null
    open fun getTitleText(): String? = null
    open fun getToolbarTitle(): String? = null

    /** Sets the page's title. */
    fun initTitle(title: String?) {
        setTitle(title)
    }

    /** Analytics names of the page. */
    open fun getSensorEventId(): String? = null
    open fun getEventId(): String? = null
    open fun getSensorTitle(): String? = null
    open fun getSensorPageTitle(): String? = null
    open fun getSensorScreenName(): String? = null
    open fun getScreenName(): String? = null
    open fun getSensorPageName(): String? = null
    open fun getSensorExtra(): String? = null
    open fun getSensorReferrer(): String? = null

    /** Back navigation: goBack and onBackClick close the page through finishActivity. */
    open fun goBack() = onBackClick()
    open fun onBackClick() = finishActivity()
    open fun finishActivity() {
        onPageClose()
        finish()
    }
    open fun onPageClose() {}
    open fun onRetry() {}
    open fun onEmptyCallback() {}

    override fun onBackPressed() = goBack()

    open fun getCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    open fun clearViewCache() {
        viewCache.clear()
    }

    fun getContext(): Context = this
    fun obtainContext(): Context = this
    fun getActivityContext(): Activity = this
    fun getCurrentContext(): Context = this

    fun showToast(text: String?) {
        if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
    fun showToast(@StringRes res: Int) = showToast(getString(res))
    fun showToastRes(@StringRes res: Int) = showToast(getString(res))
    fun showToastMessage(text: String?) = showToast(text)
    fun toastMessage(text: String?) = showToast(text)
    fun showMessage(text: String?) = showToast(text)

    fun printLog(msg: String?) {
        Log.d(javaClass.simpleName, msg.toString())
    }
    fun logDebug(msg: String?) = printLog(msg)

    /** A modal spinner over the page. */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
            }
        }
        if (!isFinishing) loadingDialog?.show()
    }
    fun hideLoading() {
        loadingDialog?.dismiss()
    }
    fun showLoadingDialog() = showLoading()
    fun hideLoadingDialog() = hideLoading()

    /** Text checks: true when the text has characters. */
    fun isValidUrl(text: String?) = !TextUtils.isEmpty(text)
    fun isStringNotEmpty(text: String?) = !TextUtils.isEmpty(text)
    fun hasText(text: String?) = !TextUtils.isEmpty(text)
    fun notEmpty(text: String?) = !TextUtils.isEmpty(text)
    fun isValidText(text: String?) = !TextUtils.isEmpty(text)
    fun isNotEmptyString(text: String?) = !TextUtils.isEmpty(text)
    fun checkValid(text: String?) = !TextUtils.isEmpty(text)

    /** Text checks: true when the text is null or empty. */
    fun isEmptyString(text: String?) = TextUtils.isEmpty(text)
    fun isStringEmpty(text: String?) = TextUtils.isEmpty(text)
    fun isEmptyText(text: String?) = TextUtils.isEmpty(text)
    fun isBlankUrl(text: String?) = TextUtils.isEmpty(text)

    /** List checks. */
    fun hasItems(list: Collection<*>?) = !list.isNullOrEmpty()
    fun isNotEmptyList(list: Collection<*>?) = !list.isNullOrEmpty()
    fun isNotEmpty(list: Collection<*>?) = !list.isNullOrEmpty()
    fun hasData(list: Collection<*>?) = !list.isNullOrEmpty()
    fun isEmptyList(list: Collection<*>?) = list.isNullOrEmpty()
    fun isListEmpty(list: Collection<*>?) = list.isNullOrEmpty()

    /** True when the same key was asked within the last half second (a repeated tap). */
    fun isBusy(key: Any?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val busy = key == lastBusyKey && now - lastBusyAt < 500
        lastBusyKey = key
        lastBusyAt = now
        return busy
    }

    /** Starting other screens. */
    fun startPage(intent: Intent) = startActivity(intent)
    fun launchActivity(intent: Intent) = startActivity(intent)
    fun startIntent(intent: Intent) = startActivity(intent)
    fun navigate(intent: Intent, finishSelf: Boolean) {
        startActivity(intent)
        if (finishSelf) finish()
    }
    fun launchForResult(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)
    fun startActivityForResultCompat(intent: Intent, requestCode: Int) = startActivityForResult(intent, requestCode)

    /** Puts the fragment into the container. */
    fun loadFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    /** Dialogs: a message with a positive and an optional negative button. */
    fun showAlertDialog(
        title: String?, message: String?, positiveText: String?, positive: DialogInterface.OnClickListener?,
        negativeText: String? = null, negative: DialogInterface.OnClickListener? = null
    ) {
        if (isFinishing) return
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(positiveText, positive)
            .apply { if (negativeText != null || negative != null) setNegativeButton(negativeText ?: getString(android.R.string.cancel), negative) }
            .show()
    }

    fun showConfirmDialog(
        message: String?, positiveText: String?, positive: DialogInterface.OnClickListener?,
        negative: DialogInterface.OnClickListener?
    ) = showAlertDialog(null, message, positiveText, positive, getString(android.R.string.cancel), negative)

    fun showConfirmDialog(
        message: String?, positiveText: String?, positive: DialogInterface.OnClickListener?,
        negativeText: String?, negative: DialogInterface.OnClickListener?
    ) = showAlertDialog(null, message, positiveText, positive, negativeText, negative)

    fun showMakeConfirmDialog(
        message: String?, positiveText: String?, positive: DialogInterface.OnClickListener?,
        negativeText: String?, negative: DialogInterface.OnClickListener?
    ) = showAlertDialog(null, message, positiveText, positive, negativeText, negative)

    fun showDialog(message: String?, positiveText: String?, positive: DialogInterface.OnClickListener?) =
        showAlertDialog(null, message, positiveText, positive, getString(android.R.string.cancel), null)

    fun showMessageDialog(message: String?, positiveText: String?, positive: DialogInterface.OnClickListener?) =
        showAlertDialog(null, message, positiveText, positive)

    /** A list of choices from an array resource. */
    fun showSingleChoiceDialog(@ArrayRes items: Int, listener: DialogInterface.OnClickListener) {
        if (isFinishing) return
        AlertDialog.Builder(this).setSingleChoiceItems(items, -1) { dialog, which ->
            listener.onClick(dialog, which)
            dialog.dismiss()
        }.show()
    }

    /** A list of options; [onSelect] gets the index of the chosen one, [onCancel] runs on cancel. */
    fun showOptionsDialog(
        items: List<String>, title: String?, onSelect: (Int) -> Unit, onCancel: () -> Unit,
        showCancel: Boolean = false
    ) {
        if (isFinishing) return
        AlertDialog.Builder(this).setTitle(title)
            .setItems(items.toTypedArray()) { _, which -> onSelect(which) }
            .apply { if (showCancel) setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() } }
            .setOnCancelListener { onCancel() }
            .show()
    }

    /** Sets the page's title ([title], or [fallback] when it has none). */
    fun initTitleBar(title: String?, fallback: String?) = setTitle(if (title.isNullOrEmpty()) fallback else title)
    fun updateToolbar(title: String?, fallback: String?) = initTitleBar(title, fallback)
    fun updateTitle(title: String?) = initTitle(title)

    /** Opens [url] in the in-app web page. */
    fun openWebPage(url: String?, title: String?) = CommonWebActivity.launch(this, title.orEmpty(), url)

    /** A tap on one of the app's own ads: its page opens when it has one. */
    fun handleAdClick(ad: AdInfo?) {
        val url = ad?.redirectUrl
        if (!url.isNullOrEmpty()) openWebPage(url, ad.adName)
    }

    /** Where a recommended video leads: its page, when it has one. */
    fun jumpTo(info: VideoItemConverter.JumpInfo) {
        if (!info.url.isNullOrEmpty()) openWebPage(info.url, null)
    }

    /** Runtime permissions: [onGranted] once all are granted, else [onDenied]. */
    fun requestPermission(
        permissions: List<String>, rationale: String, onGranted: () -> Unit, onDenied: () -> Unit, showRationale: Boolean
    ) = PermissionHelper2.requestPermissions(this, permissions, rationale, onGranted, onDenied, showRationale)

    /** Starts [intent] for a result (answered under [REQUEST_PAGE]). */
    fun startForResult(intent: Intent) = startActivityForResult(intent, REQUEST_PAGE)

    /** Opens the VIP page from [from] (for template [id]); its answer comes under [requestCode]. */
    fun launchForResult(activity: Activity, from: Int, id: String?, requestCode: Int) =
        VipActivity.start(activity, from.toString(), requestCode, id, initCheck = "")

    /** Called before the page finishes with its result: the spinner goes. */
    fun prepareFinish() = hideLoading()

    /** Remembers the platform the user signs in with. */
    fun saveLoginPlatform(platform: SHARE_MEDIA) = PrefsStore.putString(KEY_LOGIN_PLATFORM, platform.name)

    /** Reports that [page] was shown (and whether a popup of it is due is for the server to say). */
    fun onPageShown(page: String?) = SensorTracker.trackNameAndLabel(page)
    fun checkPageDialog(page: String?) = onPageShown(page)

    /** The calls every page may make: the work popup of a made video. */
    fun getCommonPresenter() = commonPresenter

    private val commonPresenter = CommonPresenter()

    class CommonPresenter {
        /** Asks the server for the popup of the user's work [userWorkId] of kind [popupType]. */
        fun requestWorkPopup(userWorkId: String?, popupType: String?) {
            RetrofitHelper.request(unnamed.StringDecoder.decode("", ""), WorkPopupRequest(userWorkId, popupType),
                object : TypeCapture<Any>() {})
        }

        /** Asks the server which popup the page [page] should offer. */
        fun requestPagePopup(page: String?) {
            RetrofitHelper.request(unnamed.StringDecoder.decode("", ""), PagePopupRequest(page),
                object : TypeCapture<Any>() {})
        }
    }

    private companion object {
        const val REQUEST_PAGE = 1016
        const val KEY_LOGIN_PLATFORM = "base_login_platform"
    }
}
