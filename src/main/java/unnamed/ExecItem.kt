package unnamed

import com.brimelor.wallpaper.base.bean.AuthorBean
import com.chad.library.adapter.base.entity.MultiItemEntity

/** An item of the app's multi-type lists: its [itemType] picks its layout. */
interface ExecItem : MultiItemEntity {
    /** Who made the item, when the list shows it. */
    fun getExecAuthorPhoto(): AuthorBean? = null
}
