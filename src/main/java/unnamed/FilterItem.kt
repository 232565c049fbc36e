package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * One art filter: title, preview picture, the server's filter id, the made result once there is one, and its list
 * type (0: the original photo, no filter; 1-4: the tab it is under).
 */
class FilterItem(
    private val title: String,
    private val imageRes: Int,
    private val filterId: Int,
    private var result: ArtFilterResultBean?,
    override val itemType: Int
) : MultiItemEntity {
    fun title(): String = title
    fun imageRes(): Int = imageRes
    fun getFilterId(): Int = filterId

    /** The original photo: shown as it is, nothing to make. */
    fun isLocked(): Boolean = itemType == 0

    fun hasResult(): Boolean = result != null
    fun getResult(): ArtFilterResultBean? = result
    fun resultBean(): ArtFilterResultBean? = result
    fun setResult(bean: ArtFilterResultBean?) {
        result = bean
    }
}
