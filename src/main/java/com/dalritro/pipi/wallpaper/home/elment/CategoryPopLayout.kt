/*
 * A RelativeLayout popup that lists categories in a FlowLayout and reports which one is tapped.
 * Its content is inflated in a post callback, so setTabs and selectPosition must be called only
 * after that has run, because both look up the FlowLayout by id. Tapping an item marks it
 * selected, passes its index to onSelectListener and hides the popup, while the close button and
 * outside clicks only hide it.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.OnSelectListener

/**
 * 类描述：主页分类弹窗
 */
class CategoryPopLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Copy of the list last passed to setTabs.
     */
    private val tabs = arrayListOf<CategoryBean>()
    /**
     * Index of the selected item, default 0; selectPosition changes it only for an index that
     * exists.
     */
    var position = 0
    var onSelectListener: OnSelectListener? = null

    init {
        // inflateLayout must run before both binds, since they look up views it adds.
        post {
            inflateLayout()
            bindCloseButton()
            bindOutsideClick()
        }
    }

    /**
     * 选择position项目
     */
    private fun selectAndHide(position: Int) {
        // An out-of-range index leaves the selection unchanged, but the listener is still called
        // with it.
        selectPosition(position)
        onSelectListener?.invoke(position)
        visibility = GONE
    }

    /**
     * 关闭按钮绑定
     */
    private fun bindCloseButton() {
        findViewById<ImageView>(R.id.imgHomeCategoryClose).setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * 弹窗外部点击绑定
     */
    private fun bindOutsideClick() {
        // Clicks that reach this layout itself hide it.
        setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * 加载View
     */
    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    /**
     * 设置分类数据
     */
    fun setTabs(data: ArrayList<CategoryBean>) {
        // Replaces the previous tabs and item views rather than appending to them.
        tabs.clear()
        tabs.addAll(data)
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).removeAllViews()

        // Each item's click handler captures its own index, so taps map straight to positions in
        // data.
        data.onEachIndexed { index, it ->
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.item_home_category_pop_list,
                findViewById(R.id.listHomeCategoryPop),
                false
            )
            itemView.setOnClickListener {
                selectAndHide(index)
            }
            itemView.findViewById<TextView>(R.id.tvHomeCategoryListItem).text = it.categoryName

            // Only the first item gets the hot icon shown; the others keep their layout's default.
            if (index == 0) {
                itemView.findViewById<ImageView>(R.id.imgItemHomeCategoryListShow).apply {
                    setImageResource(R.mipmap.ic_home_tab_hot)
                    visibility = VISIBLE
                }
            }
            findViewById<FlowLayout>(R.id.listHomeCategoryPop).addView(itemView)
        }
    }

    /**
     * 显示弹窗
     */
    fun show() {
        this.visibility = VISIBLE
    }

    /**
     * 选中位置
     */
    fun selectPosition(position: Int): CategoryPopLayout {
        // Out-of-range input is ignored: with 5 items, -1 or 5 returns without change.
        if (position !in 0 until findViewById<FlowLayout>(R.id.listHomeCategoryPop).childCount) return this
        this.position = position
        // Clearing every child before setting one keeps a single item selected.
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).children.forEach { it.isSelected = false }
        findViewById<FlowLayout>(R.id.listHomeCategoryPop).getChildAt(position).isSelected = true
        return this
    }

    /**
     * 设置选中监听
     */
    fun setSelectListener(listener: OnSelectListener): CategoryPopLayout {
        onSelectListener = listener
        return this
    }
}
