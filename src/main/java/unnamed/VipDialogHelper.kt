package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.vip.VipViewCommon
import com.brimelor.base.vip.dialog.GrantVipDialog
import com.brimelor.base.vip.dialog.VipStateDialog
import java.io.File

/**
 * Opens the VIP dialog (the VIP state for VIP users, the offer to the others), keeps whether one is showing
 * and for which scene, and counts how often one was shown.
 */
object VipDialogHelper {
    private const val KEY_SHOW_COUNT = "vip_dialog_shows_"
    private const val VIDEO_FILE = "vip_bg.mp4"

    private var showing = false
    private var params: VipViewCommon.Params? = null

    fun showVipDialog(
        activity: Activity,
        params: VipViewCommon.Params = VipViewCommon.Params(),
        callback: Disposable = object : Disposable {}
    ) {
        if (showing) return
        this.params = params
        if (UserManager.isVip()) VipStateDialog.show(activity, params) else GrantVipDialog.show(activity, params, callback)
    }

    fun show(activity: Activity, params: VipViewCommon.Params, callback: Disposable) =
        showVipDialog(activity, params, callback)

    fun showGrant(activity: Activity, params: VipViewCommon.Params, callback: Disposable) =
        showVipDialog(activity, params, callback)

    fun showGrantVipDialog(activity: Activity, params: VipViewCommon.Params, callback: Disposable) =
        showVipDialog(activity, params, callback)

    fun onVipDialogShow() {
        showing = true
    }

    fun onVipDialogDismiss() {
        showing = false
    }

    /** Counts the shows of the VIP dialog per scene. */
    fun recordVipDialogShow() {
        val key = KEY_SHOW_COUNT + (params?.getGrantScene() ?: VipViewCommon.GrantScene.UNKNOWN)
        SPUtils.getInstance().put(key, SPUtils.getInstance().getInt(key, 0) + 1)
    }

    fun clearScene() {
        params = null
    }

    fun resetHelper() {
        showing = false
    }

    fun release() {
        clearScene()
        resetHelper()
    }

    /** The VIP background video kept on the device, if one is there. */
    fun getVipVideoFile(context: Context): File? = File(context.filesDir, VIDEO_FILE).takeIf { it.isFile }
}
