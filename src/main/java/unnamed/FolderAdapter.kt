/*
 * Feeds an AdapterView whose rows use the platform's single-line text layout. Each row's text is
 * rebuilt from the folder at its position on every bind, so the rows always match the list passed
 * in when the adapter was made.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.LocalFolder

/** The album folders of the material picker's drop-down list: name and photo count; the first is all photos. */
class FolderAdapter(private val context: Context, private val folders: List<LocalFolder>) : BaseAdapter() {

    /**
     * Null when the list is empty; otherwise the entry at position 0.
     */
    fun getDefaultFolder(): LocalFolder? = folders.firstOrNull()

    override fun getCount() = folders.size

    override fun getItem(position: Int): LocalFolder = folders[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused only when it is a TextView. The root of simple_list_item_1 is a
        // TextView, so the cast after inflating holds.
        val view = convertView as? TextView
            ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        val folder = folders[position]
        // For example, a folder named Camera with 12 files shows "Camera (12)".
        view.text = "${folder.name} (${folder.localFiles.size})"
        return view
    }
}
