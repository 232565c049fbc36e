/*
 * Binds each material to a page that shows its thumbnail cover and a debounced set button. Tapping
 * the button first reports how long the user lingered since the last recorded pause, then hands
 * the item to showAd for the image face-change scene. pauseTime is shared state: recordPauseTime
 * stamps it and trackUnlockDuration reads it, so no duration is reported until recordPauseTime has
 * run once. getCurrentMaterial resolves the item at the first completely visible position of the
 * attached RecyclerView. setActivity swaps the host, and later taps use the new activity because
 * the click lambda reads mActivity when it runs.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdShower
import unnamed.EventTracker
import unnamed.ImageLoadUtils
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class ImgChangeFaceDetailAdapter(private var mActivity: AppCompatActivity) :
    BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video),
    AdShower {
    
    /**
     * Millisecond timestamp of the last recordPauseTime call. Zero means it was never recorded,
     * and then no duration is reported. It is never reset, so repeated taps measure from the same
     * pause.
     */
    private var pauseTime = 0L
    
    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        // The placeholder color is set before loading so a recycled view shows grey rather than
        // the previous item's cover while the new image loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoadUtils.loadImage(
            holder.itemView.findViewById<ImageView>(R.id.imgCover),
            item.thumbUrl ?: "",
            R.color.color_888888,
            R.color.color_888888
        )
        // 防抖设置按钮点击
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) { _ ->
            trackUnlockDuration(item)
            // The duration is reported before the ad flow starts, so it measures the time up to
            // the tap.
            showAd(mActivity, item, FunctionScene.IMG_FACE_CHANGE)
        }
    }
    
    fun getActivity(): AppCompatActivity = mActivity
    
    override fun getCurrentMaterial(): MaterialBean? {
        // getItemOrNull yields null for -1 or any out-of-range position, so callers must handle a
        // null material.
        return getItemOrNull(findFirstVisiblePosition())
    }
    
    private fun findFirstVisiblePosition(): Int {
        // Returns -1 when the adapter is not attached to a RecyclerView, which makes
        // getCurrentMaterial return null.
        val recycler = recyclerViewOrNull ?: return -1
        val layoutManager = recycler.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            // Returns -1 when no item is fully visible, for example mid-scroll.
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            // Any other layout manager falls back to the first item.
            0
        }
    }
    
    /**
     * 设置Activity引用
     */
    fun setActivity(newActivity: AppCompatActivity) {
        this.mActivity = newActivity
    }

    /**
     * 上报事件
     */
    private fun reportEvent(
        eventCode: String, 
        objectId: String = "", 
        source: String = StringDecoder.decode(""), 
        content: String = StringDecoder.decode(""),
        activityEnter: String = "", 
        scene: String = "", 
        pageId: String = "",
    ) {
        val category = EffectsDetailAct.currentMaterialList()
        // extra is empty when either the current list or its category is null.
        val extra = category?.category?.categoryName ?: ""
        EventTracker.track(
            eventName = StringDecoder.decode(""),
            event = EventTracker.copy(
                pageName = StringDecoder.decode(""),
                source = source,
                eventCode = eventCode,
                content = content,
                extra = extra,
                objectId = objectId,
                product = UserManager.currentUser().code,
                activityEnter = activityEnter,
                functionSceneName = SceneHelper.getSceneName(FunctionScene.IMG_FACE_CHANGE),
                scene = scene,
                pageId = pageId,
                functionScene = SceneHelper.getSceneId(FunctionScene.IMG_FACE_CHANGE),
            )
        )
    }
    
    /**
     * 记录停滞时间
     */
    override fun recordPauseTime() {
        pauseTime = System.currentTimeMillis()
    }
    
    /**
     * 停滞时长事件上报
     */
    private fun trackUnlockDuration(dataBean: MaterialBean) {
        val curTime = System.currentTimeMillis()
        // Skips the report if no pause was ever recorded or the clock has not moved past it.
        if (pauseTime != 0L && curTime > pauseTime) {
            // Truncates to whole seconds, so a pause at 10000 ms and a tap at 12500 ms give 2,
            // sent as scene "2".
            val duration = (curTime - pauseTime) / 1000
            reportEvent(
                StringDecoder.decode(""),
                objectId = dataBean.unlockType().des,
                activityEnter = dataBean.videoNo ?: "",
                scene = duration.toString(),
                pageId = dataBean.name ?: "",
            )
        }
    }
}
