/*
 * Runs two runtime-permission flows, read-write and camera, and stores how often the user has
 * denied each through SPUtils. Below denyLimit, a logged-in user first sees a pre-request dialog.
 * Then a hint dialog stays up while PermissionUtils shows the system prompt. At or above the
 * limit, the system prompt is skipped and RequestPermissionDialog is shown, and openAppSettings
 * can open the app's settings page for a result under one of the RequestCodes. The hint dialog is
 * tracked through one weak reference shared by showHintDialog and dismissHintDialog, and the deny
 * counts are only ever incremented in this object.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.UserManager

object NaturePermissionHelper {
    /**
     * A weak reference lets the dialog and its Context be collected, even though this object lives
     * for the whole process.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * SPUtils key for the read-write denial count.
     */
    @JvmField
    val rwDenyCountKey = StringDecoder.decode("")

    /**
     * SPUtils key for the camera denial count.
     */
    @JvmField
    val cameraDenyCountKey = StringDecoder.decode("")

    // 拒绝次数达到该值后不再弹系统授权框，改为弹出开启授权弹窗（vivo 为 1，其他为 2）
    private val denyLimit = if (RomUtils.isVivo()) 1 else 2


    /**
     * Both codes are mutable. cameraRequestCode is computed once at initialisation, so a later
     * change to rwRequestCode does not move it.
     */
    object RequestCodes {
        var rwRequestCode = 65537
        var cameraRequestCode = rwRequestCode + 1
    }

    /**
     * 申请之前的弹窗 弹完之后才给申请权限
     * @param title String
     * @param info String
     * @param callback Function1<Boolean, Unit>
     */
    private fun doBefore2RequestPermission(
        activity: Activity,
        title: String,
        info: String,
        callback: (Boolean) -> Unit
    ) {
        // Only logged-in users see the pre-request dialog. Otherwise the callback gets true at
        // once and the flow moves straight on.
        if (UserManager.isLoggedIn()) {
            PopupBuilder.Builder(activity)
                .asCustom(
                    Before2RequestPermissionDialog(activity, title, info) {
                        callback.invoke(it)
                    }
                )
                .show()
        } else {
            //如果没有登陆
            callback.invoke(true)
        }
    }

    /**
     * Does nothing when no hint dialog was shown or it has already been collected.
     */
    internal fun dismissHintDialog() {
        hintDialogRef?.get()?.run {
            dismiss()
        }
    }

    private fun showHintDialog(context: Context, info: String) {
        // Dismisses any earlier hint before replacing the reference, so this helper keeps at most
        // one hint on screen.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, info))
        PopupBuilder.Builder(context)
            .setMaxWidth(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Outcome callback for both flows. onGranted fires immediately, without any dialog, when the
     * permission is already held.
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * 是否需要进行申请 存储的权限 的流程
     * @param activity Activity
     * @param callback PermissionCallback
     */
    fun requestReadWritePermission(
        activity: Activity, callback: PermissionCallback,
        beforeRequestTitle: String, beforeRequestInfo: String,
        requestTitle: String, requestInfo: String,
    ) {
        //判断是否已经授权
        if (PermissionUtils.isGranted(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        ) {
            // An existing grant returns before any dialog appears and leaves the deny count
            // untouched.
            callback.onGranted()
            return
        }
        //判断是否拒绝多次
        val denyCount = getRwDenyCount()
        // For example, off vivo the limit is 2, so a stored count of 2 skips the system prompt and
        // shows the settings dialog.
        if (denyCount >= denyLimit
        ) {
            //拒绝次数达到上限 弹出 开启授权弹窗
            showRequestDialog(
                activity, requestTitle, requestInfo, RequestCodes.rwRequestCode, callback
            )
        } else {
            //拒绝次数未达到上限
            doBefore2RequestPermission(activity, beforeRequestTitle, beforeRequestInfo) {
                // The lambda ignores the dialog's boolean and always shows the hint, then requests
                // both permissions.
                showHintDialog(activity, beforeRequestInfo)
                PermissionUtils.permission(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                    .callback(
                        RwPermissionCallback(
                            callback, activity, beforeRequestTitle, beforeRequestInfo
                        )
                    )
                    .request()
            }

        }
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getCameraDenyCount(): Int {
        return SPUtils.getInstance().getInt(cameraDenyCountKey, 0)
    }

    /**
     * 是否需要进行申请 相机权限的流程
     * @param activity Activity
     * @param callback PermissionCallback
     */
    fun requestCameraPermission(
        activity: Activity,
        callback: PermissionCallback,
    ) {
        //判断是否已经授权
        if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
            callback.onGranted()
            return
        }

        //判断拒绝次数是否达到上限，如果达到，那么就不再弹出授权框了。
        val denyCount = getCameraDenyCount()
        // For example, on vivo a single earlier denial (count 1 ≥ 1) already leads here.
        if (denyCount >= denyLimit
        ) {
            //拒绝次数达到上限 弹出 开启授权弹窗
            showRequestDialog(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                RequestCodes.cameraRequestCode, callback
            )
        } else {
            //拒绝次数未达到上限
            doBefore2RequestPermission(
                activity,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            ) {
                showHintDialog(activity, StringDecoder.decode(""))
                // The hint is dismissed in both result branches below.
                PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            dismissHintDialog()
                            callback.onGranted()
                        }

                        override fun onDenied() {
                            dismissHintDialog()
                            // The count is incremented before it is read, so the check below
                            // includes this denial.
                            incrementCameraDenyCount()
                            val denyCount = getCameraDenyCount()

                            // After the increment the count is at least 1 here. For example, a
                            // first denial (count 1) only reports onDenied, while a second (count
                            // 2) opens the settings dialog at once instead of waiting for the next
                            // request.
                            if (denyCount == 0 || denyCount == 1) {
                                //拒绝次数为 0 或 1 时直接回调拒绝
                                callback.onDenied()
                            } else {
                                showRequestDialog(
                                    activity,
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    RequestCodes.cameraRequestCode, callback
                                )
                            }
                        }
                    })
                    .request()
            }

        }


    }

    /**
     * Hands requestCode and the caller's callback to RequestDialogCallback. This method itself
     * never calls callback.
     */
    internal fun showRequestDialog(
        activity: Activity,
        title: String,
        info: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        RequestPermissionDialog.launcher.show(
            activity, title, info, RequestDialogCallback(activity, requestCode, callback)
        )
    }

    /**
     * Starts an intent whose data is a Uri built from the decoded scheme and this app's package
     * name, under requestCode, so the activity can receive the result. Any exception, such as
     * ActivityNotFoundException, is printed and swallowed, and then no result arrives.
     */
    fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val action = StringDecoder.decode("")
            val intent = Intent(action)
            val scheme = StringDecoder.decode("")
            val uri: Uri =
                Uri.fromParts(scheme, activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Adds one to the stored count. Because the count lives in SPUtils storage, the limit still
     * applies after the app restarts.
     */
    fun incrementRwDenyCount() {
        val denyCount = getRwDenyCount() + 1
        SPUtils.getInstance().put(rwDenyCountKey, denyCount)
    }

    fun incrementCameraDenyCount() {
        val denyCount = getCameraDenyCount() + 1
        SPUtils.getInstance().put(cameraDenyCountKey, denyCount)
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getRwDenyCount(): Int {
        return SPUtils.getInstance().getInt(rwDenyCountKey, 0)
    }
}
