/*
 * Shows one picked image with a horizontal, tabbed list of art filters, and lets the user preview
 * and save a filtered result. start() opens a media picker and launches this screen only after an
 * item is picked, passing the media and an id as extras. The presenter drives the screen through
 * the ArtFilterView callbacks: showCategories builds the tabs, showFilters fills the adapter, and
 * showState updates the preview and the highlighted item. Filter clicks and the save button go
 * back to the presenter, and onDestroy clears the presenter's listener.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.ImageLoader
import unnamed.MediaPickCallback
import unnamed.MediaPicker2
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    private val adapter = ArtFilterListAdapter()

    /**
     * A locked state shows the original picked image. Otherwise the preview shows the filter
     * result's URL, or an empty string when there is no result bean. The whole list is then
     * redrawn so the old highlight clears and state.index becomes the only marked row.
     */
    override fun showState(state: ArtFilterPresenter.FilterSelection) {
        if (state.locked) {
            loadPreview()
        } else {
            ImageLoader.with(this)
                .load(state.filter.resultBean()?.resultUrl.orEmpty())
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        adapter.selectedPosition = state.index
        adapter.notifyDataSetChanged()
    }

    /**
     * The presenter is created lazily and bound to this view on first access.
     */
    private val presenter: ArtFilterPresenter by lazy {
        ArtFilterPresenter().apply {
            setListener(this@ArtFilterExecAct)
        }
    }

    /**
     * This is null when the extra is missing, and then filter clicks do nothing.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }

    companion object {
        /**
         * The call returns silently for a non-Activity context. The screen opens only from the
         * picker's result; cancelling the picker does nothing.
         */
        fun start(context: Context, id: String) {
            if (context !is Activity) {
                return
            }
            MediaPicker2.pick(context, MediaPicker2.PickRequest(
                pageTag = PageTag(StringDecoder.decode(""))
            ),  object : MediaPickCallback{
                override fun onResult(localMedia: LocalMedia) {
                    val intent = Intent(context, ArtFilterExecAct::class.java)
                    intent.putExtra(StringDecoder.decode(""), localMedia)
                    intent.putExtra(StringDecoder.decode(""), id)
                    context.startActivity(intent)
                }

                override fun cancel() {
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    /**
     * The data is copied into a new list, so the adapter does not hold the caller's list.
     */
    override fun showFilters(data: List<FilterItem>) {
        adapter.setList(ArrayList<FilterItem>().apply {
            addAll(data)
        })
    }

    override fun afterInit() {
        super.afterInit()
        presenter.refreshUi()
    }

    /**
     * The mediator links the category tabs to the filter list. Each tab gets a custom view with
     * the category name, and only the first tab starts in the selected style. The returned array
     * holds the category's start index in the filter list.
     */
    override fun showCategories(data: List<FilterCategory>) {
        TabLayoutMediator2(
            findViewById(R.id.tlCategory), findViewById(R.id.rvFilter), data.size,
            configFill = 0,
            anim = false,
            tabConfigurator = {tab, pos ->
                val item = data[pos]
                tab.customView = LayoutInflater.from(this).inflate(R.layout.layout_art_filter_tab, null, false)
                (tab.customView?.findViewById<TextView>(R.id.tvTabItem))?.text = item.name()
                updateTabStyle(tab, pos == 0)
                intArrayOf(item.startIndex())
            }).requestInit()

        // This is posted so it runs after the tabs exist. It selects the category whose name
        // matches the intent's string extra. indexOfFirst gives -1 when nothing matches, for
        // example for a missing extra, and that falls back to tab 0.
        findViewById<TabLayout>(R.id.tlCategory).post {
            val index = data.indexOfFirst {
                it.name() == intent.getStringExtra(StringDecoder.decode(""))
            }.let { if (it < 0) 0 else it }

            val tabAt = findViewById<TabLayout>(R.id.tlCategory).getTabAt(index)
            findViewById<TabLayout>(R.id.tlCategory).selectTab(tabAt)
        }
    }

    /**
     * Any failure while parsing or loading, including a null path, is printed and the preview is
     * left unchanged.
     */
    private fun loadPreview() {
        try {
            val uri = Uri.parse(localMedia?.path)
            ImageLoader.with(this)
                .load(uri)
                .into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tabs without a custom view are skipped. A selected tab gets the first colour and a visible
     * indicator; an unselected tab gets the other colour and a hidden indicator.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView ?: return
        
        customView.findViewById<TextView>(R.id.tvTabItem)?.apply {
            setTextColor(if (isSelected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode("")))
        }
        
        customView.findViewById<View>(R.id.vTabItem)?.apply {
            visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        super.initData()
        adapter.setOnItemClickListener { _, _, position ->
            val media = localMedia ?: return@setOnItemClickListener
            presenter.selectFilter(this, media, position)
        }
        // The mediator styles tabs only when it creates them, so this listener keeps the styling
        // in step with later selection changes.
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val currentTab = tab ?: return
                updateTabStyle(currentTab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val currentTab = tab ?: return
                updateTabStyle(currentTab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveSelectedResult(this)
        }
    }

    override fun initListener() {
        super.initListener()
        // The filter list scrolls horizontally. The preview first shows the unfiltered image,
        // before any filter is chosen.
        findViewById<RecyclerView>(R.id.rvFilter).apply {
            layoutManager = LinearLayoutManager(this@ArtFilterExecAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ArtFilterExecAct.adapter
        }
        loadPreview()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_art_filter
    }
}
