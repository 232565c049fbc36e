/*
 * Shows the user's own style works in a three-column grid with paged loading, and lets them select
 * works and delete them. afterInit asks MinePresenter for page `page` of `pageSize` items, and the
 * presenter answers through showWorks or onError. The `page` counter is shared by the first load,
 * load-more and the reload after a delete. Delete goes through edit mode, then a confirm dialog,
 * then the presenter, and ends in onDeleteFinished, which resets `page` to 1 and reloads.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import org.greenrobot.eventbus.EventBus
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.HomeSwitchEvent
import unnamed.MinePresenter
import unnamed.MineView
import unnamed.PopupBuilder
import unnamed.StringDecoder
import unnamed.ToastHelper

class MineStyleAct : BaseActivity(), MineView {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineStyleAct::class.java))
        }
    }

    private val adapter = MineStyleAdapter()
    /**
     * Lazy, so the presenter is built on first use, which is the first afterInit call.
     */
    private val minePresenter by lazy { MinePresenter(this) }

    override fun getLayoutId(): Int = R.layout.activity_mine_style

    /**
     * 1-based number of the next page to request; it moves forward only after a full page arrives.
     */
    private var page = 0b1

    /**
     * Twelve items per request; the same number is used as the load-more preload threshold.
     */
    private val pageSize = 0xC

    override fun onBackPressed() {
        super.onBackPressed()
        logEvent(StringDecoder.decode(""))
    }

    override fun initView() {
        super.initView()
        adapter.loadMoreModule.preLoadNumber = pageSize
        logEvent("", extVal = StringDecoder.decode(""))
    }

    override fun afterInit() {
        super.afterInit()
        // Also called by the load-more listener and after a delete, so the page requested depends
        // on the current `page` value.
        minePresenter.getMineStyleWorks(StringDecoder.decode(""), page, pageSize)
    }

    /**
     * 作品数据
     */
    override fun showWorks(list: ArrayList<MineWorkBeanWrapper>) {
        // Page 1 means a fresh list: replace the data and update the empty view and edit button;
        // later pages are appended.
        if (page == 0b1) {
            findViewById<ConstraintLayout>(R.id.clEmpty).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvEdit).visibility =
                if (!list.isEmpty()) View.VISIBLE else View.GONE
            adapter.setNewInstance(list)
        } else {
            adapter.addData(list)
        }
        // a full page means there may be more to load
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 加载失败
     */
    override fun onError(codeInt: Int) {
        // 0x64 is handled as a failed list load (empty view on page 1, retryable load-more failure
        // otherwise); 0xC8 as a failed delete.
        when (codeInt) {
            0x64 -> {
                if (page == 0b1) {
                    findViewById<ConstraintLayout>(R.id.clEmpty).visibility = View.VISIBLE
                } else adapter.loadMoreModule.loadMoreFail()
            }
            0xC8 ->{
                findViewById<TextView>(R.id.tvDelete).isEnabled = true
                ToastHelper.safeShowToast(this, StringDecoder.decode(""))
            }
        }
    }


    /**
     * 作品删除成功
     */
    override fun onDeleteFinished() {
        // Resetting to page 1 makes showWorks replace the list and refresh the empty state.
        findViewById<TextView>(R.id.tvDelete).isEnabled = true
        page = 0b1
        afterInit()
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvEmpty).setOnClickListener {
            logEvent(StringDecoder.decode(""))
            // Posts a HomeSwitchEvent with HomeFragment's class name, then closes this screen.
            EventBus.getDefault().post(HomeSwitchEvent(HomeFragment::class.java.name))
            finish()
        }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // Toggles the adapter's delete mode and shows or hides the delete button to match.
            if (adapter.deleteMode) {
                logEvent(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                adapter.deleteMode = false
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
            } else {
                logEvent(StringDecoder.decode(""))
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode("")
                adapter.deleteMode = true
                findViewById<TextView>(R.id.tvDelete).visibility = View.VISIBLE
            }
        }

        // The 500 ms debounce keeps repeated taps from opening several dialogs.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvDelete), 500L) {
            val list = adapter.getSelectedWorks()
            if (list.isNotEmpty()) {
                val dialog = MineWorkDeleteDialog(
                    this@MineStyleAct,
                    PageTag(StringDecoder.decode("")),
                    object : Callback2<Int> {
                        override fun call(t: Int) {
                            // Only a result of 0 starts the delete; the button stays disabled
                            // until onDeleteFinished or the 0xC8 error enables it again.
                            if (t == 0x0) {
                                findViewById<TextView>(R.id.tvDelete).isEnabled = false
                                minePresenter.deleteWorks(list)
                            }
                        }
                    }
                )
                PopupBuilder.Builder(this)
                    .asCustom(dialog)
                    .show()
            }
        }

        // Load-more reuses afterInit, which requests whatever page `page` holds now.
        adapter.loadMoreModule.setOnLoadMoreListener {
            afterInit()
        }

    }


    /**
     * 初始化
     */
    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
        val layoutManager = GridLayoutManager(this, 0x3)
        findViewById<RecyclerView>(R.id.rvWork).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvWork).adapter = adapter
    }

    /**
     * The default values fill the unused parameter slots, so callers pass only the event name and,
     * where needed, an extra value.
     */
    private fun logEvent(eventName: String, baseVal: String = StringDecoder.decode(""), extVal: String = StringDecoder.decode("")) {
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(StringDecoder.decode(""), baseVal, eventName, extVal)
        )
    }
}
