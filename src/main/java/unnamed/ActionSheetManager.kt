package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem

/**
 * The "more" menus of the made-work and template screens: a small popup under the tapped view with one row
 * per action; tapping a row closes the menu and runs the action. One menu is open at a time.
 */
class ActionSheetManager private constructor() {

    /** What the image-edit menu reports. */
    interface ActionCallback {
        fun onEditConfirmed()
        fun onEditReset()
        fun onProgressChanged(progress: Int)
        fun onEditFinished()
        fun onEditSkipped()
        fun onEditRestored()
        fun onDialogDismissed()
    }

    private var popup: PopupWindow? = null

    /** Re-edit (unless only sharing), delete, and save (when the work can be saved). */
    fun show(
        activity: Activity, anchor: View, isOnlyShare: Boolean, showSavedWork: Boolean,
        onReEdit: View.OnClickListener, onDelete: View.OnClickListener, onSave: View.OnClickListener
    ) {
        val rows = mutableListOf<Pair<Int, (View) -> Unit>>()
        if (!isOnlyShare) rows.add(R.string.action_re_edit to { v: View -> onReEdit.onClick(v) })
        rows.add(R.string.action_delete to { v: View -> onDelete.onClick(v) })
        if (showSavedWork) rows.add(R.string.action_save to { v: View -> onSave.onClick(v) })
        open(activity, anchor, rows)
    }

    /** Edit, share to WeChat, save or share to QQ the template at [position]. */
    fun show(
        activity: Activity, anchor: View, items: List<DiyTemplateItem>, position: Int,
        callback: TemplateActionCallback
    ) {
        val item = items.getOrNull(position)
        open(
            activity, anchor, listOf(
                R.string.action_edit to { _: View -> callback.onEdit(item) },
                R.string.action_share_wechat to { _: View -> callback.onShareWeChat(item) },
                R.string.action_save to { _: View -> callback.onSave(item) },
                R.string.action_share_qq to { _: View -> callback.onShareQq(item) }
            )
        )
    }

    /** Take a photo or pick one from the album: the rows of layout_fv_photo_options, each handed over as clicked. */
    fun show(activity: Activity, anchor: View?, onChangePhoto: (View?) -> Unit) {
        if (anchor == null) return
        val rows = listOf(R.string.action_take_photo to onChangePhoto, R.string.action_select_album to onChangePhoto)
        open(activity, anchor, rows, R.layout.layout_fv_photo_options)
    }

    /** Edit, delete, and open the help page ([showEdit] shows the edit row). */
    fun showEditMenu(
        activity: Activity, anchor: View, showEdit: Boolean,
        onEdit: (View) -> Unit, onDelete: (View) -> Unit, onOpenSimple: (View) -> Unit
    ) {
        val rows = mutableListOf<Pair<Int, (View) -> Unit>>()
        if (showEdit) rows.add(R.string.action_edit to onEdit)
        rows.add(R.string.action_delete to onDelete)
        rows.add(R.string.action_help to onOpenSimple)
        open(activity, anchor, rows)
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    private fun open(activity: Activity, anchor: View, rows: List<Pair<Int, (View) -> Unit>>, layout: Int = 0) {
        dismiss()
        if (activity.isFinishing) return
        val list = (if (layout == 0) LinearLayout(activity) else View.inflate(activity, layout, null) as LinearLayout).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val pad = (12 * activity.resources.displayMetrics.density).toInt()
        rows.forEachIndexed { index, (label, action) ->
            (list.getChildAt(index) as? TextView ?: TextView(activity).also { list.addView(it) }).apply {
                setText(label)
                setPadding(pad * 2, pad, pad * 2, pad)
                setOnClickListener {
                    dismiss()
                    action(it)
                }
            }
        }
        popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            showAsDropDown(anchor, 0, 0, Gravity.END)
        }
    }

    companion object {
        private val manager = ActionSheetManager()

        @JvmStatic
        fun getInstance() = manager

        @JvmStatic
        fun instance() = manager
    }
}
