package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow

/**
 * Offers a new version of the app: its name and what changed, "update" and "later". A forced update can't be
 * put off: "later" then tells the page to close the app. The page hears the choice through [Callback] or
 * [Listener] (the two forms the pages implement).
 */
class NewVersionDialog private constructor(
    context: Context,
    private val config: CheckVersionResponse.Config?,
    private val source: String,
    private val callback: Callback?,
    private val listener: Listener?
) : BasePopupWindow(context) {

    /** What the main and settings pages hear. */
    interface Callback {
        fun checkVersion() {}
        fun requestData() {}
        fun onUpdateClick() {}
        fun startUpdate() {}
        fun onCancelClick(confirm: Boolean) {}
        fun onUpdateDialogResult(needFinish: Boolean) {}
        fun onEmptyHook() {}
    }

    /** What the old settings and VIP pages hear. */
    interface Listener {
        fun onUpdateClick() {}
        fun checkAndInstallUpdate() {}
        fun onDownloadClick(url: String) {}
        fun onStoragePermission(granted: Boolean) {}
        fun onCloseClick(isFun: Boolean) {}
    }

    constructor(context: Context, config: CheckVersionResponse.Config?, source: String, callback: Callback) :
        this(context, config, source, callback, null)

    constructor(context: Context, config: CheckVersionResponse.Config?, source: String, listener: Listener) :
        this(context, config, source, null, listener)

    private val forceUpdate get() = config?.forceUpdate == 1

    init {
        setContentView(createPopupById(R.layout.dialog_new_version))
        setOutSideDismiss(false)
        setBackPressEnable(!forceUpdate)
        findViewById<TextView>(R.id.tv_new_version_name).text = config?.versionName
        findViewById<TextView>(R.id.tv_new_version_content).text = config?.content
        findViewById<TextView>(R.id.tv_new_version_update).setOnClickListener {
            callback?.onUpdateClick()
            callback?.startUpdate()
            listener?.onUpdateClick()
            listener?.checkAndInstallUpdate()
        }
        findViewById<TextView>(R.id.tv_new_version_close).setOnClickListener {
            val force = forceUpdate
            callback?.onCancelClick(force)
            callback?.onUpdateDialogResult(force)
            listener?.onCloseClick(force)
            if (callback == null && listener == null) dismiss()
        }
    }
}
