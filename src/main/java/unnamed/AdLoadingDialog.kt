/*
 * Keeps at most one loading dialog, a spinner with optional text, over a given or the top
 * activity; show closes any open one before making the next, and dismiss or hide closes it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils

/**
 * The loading hint shown over the top page while an ad is requested.
 */
object AdLoadingDialog {
    private var dialog: Dialog? = null

    fun show(text: String = "", activity: Activity? = null) {
        dismiss()
        // With no activity given and no top activity, nothing is shown, though the previous dialog
        // is already closed.
        val host = activity ?: ActivityUtils.getTopActivity() ?: return
        if (host.isFinishing) return
        val content = LinearLayout(host).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(host))
            if (text.isNotEmpty()) addView(TextView(host).apply { this.text = text })
        }
        dialog = Dialog(host).apply {
            // Back and outside taps cannot close it; only dismiss or hide does.
            setCancelable(false)
            setContentView(content)
            show()
        }
    }

    fun dismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }

    fun hide() = dismiss()
}
