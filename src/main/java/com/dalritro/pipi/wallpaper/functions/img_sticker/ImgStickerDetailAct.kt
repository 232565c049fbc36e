/*
 * Shows a sticker-editing screen with category tabs over a paged set of image fragments, a matting
 * canvas of image elements, and a confirm action that hands the composed root view to the
 * presenter to save as an image. An optional sticker arrives as JSON in the launching intent and
 * is passed to the presenter before categories are loaded. The activity registers itself with the
 * presenter through setView and implements the view callbacks showCategories and onStickerChosen.
 * A chosen sticker is loaded as layers: type 1 layers become background images and type 2 layers
 * become matting elements. A timestamp request id drops layer results from earlier choices.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.act_img_sticker_detail.*

import unnamed.ActivityInjector
import unnamed.ImgStickerDetailView
import unnamed.MattingElement
import unnamed.StickerLayoutLoader
import unnamed.StringDecoder

class ImgStickerDetailAct : BaseActivity(), ImgStickerDetailView {

    companion object {
        /**
         * @param bean 可选，非 null 时以 JSON 形式传给详情页
         */
        fun start(context: Context, bean: ImgStickerBean? = null) {
            context.startActivity(Intent(context, ImgStickerDetailAct::class.java).apply {
                // The extra is written only for a non-null bean, under the same decoded key that
                // initView reads back.
                if (bean != null) putExtra(StringDecoder.decode(""), GsonUtils.toJson(bean))
            })
        }
    }

    private val adapter by lazy { ViewPagerFragmentAdapter(this) }

    /**
     * Created on first use, so the first access anywhere attaches this activity as the presenter's
     * view.
     */
    private val presenter by lazy {
        ImgStickerDetailPresenter().apply { setView(this@ImgStickerDetailAct) }
    }

    /**
     * Id of the most recent sticker layer load; onLoaded ignores results whose id differs.
     */
    var requestId = ""

    override fun getLayoutId(): Int = R.layout.act_img_sticker_detail

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from the presenter; if the presenter was never used, this access
        // creates it first.
        presenter.clearView()
    }

    override fun initView() {
        super.initView()
        ActivityInjector.instance.inject(this)
        try {
            // A missing extra becomes an empty string and skips parsing; a parse failure is caught
            // and printed, so the screen opens with no preselected sticker.
            val json = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            if (json.isNotEmpty()) {
                val bean = GsonUtils.fromJson(json, ImgStickerBean::class.java)
                presenter.setSelectedSticker(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun afterInit() {
        super.afterInit()
        // The loaded categories come back through showCategories, which builds the pages and tabs.
        presenter.loadCategories()
    }

    override fun initData() {
        super.initData()
        imgBack.setOnClickListener { onBackClick(it) }
        // Only onReplaceClick acts: it picks an image with the IMG_STICKER scene and swaps it into
        // the currently selected element, ignoring errors.
        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            override fun onDrag() {}
            override fun onCancel() {}
            override fun onReplaceClick() {
                presenter.pickMedia(
                    act = this@ImgStickerDetailAct,
                    sceneConfig = ImgStickerDetailPresenter.SceneConfig(FunctionScene.IMG_STICKER),
                    callback = object : ImgStickerDetailPresenter.BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap) {
                            imgMattingView.setBitmap4CurSelectElement(bitmap)
                        }

                        override fun onError(e: TaskError) {}
                    }
                )
            }
            override fun onRemove() {}
            override fun onLayerChanged(index: Int) {}
        })
        tvAddImage.setOnClickListener { onAddImageClick(it) }
        tvConfirm.setOnClickListener { onConfirmClick(it) }
        // Selecting a tab restyles it and tells the presenter its position; unselecting only
        // restyles it, and reselecting does nothing.
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabStyle(tab, true)
                presenter.selectCategory(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabStyle(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun initListener() {
        super.initListener()
        vpImage.adapter = adapter
        // Swiping is disabled, so pages change only through tab selection; up to four pages on
        // each side stay alive.
        vpImage.isUserInputEnabled = false
        vpImage.offscreenPageLimit = 4
        imgMattingView.setNeedAutoUnSelect(false)
    }

    override fun showCategories(list: List<CategoryBean>) {
        // One fragment per category, with sort set to its index and the activity's presenter
        // shared with it; three categories give fragments with sort 0, 1 and 2.
        val pageData = list.mapIndexed { index, category ->
            ImgStickerImageFragment().apply {
                this.category = category
                this.sort = index
                this.presenter = this@ImgStickerDetailAct.presenter
            }
        }
        // The mediator is attached before the fragments are set, and it rebuilds the tabs when the
        // adapter reports its data change.
        TabLayoutMediator(tbCategory, vpImage) { tab, position ->
            configureTab(list, tab, position)
        }.attach()
        adapter.setFragments(pageData).notifyDataSetChanged()
    }

    override fun onIndexSelected(index: Int) {
    }

    private fun configureTab(list: List<CategoryBean>, tab: TabLayout.Tab, position: Int) {
        // Guards against a position beyond the category list.
        if (position >= list.size) return
        val tabView: View? = LayoutInflater.from(this).inflate(
            R.layout.layout_img_sticker_category_tab,
            null
        )?.let { root ->
            val info = list[position]
            root.findViewById<TextView>(R.id.tvTabItem)?.text = info.categoryName
            // The tab's position is kept in the tag of its root view.
            root.tag = position
            root
        }
        tab.customView = tabView
        // Only the first tab starts highlighted, matching the initial page of the pager.
        updateTabStyle(tab, position == 0)
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // Tabs without a custom view are left unstyled.
        val tabView = tab.customView ?: return
        tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
            if (isSelected) {
                Color.parseColor(StringDecoder.decode(""))
            } else {
                Color.parseColor(StringDecoder.decode(""))
            }
        )
        // INVISIBLE keeps the indicator's layout space, so the tab does not change size when it is
        // selected.
        tabView.findViewById<View>(R.id.vTabItem).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {
        initStickerRoot()
    }

    private fun onAddImageClick(view: View) {
        // 选图后作为新的抠图元素添加到画布
        presenter.pickMedia(
            act = this,
            sceneConfig = ImgStickerDetailPresenter.SceneConfig(),
            callback = object : ImgStickerDetailPresenter.BitmapCallback {
                override fun onSuccess(bitmap: Bitmap) {
                    // The picked image is added at 50f, 50f as a new element on the canvas.
                    val dm = MattingElement(this@ImgStickerDetailAct, bitmap, 50f, 50f, false)
                    imgMattingView.addElement(dm, true)
                }

                override fun onError(e: TaskError) {}
            }
        )
    }

    private fun initStickerRoot() {
        // The canvas is reset before flStickerRoot is passed to the presenter for saving.
        imgMattingView.reset()
        presenter.saveViewAsImage(this, flStickerRoot)
    }

    override fun onStickerChosen(category: CategoryBean, sticker: ImgStickerBean) {
        requestId = System.currentTimeMillis().toString()
        //加载分层的图片
        StickerLayoutLoader(this, sticker,requestId).load(object : StickerLayoutLoader.LoadCallback{
            override fun onLoaded(layers: List<ImgStickerLayout>,resourceId:String) {
                // Stale results are dropped: choosing sticker A (id "1000") and then B (id "1200")
                // makes A's later callback, carrying "1000", return here.
                if (resourceId != requestId){
                    return
                }

                Tag.log(resourceId + StringDecoder.decode(""))

                // Elements and background views from the previous sticker are cleared before the
                // new layers are added.
                imgMattingView.clearElements()

                flBackground.removeAllViews()
                // Becomes true once a type 2 layer has been added, so layer order matters: for
                // types [1, 2, 1], the first goes to flBackground and the last becomes the canvas
                // background.
                var backUserImage = false
                layers.forEach {
                    when(it.type){
                        1 -> {
                            //背景
                            val imageView = ImageView(this@ImgStickerDetailAct)
                            imageView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            if (backUserImage){
                                //当前有选中内容！！！
                                imgMattingView.setBackgroundBitmap(it.bitmap)
                            }else{
                                flBackground.addView(imageView)
                            }

                            // The bitmap is set on the ImageView even when that view was not added
                            // to flBackground.
                            imageView.setImageBitmap(it.bitmap)
                        }
                        2 -> {
                            // Clears the selection before each type 2 layer is added as a new
                            // element.
                            imgMattingView.clearSelection()//每次选中一次图片时候，清除一次选中状态！
                            backUserImage = true
                            val dm = MattingElement(
                                this@ImgStickerDetailAct,
                                it.bitmap,
                                50f,
                                50f,
                                false
                            )
                            imgMattingView.addElement(dm,true)
                        }
                    }

                }
            }
        })
    }
}
