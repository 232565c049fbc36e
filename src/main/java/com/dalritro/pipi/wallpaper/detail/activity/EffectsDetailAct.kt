/*
 * Shows a vertically paged list of templates handed over through a static field: launch stores the
 * list, then initView reads it and picks an image or a video adapter by the scene in the intent.
 * Each time scrolling comes to rest on a new page, the video adapter reports the time played so
 * far and plays that page, while the image adapter records the time. Lifecycle calls pause, resume
 * and release the player, and an event from the result screen scrolls one page on.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import kotlinx.android.synthetic.main.activity_effects_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChangeMaterialEvent
import unnamed.StringDecoder
import java.io.Serializable

/**
 * 特效详情：模板竖向翻页，视频模板播放当前页，图片模板展示封面；按钮进入制作。
 */
class EffectsDetailAct : BaseActivity() {

    companion object {
        /** Intent key of a template's id. */
        val materialIdKey = StringDecoder.decode("")
        private val paramsKey = StringDecoder.decode("")

        // The templates shown (or last shown), read by the making and result screens
        private var materialList: MaterialListBean? = null

        fun currentMaterialList(): MaterialListBean? = materialList

        fun launch(context: Context, materialList: MaterialListBean, params: Params) {
            // The list must be stored before the activity starts, because initView reads it from
            // here and not from the intent.
            this.materialList = materialList
            context.startActivity(Intent(context, EffectsDetailAct::class.java).putExtra(paramsKey, params))
        }
    }

    data class Params(val scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE) : Serializable

    private var videoAdapter: EffectsDetailAdapter? = null
    private var imgAdapter: ImgChangeFaceDetailAdapter? = null
    /**
     * The page last handled as settled; NO_POSITION until the first one.
     */
    private var settledPosition = RecyclerView.NO_POSITION

    override fun getLayoutId() = R.layout.activity_effects_detail

    override fun initView() {
        super.initView()
        // Without a list set by launch, the screen closes at once.
        val list = materialList ?: return finish()
        // A missing or unreadable Params falls back to the video face change scene.
        val scene = (intent.getSerializableExtra(paramsKey) as? Params)?.scene ?: FunctionScene.VIDEO_FACE_CHANGE
        rvDetail.layoutManager = LinearLayoutManager(this)
        // Snapping makes each fling stop on exactly one full page.
        PagerSnapHelper().attachToRecyclerView(rvDetail)
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            imgAdapter = ImgChangeFaceDetailAdapter(this).also { rvDetail.adapter = it }
            imgAdapter?.setList(list.dataList)
        } else {
            videoAdapter = EffectsDetailAdapter(this, scene).also { rvDetail.adapter = it }
            videoAdapter?.setList(list.dataList)
        }
        // A negative stored position is raised to 0, so the first template is shown.
        rvDetail.scrollToPosition(list.pos.coerceAtLeast(0))
        // Posted so the first settle runs after layout, when a completely visible item can be
        // found.
        rvDetail.post { onPageSettled() }
    }

    override fun initListener() {
        super.initListener()
        ivBack.setOnClickListener { onBackPressed() }
        // Binds a video page again each time its view attaches to the window; for image templates
        // this does nothing.
        rvDetail.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val adapter = videoAdapter ?: return
                val holder = rvDetail.getChildViewHolder(view) as? BaseViewHolder ?: return
                adapter.getBeanAt(holder.bindingAdapterPosition)?.let { adapter.bindItem(holder, it) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        rvDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) onPageSettled()
            }
        })
        EventBus.getDefault().register(this)
    }

    // A page came to rest: play it (video) or mark the moment (image)
    private fun onPageSettled() {
        val position = (rvDetail.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // An idle state that ends on the page already handled, such as after a small drag that
        // springs back, changes nothing.
        if (position == RecyclerView.NO_POSITION || position == settledPosition) return
        settledPosition = position
        videoAdapter?.let {
            it.reportPlayingDuration()
            it.playCurrentItem()
        }
        imgAdapter?.recordPauseTime()
    }

    /** The result screen asks for another template: go to the next page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMaterial(event: ChangeMaterialEvent) {
        // With 5 templates and page 4 settled, next is 5 and no scroll happens; before any settle,
        // next is 0.
        val next = settledPosition + 1
        if (next < (rvDetail.adapter?.itemCount ?: 0)) rvDetail.smoothScrollToPosition(next)
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.let {
            it.markPageEnter()
            it.resumePlayer()
        }
        imgAdapter?.recordPauseTime()
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pausePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs the register done in initListener.
        EventBus.getDefault().unregister(this)
        videoAdapter?.let {
            it.reportPlayingDuration()
            it.releasePlayer()
        }
    }
}
