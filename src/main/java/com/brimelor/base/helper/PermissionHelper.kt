/*
 * Gates two runtime-permission flows, one named rw and one named camera, behind a denial count
 * that is saved per flow. Each public request method returns early through onGranted when the
 * permissions are already held. Once the saved count reaches deniedThreshold, the method skips the
 * system prompt and shows a dialog that can open the app's settings page. Below the threshold it
 * shows a pre-prompt for logged-in users, then a hint popup kept in hintDialogRef, then the system
 * request through PermissionUtils, tracking events along the way. A denial dismisses the hint,
 * raises the count in SPUtils, and then either reports onDenied or shows the settings dialog, so
 * the count is the state that carries across calls.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.EventTracker
import unnamed.PopupBuilder
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

/**
 * The hint-dialog reference is shared by both flows, so starting one flow while the other's hint
 * is showing replaces that hint.
 */
object PermissionHelper {

    /**
     * SPUtils key for the rw denial counter; it is read and written only through getRwRequestCount
     * and incrementRwRequestCount.
     */
    @JvmField
    val rwRequestCountKey: String = StringDecoder.decode("")
    /**
     * SPUtils key for the camera denial counter, used by getCameraRequestCount and
     * incrementCameraRequestCount.
     */
    @JvmField
    val cameraRequestCountKey: String = StringDecoder.decode("")

    /**
     * Computed once, when the object is first used. On vivo ROMs one saved denial is enough to
     * send later requests straight to the settings dialog; elsewhere two are needed.
     */
    private val deniedThreshold: Int = if (RomUtils.isVivo()) 1 else 2

