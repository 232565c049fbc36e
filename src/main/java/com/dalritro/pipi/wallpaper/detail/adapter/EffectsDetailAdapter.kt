/*
 * Binds each effects video page in a paged list and records timings for analytics. bindItem resets
 * the cover and loads the thumbnail, sets the player to zoom, and wires a debounced set button.
 * onPageSelected hides the current cover and restamps the timers, and showNeighborCovers shows the
 * covers next to it. All of these find the current page through getFirstVisiblePosition. Every
 * event passes through reportEvent, which adds the category, user code and scene.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.EventTracker
import unnamed.ImageLoadUtils
import unnamed.PlayItem
import unnamed.PlayPageListener
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class EffectsDetailAdapter(mActivity: AppCompatActivity, var scene: FunctionScene) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), PlayPageListener {

    /**
     * Zero means not yet stamped, and both duration reports skip on zero. pageEnterTime also
     * restarts in markPageEnter, but itemEnterTime restarts only on selection.
     */
    private var itemEnterTime: Long = 0L
    private var pageEnterTime: Long = 0L
    /**
     * Set by onPageSelected, and reportPlayingDuration measures against it until the next
     * selection.
     */
    private var playingBean: MaterialBean? = null

    var hostActivity: AppCompatActivity = mActivity

    override fun getCurrentBean(): MaterialBean? = getBeanAt(getFirstVisiblePosition())

    override fun createPlayItem(holder: BaseViewHolder, bean: MaterialBean): PlayItem =
        PlayItem(holder, bean.videoUrl ?: "",
            SpecialEffectsModuleHelper.replaceFolderName(getHostContext(), bean))

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)
        // Resetting to the placeholder colour first keeps a recycled holder from showing the
        // previous item's image while the thumbnail loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoadUtils.loadImage(
            holder.itemView.findViewById(R.id.imgCover), bean.thumbUrl ?: "",
            R.color.color_888888, R.color.color_888888
        )
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        // The duration is reported before onSetAction, so it uses pageEnterTime as it stood at the
        // tap.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportUnlockDuration(bean)
            onSetAction(hostActivity, bean, scene)
        }
    }

    override fun getFirstVisiblePosition(): Int {
        val rv = getAttachedRecyclerView() ?: return RecyclerView.NO_POSITION
        // Falls back to position 0 for other layout managers. With nothing attached the result is
        // NO_POSITION, which is -1.
        return if (rv.layoutManager is LinearLayoutManager) (rv.layoutManager as LinearLayoutManager)
            .findFirstCompletelyVisibleItemPosition() else 0
    }

    // Shows the covers of the items next to the current one and reports the current item
    override fun showNeighborCovers() {
        val current = getFirstVisiblePosition()
        val items = getPlayItems()
        // For example, current 3 touches entries 2 and 4, and the safe calls skip any null holder
        // or cover.
        items[current - 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
            View.VISIBLE
        items[current + 1]?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility =
            View.VISIBLE

        // The covers above change whether or not a bean exists, but the event needs one.
        val bean = getCurrentBean() ?: return
        reportEvent(
            action = StringDecoder.decode(""),
            objectState = StringDecoder.decode(""),
            eventType = bean.unlockType().des,
            videoNo = bean.videoNo ?: "",
            videoName = bean.name ?: ""
        )
    }

    override fun onPageSelected() {
        val current = getFirstVisiblePosition()
        val items = getPlayItems()
        items[current]?.let { item ->
            item.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
            // If no current bean is found, the previous playingBean and both times stay as they
            // were.
            getCurrentBean()?.let {
                pageEnterTime = System.currentTimeMillis()
                itemEnterTime = System.currentTimeMillis()
                playingBean = it
            }
        }
    }

    override fun markPageEnter() {
        pageEnterTime = System.currentTimeMillis()
    }

    private fun reportEvent(
        action: String, objectId: String = StringDecoder.decode(""),
        objectState: String = StringDecoder.decode(""), eventType: String = "",
        videoNo: String = "", duration: String = "", videoName: String = "",
    ) {
        // Falls back to an empty name when the list or its category is missing.
        val categoryName = EffectsDetailAct.currentMaterialList()?.category?.categoryName ?: ""
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""), objectId, action, objectState, categoryName, eventType,
                UserManager.getUserInfo().code, videoNo, SceneHelper.getSceneName(scene),
                duration = duration, videoName = videoName
            )
        )
    }

    // Reports how many seconds passed since the page was entered
    private fun reportUnlockDuration(bean: MaterialBean) {
        val now = System.currentTimeMillis()
        val enter = pageEnterTime
        // Skips the report when the time was never stamped or the clock did not move forward.
        if (enter == 0L || now <= enter) return
        // Integer division truncates: 2999 ms gives 2 and 999 ms gives 0.
        val seconds = (now - enter) / 1000
        reportEvent(
            action = StringDecoder.decode(""),
            eventType = bean.unlockType().des,
            videoNo = bean.videoNo ?: "",
            videoName = bean.name ?: "",
            duration = seconds.toString()
        )
    }

    // Reports how many seconds the last selected item has been playing
    fun reportPlayingDuration() {
        // Nothing is reported until a selection has recorded a playing item.
        val bean = playingBean ?: return
        val now = System.currentTimeMillis()
        val enter = itemEnterTime
        if (enter == 0L || now <= enter) return
        val seconds = (now - enter) / 1000
        // Unlike the unlock report, this sends no videoName and measures from itemEnterTime.
        reportEvent(
            action = StringDecoder.decode(""),
            eventType = bean.unlockType().des,
            videoNo = bean.videoNo ?: "",
            duration = seconds.toString()
        )
    }


}
