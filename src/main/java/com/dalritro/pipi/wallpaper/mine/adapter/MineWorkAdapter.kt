/*
 * Shows a user's works as rows with a result image and a delete badge, and sends a tap either to
 * selection or to MakeResultAct. The shared deleteMode flag decides what a tap does. In delete
 * mode a tap flips the wrapper's delete flag and getSelectedWorks returns the flagged works.
 * Otherwise a tap records a tracking event tagged with the current scene and, if the item has a
 * worksUrl, opens the result screen for that scene. Both the click listener and convert read these
 * flags, so each change is followed by a full redraw.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import unnamed.CacheStrategy
import unnamed.EventTracker
import unnamed.ImageLoaderHelper
import unnamed.LoadListener
import unnamed.SceneHelper
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter :
    BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModule {

    init {
        // The listener is attached at construction, so it is active before any row is tapped.
        initClickListener()
    }

    /**
     * Keeps list order and yields an empty list when no wrapper is flagged.
     */
    fun getSelectedWorks() = data.filter { it.delete }
        .map { it.mineWorkBean }

    var deleteMode: Boolean = false
        set(value) {
            // 进入删除模式时清空选中状态
            if (value) {
                // Clearing happens only when the mode is switched on, so a new delete session
                // never inherits an earlier selection.
                data.forEach { it.delete = false }
            }
            // Each row's badge visibility reads deleteMode, so every row must be rebound.
            notifyDataSetChanged()
            field = value
        }

    /**
     * Read on each tap for both tracking and navigation, so it should be set before the list
     * becomes clickable.
     */
    var scene:FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    private fun submitTask(action:String,event:String=StringDecoder.decode(""),section:String=StringDecoder.decode("")){
        // The extra parameters come from mapping the current scene, so the same action is tracked
        // differently per scene.
        EventTracker.track(StringDecoder.decode(""), EventTracker.buildParams(StringDecoder.decode(""),event,action,section, otherParams = SceneHelper.mapSceneToBorrowFeature(scene)))
    }

    private fun initClickListener() {
        setOnItemClickListener { _, view, position ->
            if (deleteMode) {
                // Toggles selection, so a second tap on the same row deselects it.
                data[position].let { it.delete = !it.delete }
                notifyDataSetChanged()
            } else {
                submitTask(StringDecoder.decode(""))
                val mineWorkBean = data[position]
                // The event has already been recorded, but rows with no URL do not navigate.
                val worksUrl = mineWorkBean.mineWorkBean.worksUrl ?: return@setOnItemClickListener
                // The bean is wrapped in a MediaSource and passed along with its URL and the
                // scene.
                MakeResultAct.start(
                    context,
                    MakeResultAct.MediaSource().apply { bean = mineWorkBean.mineWorkBean },
                    worksUrl,
                    scene
                )
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MineWorkBeanWrapper) {
        val mineWorkBean = item.mineWorkBean

        holder.getView<ImageView>(R.id.ivResult).let {
            ImageLoaderHelper.createImageLoader(context)
                .loadListener(LoadListener()
                    .thumbnailMinimumSize(2000_000)
                    .emptyKeyThumbnail()
                    .failedRes(R.mipmap.img_defalut_item_placeholder)
                    .emptyKeyRes(R.mipmap.img_defalut_item_placeholder)
                    .cacheStrategy(CacheStrategy.DEFAULT)
                    )
                .load(mineWorkBean.worksUrl ?: "")
                .into(it)
        }

        holder.getView<ImageView>(R.id.ivDelete).apply {
            // The badge is hidden outside delete mode, and the selected icon marks flagged rows.
            visibility = if (deleteMode) View.VISIBLE else View.GONE
            setImageResource(if (item.delete) R.mipmap.ic_mine_work_delete_s else R.mipmap.ic_mine_work_delete)
        }
    }
}
