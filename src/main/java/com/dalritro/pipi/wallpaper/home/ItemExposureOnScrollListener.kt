/*
 * Reports each list item at most once when it first becomes fully visible in a
 * LinearLayoutManager-backed RecyclerView. Each check is triggered by onScrolled or
 * postExposureCheck. The check scans the visible position range, keeps positions below
 * getItemCount that are fully on screen, and calls onItemHidden for each of them. It then fetches
 * the item via getExposureState and fires onItemExposed only for items not yet in exposedItems.
 * Deduplication goes through HashSet, so T's equals and hashCode decide what counts as the same
 * item, and resetExposure makes every item reportable again.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView条目曝光监听器，支持泛型模型类型，适用于任意类型的数据列表。
 *
 * @param T 泛型类型，表示条目实体类型
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    // 已曝光的条目数据集合，使用HashSet确保去重
    private val exposedItems = HashSet<T>()

    /**
     * 判断LinearLayoutManager中指定位置的项是否在屏幕内完全可见
     * @param position 项的索引位置
     * @return 如果项完全可见返回true，否则返回false
     */
    private fun isItemFullyVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        // A position with no attached view counts as not visible.
        val itemView = layoutManager.findViewByPosition(position) ?: return false
        // Only height is compared, so horizontal clipping is ignored; for example, a 200px item
        // with 150px on screen fails because 150 < 200.
        val rect = Rect()
        // 获取项视图在屏幕上的可见区域
        return itemView.getGlobalVisibleRect(rect) &&
                (rect.bottom - rect.top) >= itemView.height
    }

    /**
     * 检查RecyclerView中可见项的曝光状态
     * @param recyclerView 目标RecyclerView实例
     */
    private fun refreshItemExposure(recyclerView: RecyclerView) {
        // With any other layout manager the check silently does nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        // With no children both calls return -1, so the range holds only -1, and its view lookup
        // finds nothing.
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // 使用序列处理，支持惰性计算
        (firstVisibleItem..lastVisibleItem).asSequence()
            .filter { it < getItemCount() } // 确保有数据可用
            .filter { position -> isItemFullyVisible(position, recyclerView, layoutManager) }
            .forEach { position ->
                val (hasItem, item) = getExposureState(position)
                // Called for every fully visible position on every pass, including items already
                // exposed and positions with no data.
                onItemHidden(position)

                // Skips missing or null data, and items already reported, so each distinct item
                // fires once until reset.
                if (!hasItem || item == null || exposedItems.contains(item)) {
                    return@forEach
                }

                // 触发新曝光的条目事件
                onItemExposed(position, item)
                // The item is recorded after the callback, so if onItemExposed throws, the item is
                // not marked and can fire again.
                exposedItems.add(item)
            }
    }

    /**
     * 重写滚动监听方法，在滚动时触发曝光检查
     * @param recyclerView 触发滚动的RecyclerView
     * @param dx 水平滚动距离
     * @param dy 垂直滚动距离
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Each scroll event rescans the whole visible range, whatever the scroll delta.
        refreshItemExposure(recyclerView)
    }

    /**
     * 重置曝光状态，清空已曝光条目集合
     */
    fun resetExposure() {
        // After clearing, items still on screen fire again on the next check.
        exposedItems.clear()
    }

    /**
     * 延迟16毫秒后对指定的RecyclerView执行一次曝光检查
     * @param recyclerView 需要检查的RecyclerView
     */
    fun postExposureCheck(recyclerView: RecyclerView) {
        // Runs the check about one frame later on the view's message queue, so it works without
        // any scroll happening.
        recyclerView.postDelayed({
            refreshItemExposure(recyclerView)
        }, 16L)
    }

    /**
     * 获取数据总量
     */
    abstract fun getItemCount(): Int

    /**
     * 根据位置获取对应的条目数据，子类需实现以提供泛型数据
     * @param position 数据索引位置
     * @return Pair包含是否存在有效数据和具体数据对象(可能为null)
     */
    abstract fun getExposureState(position: Int): Pair<Boolean, T?>

    /**
     * 每个完全可见的条目在曝光判断前调用，子类可重写此方法处理特定逻辑
     * @param position 条目的索引位置
     */
    open fun onItemHidden(position: Int) {

    }

    /**
     * 当条目被曝光时调用，子类需实现具体的曝光处理逻辑
     * @param position 曝光条目的索引位置
     * @param item 曝光的条目对象
     */
    abstract fun onItemExposed(position: Int, item: T)

}
