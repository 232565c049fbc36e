package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

/**
 * A template page list that plays the page in view: the page at rest is the one played; while it gets ready the
 * pages beside it show their covers, and once it plays its cover goes. Its button takes the face first, then
 * unlocks the template and makes. Implemented by adapters of [MaterialBean] pages.
 */
interface PlayPageListener : PlayListHost {
    fun getCurrentBean(): MaterialBean?

    fun getFirstVisiblePosition(): Int

    fun showNeighborCovers()

    fun onPageSelected()

    /** Marks when the user came (back) to the page. */
    fun markPageEnter()

    @Suppress("UNCHECKED_CAST")
    private fun adapter() = this as BaseQuickAdapter<MaterialBean, *>

    fun getBeanAt(position: Int): MaterialBean? = adapter().getItemOrNull(position)

    fun getAttachedRecyclerView(): RecyclerView? = adapter().recyclerViewOrNull

    fun getHostContext(): Context = adapter().context

    fun getPlayItems(): Map<Int, PlayItem> = playItems

    /** Binds a page as it comes into view: its cover shows until its video plays. */
    fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        holder.getViewOrNull<View>(R.id.imgCover)?.visibility = View.VISIBLE
    }

    fun onSetAction(activity: AppCompatActivity, bean: MaterialBean, scene: FunctionScene) =
        pickFace(activity, bean, scene) { media ->
            unlockMaterial(activity, bean, scene) { MakingAct.start(activity, bean, media, scene) }
        }

    override fun currentPlayPosition() = getFirstVisiblePosition()

    override fun prepareForPlay() = showNeighborCovers()

    override fun onPlayerReady() = onPageSelected()
}