    /**
     * Held weakly so this singleton does not keep the popup and its Context alive. The reference
     * can therefore be null or cleared when it is next read, which the safe calls below allow for.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    // ---------------------------------------------------------------------
    // Public types
    // ---------------------------------------------------------------------

    object RequestCodes {
        /**
         * Passed to startActivityForResult when the rw settings dialog is confirmed, so the host
         * Activity can match the returning result. It is a var, so it can be changed at runtime.
         */
        var rwRequestCode: Int = 65537
        /**
         * Same role for the camera flow; it differs from rwRequestCode so the two settings returns
         * can be told apart.
         */
        var cameraRequestCode: Int = 65538
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag,
    )

    /**
     * Result sink for both flows. Confirming the settings dialog calls neither method; the cancel
     * path and the system prompt each end in one call.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    // ---------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------

    /**
     * Read/write permission request flow:
     * 1) Already granted → onGranted
     * 2) Count >= deniedThreshold → Show the fallback dialog
     * 3) Otherwise → Show a pre-prompt (logged-in users only) → Show the hint dialog → Request system permission
     *    - Granted → Dismiss hint, onGranted
     *    - Denied → Dismiss hint, increment count
     *        * When count is neither 0 nor 1, Show the fallback dialog; otherwise onDenied directly
     */
    fun requestPermission4RW(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        // Fast path: both permissions are already granted, so no dialog is shown, nothing is
        // tracked and the counter stays unchanged.
        if (PermissionUtils.isGranted(StringDecoder.decode(""), StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        // For example, off vivo a saved count of 2 meets the threshold, so the user gets the
        // settings dialog instead of another system prompt.
        if (getRwRequestCount() >= deniedThreshold) {
            showRequestDialog(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.rwRequestCode,
                callback
            )
        } else {
            // The block runs when the pre-prompt step calls back; for users who are not logged in
            // it runs at once. The Boolean it receives is not read here.
            doBefore2RequestPermission(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ) {
                // The hint popup goes up before the system request so it is visible during the
                // prompt; both result branches below dismiss it.
                showHintDialog(mActivity, StringDecoder.decode(""))
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        sceneName = SceneHelper.sceneName(params.scene),
                        sceneType = SceneHelper.sceneType(params.scene),
                    )
                )
                // The callback is attached before request(), and its two branches are the only way
                // this flow reports back after the system prompt.
                PermissionUtils.permission(StringDecoder.decode(""), StringDecoder.decode(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildParams(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    sceneName = SceneHelper.sceneName(params.scene),
                                    sceneType = SceneHelper.sceneType(params.scene),
                                )
                            )
                            // The hint is dismissed before the caller is notified, so it is gone
                            // by the time the caller reacts.
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            // The counter is raised before it is read again, so the count below
                            // already includes this denial.
                            dismissHintDialog()
                            incrementRwRequestCount()
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildParams(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    sceneName = SceneHelper.sceneName(params.scene),
                                    sceneType = SceneHelper.sceneType(params.scene),
                                )
                            )
                            // Trace off vivo: the first denial saves 1, so onDenied runs. A second
                            // denial saves 2 and opens the settings dialog, and every later
                            // request then takes the threshold branch above.
                            val count = getRwRequestCount()
                            if (count == 0 || count == 1) {
                                callback.onDenied()
                            } else {
                                showRequestDialog(
                                    mActivity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.rwRequestCode,
                                    callback
                                )
                            }
                        }
                    })
                    .request()
            }
        }
    }

    /**
     * Same flow as requestPermission4RW, but with one permission string, the camera counter and
     * cameraRequestCode. The two bodies otherwise differ only in their decoded strings.
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback,
    ) {
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        // Off vivo a saved camera count of 2 goes straight to the settings dialog; on vivo a count
        // of 1 already does.
        if (getCameraRequestCount() >= deniedThreshold) {
            showRequestDialog(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode,
                callback
            )
        } else {
            doBefore2RequestPermission(
                mActivity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ) {
                showHintDialog(mActivity, StringDecoder.decode(""))
                EventTracker.track(
                    StringDecoder.decode(""),
                    EventTracker.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        sceneName = SceneHelper.sceneName(params.scene),
                        sceneType = SceneHelper.sceneType(params.scene),
                    )
                )
                PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildParams(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    sceneName = SceneHelper.sceneName(params.scene),
                                    sceneType = SceneHelper.sceneType(params.scene),
                                )
                            )
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        // Mirrors the rw denial branch: dismiss the hint, raise the count, track,
                        // then read the camera count again to choose between onDenied and the
                        // settings dialog.
                        override fun onDenied() {
                            dismissHintDialog()
                            incrementCameraRequestCount()
                            EventTracker.track(
                                StringDecoder.decode(""),
                                EventTracker.buildParams(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    sceneName = SceneHelper.sceneName(params.scene),
                                    sceneType = SceneHelper.sceneType(params.scene),
                                )
                            )
                            val count = getCameraRequestCount()
                            if (count == 0 || count == 1) {
                                callback.onDenied()
                            } else {
                                showRequestDialog(
                                    mActivity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode,
                                    callback
                                )
                            }
                        }
                    })
                    .request()
            }
        }
    }

    /**
     * Builds an Intent aimed at this package's settings screen and starts it for a result with the
     * given code. Any exception is printed and swallowed, so in that case no PermissionCallback
     * method is called.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(StringDecoder.decode("")).apply {
                data = Uri.fromParts(StringDecoder.decode(""), activity.packageName, null)
            }
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns 0 when the key has never been written, so a fresh install starts below either
     * threshold.
     */
    fun getRwRequestCount(): Int {
        return SPUtils.getInstance().getInt(rwRequestCountKey, 0)
    }

    /**
     * Reads then writes through SPUtils; nothing in the shown code lowers or resets this value.
     */
    fun incrementRwRequestCount() {
        val count = getRwRequestCount()
        SPUtils.getInstance().put(rwRequestCountKey, count + 1)
    }

    fun getCameraRequestCount(): Int {
        return SPUtils.getInstance().getInt(cameraRequestCountKey, 0)
    }

    fun incrementCameraRequestCount() {
        val count = getCameraRequestCount()
        SPUtils.getInstance().put(cameraRequestCountKey, count + 1)
    }

    // ---------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------

    private fun doBefore2RequestPermission(
        activity: Activity,
        desc: String,
        toSettingsDesc: String,
        callback: (Boolean) -> Unit,
    ) {
        // Logged-out users skip the pre-prompt, and the flow proceeds as if it had been accepted.
        if (!UserManager.isLogin()) {
            callback(true)
            return
        }
        // For logged-in users the dialog's own result is passed on to callback;
        // Before2RequestPermissionDialog decides when that happens.
        PopupBuilder.Builder(activity)
            .asCustom(
                Before2RequestPermissionDialog(
                    activity,
                    desc,
                    toSettingsDesc
                ) { callback(it) }
            )
            .show()
    }

    private fun showHintDialog(context: Context, desc: String) {
        // Dismisses any hint still showing from either flow, so only one hint popup is up at a
        // time.
        hintDialogRef?.get()?.dismiss()
        // The dialog is stored before it is shown so that dismissHintDialog can reach it from the
        // permission callbacks.
        hintDialogRef = WeakReference(PermissionHintDialog(context, desc))
        PopupBuilder.Builder(context)
            .setPopupGravity(0)
            .setPopupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * Used by both the threshold branch and the post-denial branch of each flow; the request code
     * decides which settings result the Activity will receive.
     */
    private fun showRequestDialog(
        activity: Activity,
        desc: String,
        content: String,
        requestCode: Int,
        callback: PermissionCallback,
    ) {
        RequestPermissionDialog.show(
            activity,
            desc,
            content,
            object : RequestPermissionDialog.PermissionCallback {
                // Confirming opens settings and reports nothing to callback, so the outcome
                // returns only through the Activity result.
                override fun onConfirm() {
                    openAppSettings(activity, requestCode)
                }

                // Cancelling counts as a denial for the caller, but the saved counter is not
                // changed here.
                override fun onCancel() {
                    callback.onDenied()
                }
            }
        )
    }
}
