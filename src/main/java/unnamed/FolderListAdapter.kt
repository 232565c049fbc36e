/*
 * Builds each album row in code: a square, center-cropped cover 56dp on a side, then a text of
 * name and file count, with 8dp padding around the row. A recycled row is reused whenever it is a
 * LinearLayout, and its children are read by index. The cover must stay child 0 and the text child
 * 1.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.LocalFolder

/** The album list of the picture pickers' folder popup: each row shows the album's cover, name and count. */
class FolderListAdapter(private val context: Context, private val folders: List<LocalFolder>) : BaseAdapter() {

    /** The album shown now: the first (all pictures). */
    fun getCurrentFolder(): LocalFolder? = folders.firstOrNull()

    /**
     * Gives the same answer as getCurrentFolder, since no selection is tracked here. It is null
     * only for an empty list.
     */
    fun getSelectedFolder(): LocalFolder? = getCurrentFolder()

    override fun getCount() = folders.size

    override fun getItem(position: Int): LocalFolder = folders[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // 56dp turned into pixels, used as both the cover's width and its height.
        val size = intDpToPxInt(56, context)
        val row = convertView as? LinearLayout ?: LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = intDpToPxInt(8, context)
            setPadding(pad, pad, pad, pad)
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, LinearLayout.LayoutParams(size, size))
            // The text gets twice the row padding on its left, which spaces it from the cover.
            addView(TextView(context).apply { setPadding(pad * 2, 0, 0, 0) })
        }
        val folder = folders[position]
        // The cover is loaded again on every bind, so a recycled row is pointed at this album's
        // picture.
        ImageLoader2.loadRoundedDefault(context, folder.cover, row.getChildAt(0) as ImageView, 0, 0)
        (row.getChildAt(1) as TextView).text = "${folder.name.orEmpty()} (${folder.localFiles.size})"
        return row
    }
}
