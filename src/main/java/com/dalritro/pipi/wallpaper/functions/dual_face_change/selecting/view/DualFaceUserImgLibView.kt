/*
 * Shows the user's own image library as a horizontal strip with an add button, and fills the two
 * slots (keys 0 and 1) of a DualFaceTargetBundleView from it. The init block builds the button and
 * the RecyclerView, then loads the list from UserImgLibRepository. The host wires it up through
 * bindTargetBundleView and setActivity: picking needs the activity, and every slot choice goes
 * through the bundle view. positionMap holds the adapter position highlighted for each slot, with
 * -1 meaning none, and selectedMedia holds the media chosen for that slot. Picking, tapping and
 * deleting all update both maps and then refresh the adapter.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding

import unnamed.ColorParser
import unnamed.DensityUtils
import unnamed.ImageLoadUtils
import unnamed.MediaPickCallback
import unnamed.MediaPicker2
import unnamed.StringDecoder
import unnamed.UserImgLibRepository

class DualFaceUserImgLibView @JvmOverloads constructor(

    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : BLLinearLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val addButton: ImageView
    
    /** 数据源 */
    private val mediaList = mutableListOf<LocalMedia>()

    /** 记录选中坐标 */
    private val positionMap: HashMap<Int, Int> = hashMapOf(
        Pair(0, -1),
        Pair(1, -1)
    )

    /** 记录选中的资源 */
    private var selectedMedia: HashMap<Int, LocalMedia> = hashMapOf()

    /** 存储目标视图的引用 */
    private var bundleView: DualFaceTargetBundleView? = null
    /**
     * Null until setActivity is called, and openPicker does nothing while it is null.
     */
    private var activity: Activity? = null

    /** 公开获取记录的媒体资源信息 */
    fun getSelectedMediaMap(): HashMap<Int, LocalMedia> {
        // Returns the field itself, so callers see later changes and any write they make changes
        // this view's selection.
        return selectedMedia
    }

    /**
     * 从资源库中删除一项后调整 positionMap：指向被删项的条目重置为 -1，
     * 位于其后的条目减一。
     *
     * @param index 被删除项的适配器位置。
     */
    private fun shiftIndicesAfterRemoval(index: Int) {
        // Example: with slots {0: 2, 1: 4}, deleting position 2 resets slot 0 to -1 and clears its
        // image, while slot 1 becomes 3 and so still points at the same media; entries that are -1
        // or below the index stay as they are.
        positionMap.entries.forEach { (key, value) ->
            when {
                value == index -> {
                    positionMap[key] = -1
                    bundleView?.clearUserImage(key)
                    selectedMedia.remove(key)
                }

                // Every item after the removed one moves one place left, so its slot's stored
                // position must follow it.
                value > index -> positionMap[key] = value - 1
            }
        }
    }

    /** 设置添加按钮的点击事件 */
    private fun initAddButton() {
        addButton.setOnClickListener {
            openPicker()
        }
    }

    /**
     * 当用户素材库为空时打开图片选择器。 */
    private fun openPickerIfEmpty() {
        // Only an empty repository opens the picker on its own.
        if (UserImgLibRepository.getMediaList().isEmpty()) {
            openPicker()
        }
    }

    /**
     * 打开统一图片选择器，并在用户成功选择一项后填充列表。
     * 通过 {@link #applySelectedMedia} 提交新选择的项。 */
    private fun openPicker() {
        activity?.let { safeActivity ->
            MediaPicker2.pick(
                safeActivity,
                MediaPicker2.PickRequest(
                    FunctionScene.DUAL_FACE_IMG,
                    PageTag(StringDecoder.decode(""))
                ),
                object : MediaPickCallback {
                    override fun onMediaSelected(media: LocalMedia) {
                        // The repository is updated first because applySelectedMedia reloads the
                        // whole list from it.
                        UserImgLibRepository.addMedia(media)
                        applySelectedMedia(media)
                        // 若第二个槽位尚未选择图片，则切换到该槽位
                        selectTargetSlot()
                    }

                    // Cancelling leaves the list and every selection unchanged.
                    override fun cancel() {
                    }

                })
        }
    }

    /**
     * 应用图片选择器的结果：更新本地列表并绑定到 RecyclerView，
     * 同时把该项设为目标视图当前槽位的选择。
     * @param media 新选择的项。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applySelectedMedia(media: LocalMedia) {
        // The list is rebuilt in repository order, and the index stored for the slot below is
        // taken from that order.
        mediaList.clear()
        mediaList.addAll(UserImgLibRepository.getMediaList())
        recyclerView.models = mediaList

        // With no bound view, the picked image goes to slot 0.
        val selectedIndex = bundleView?.getSelectedIndex() ?: 0
        selectedMedia[selectedIndex] = media
        // Example: if the repository now holds three items and the new one is last, the slot
        // records position 2.
        positionMap[selectedIndex] = mediaList.indexOf(media)
        bundleView?.bindUserMedia(media)
        // A full refresh is needed because the highlight of any row can change when positionMap
        // changes.
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    /**
     * 若第二个槽位（index 1）尚未选择图片，则让目标视图切换到该槽位。
     */
    private fun selectTargetSlot() {
        val index = positionMap[1] ?: return
        // The view only switches to slot 1 while slot 1 has nothing highlighted, so once both
        // slots are filled the current slot stays put.
        if (index != -1) {
            return
        }
        bundleView?.selectIndex(1)
    }

    /**
     * 构建资源库列表，向 RecyclerView 发送数据。
     */
    private fun setupLibList() {
        mediaList.clear()
        mediaList.addAll(UserImgLibRepository.getMediaList())

        recyclerView.apply {
            linear(RecyclerView.HORIZONTAL)
            divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DensityUtils.dpToPx(12, this@DualFaceUserImgLibView.context))
                includeVisible = true
            }
            // The adapter is set up before models is assigned, so the data has an adapter to feed.
            bind_adapter2()
            models = mediaList
        }
    }

    /**
     * 绑定 RecyclerView 的 adapter：布局类型、点击事件与条目绑定。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bind_adapter2() {
        recyclerView.apply {

            setup {
                addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)

                // 选择图的点击事件
                onClick(R.id.csl_user_img) {
                    // In edit mode, taps on an image are ignored and only the delete button acts.
                    if (isEditMode()) return@onClick

                    // 获取当前选择的目标的索引
                    val pos = layoutPosition
                    // Unlike onBind, which falls back to slot 0, a tap with no bound view does
                    // nothing.
                    val curIndex: Int = bundleView?.getSelectedIndex() ?: return@onClick

                    // 记录该槽位之前选中的位置，并更新为新位置
                    val oldPosition = positionMap[curIndex]
                    // The map is updated before the notifications so that rebinding sees the new
                    // highlight.
                    positionMap[curIndex] = pos
                    selectedMedia[curIndex] = getModel<LocalMedia>()


                    // 刷新旧选中项与新选中项
                    notifyItemChanged(oldPosition ?: 0)
                    // Only the old and new rows of the current slot change, so just those two are
                    // redrawn.
                    notifyItemChanged(pos)


                    bundleView?.bindUserMedia(getModel<LocalMedia>())

                    // 选择的不是第二个槽位时，尝试切换到第二个槽位
                    if (curIndex != 1) {
                        // After a choice for slot 0 the view moves on to slot 1 if that slot is
                        // empty; a choice for slot 1 leaves the slot as it is.
                        selectTargetSlot()
                    }
                }

                // 删除按钮的点击事件
                onClick(R.id.iv_btn_delete) {


                    removeSelectedItem(
                        index = layoutPosition,
                        media = getModel<LocalMedia>()
                    )
                }

                // 布局 item 的显式绑定
                onBind {
                    // The binding is rebuilt from the recycled itemView on each bind.
                    val itemBinding = ItemDualFaceUserImgLibBinding.bind(itemView)
                    val itemMedia = getModel<LocalMedia>()
                    ImageLoadUtils.loadRoundedImage(
                        itemBinding.ivUserImg,
                        itemMedia.cacheFileName,
                        DensityUtils.dpToPx(24, context)
                    )

                    // 目标视图当前的槽位
                    val curIndex: Int = bundleView?.getSelectedIndex() ?: 0

                    // A row is highlighted only against the current slot, so switching slots needs
                    // the full refresh set up in bindTargetBundleView.
                    val isSelected = positionMap[curIndex] == layoutPosition

                    // 选中且不在编辑模式时显示选中标记
                    itemBinding.viewSelected.isVisible = isSelected && !toggleMode

                    // 编辑模式设置
                    itemBinding.viewEditMode.isVisible = toggleMode

                }

                // 编辑模式切换时刷新对应项
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }

        }
    }

    /**
     * 通过 (0) 从素材库删除，(1) 适配器移除 item，(2) 调整剩余的 positionMap 条目，(3) 刷新 RecyclerView 范围的通知，来移除一个项目。
     *
     * @param index 要移除的适配器相对位置。
     * @param media 要移除的资源。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun removeSelectedItem(index: Int, media: LocalMedia) {
        // Order matters: the repository and the local list are emptied of the item first, the
        // removal is announced, positionMap is shifted, and only then are the following rows
        // rebound so their highlights use the new positions. Example: deleting index 1 from five
        // items leaves four, and rows 1 to 3 are rebound.
        UserImgLibRepository.removeMedia(media)
        mediaList.removeAt(index)
        recyclerView.bindingAdapter.notifyItemRemoved(index)
        shiftIndicesAfterRemoval(index)
        recyclerView.bindingAdapter.notifyItemRangeChanged(index, mediaList.size - index)
    }

    /**
     * 绑定目标视图，并在其选中槽位变化时刷新列表。
     *
     * @param view 目标视图。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        bundleView = view
        // Replaces any listener set earlier on that view, because a slot change alters which rows
        // are highlighted.
        view.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 设置宿主 Activity；若素材库为空则打开图片选择器。 */
    fun setActivity(activity: Activity) {
        this.activity = activity
        // When the library is empty the picker opens at once, so the image only reaches the bundle
        // view if it was bound before this call.
        openPickerIfEmpty()
    }

    /** 列表是否处于编辑模式 */
    fun isEditMode(): Boolean = recyclerView.bindingAdapter.toggleMode

    /** 切换列表的编辑模式 */
    fun refresh() {
        // This toggles rather than refreshes: calling it twice returns to normal mode, and
        // onToggle redraws each row it reports.
        recyclerView.bindingAdapter.toggle()
    }

    /**
     * Runs after the property initializers above, so mediaList and positionMap already exist when
     * setupLibList uses them.
     */
    init {
        // 设置圆角背景
        background = DrawableCreator.Builder()
            .setSolidColor(ColorParser.parseColor(StringDecoder.decode("")))
            .setCornersRadius(DensityUtils.dpToPxFloat(16, context))
            .build()
        gravity = Gravity.CENTER_VERTICAL
        // Only the left side is padded, by 12dp.
        setPadding(DensityUtils.dpToPx(12, context), 0, 0, 0)

        // 添加按钮
        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dpToPx(48, context),
                DensityUtils.dpToPx(48, context)
            )
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        // Added before the list, so it sits at the left of this row.
        addView(addButton)
        initAddButton()

        // recyclerView
        recyclerView = RecyclerView(context).apply {
            // 宽度填满，高度 48dp
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(48, context)
            ).apply {
                // Leaves a 12dp gap between the add button and the list.
                setMargins(DensityUtils.dpToPx(12, context), 0, 0, 0)
            }

            // 关闭回弹效果
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        }
        addView(recyclerView)

        // Must come after recyclerView is assigned, since it sets up the list's layout, divider
        // and adapter.
        setupLibList()

    }
}
