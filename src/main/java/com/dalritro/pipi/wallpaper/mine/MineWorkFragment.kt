/*
 * Shows the user's works for the current scene as a paged grid of three columns, loaded by
 * MineWorkPresenter, which answers through onDataLoaded and onRequestError. The page counter ties
 * these together: onRefresh resets it to 1, lazyInit requests the current page, and onDataLoaded
 * advances it only after a full page. The delete button takes the adapter's selected works and
 * asks for confirmation in a dialog. Once the user confirms, the button stays disabled until a
 * refresh or a delete error. setScene must run before loading, because the scene picks the work
 * type and the tracking source.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import kotlinx.android.synthetic.main.fragment_mine_work.*
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.MineWorkPresenter
import unnamed.MineWorkView
import unnamed.NavigateEvent
import unnamed.PopupBuilder
import unnamed.SceneMapper
import unnamed.StringDecoder
import unnamed.WorkType

/**
 * 我的作品
 */
class MineWorkFragment : BaseFragment(), MineWorkView {

    /**
     * Any scene other than IMG_FACE_CHANGE, this default included, makes lazyInit load
     * WorkType.Images.Other.
     */
    private var scene = FunctionScene.UNKNOWN

    private val adapter = MineWorkAdapter()
    private val minePresenter by lazy { MineWorkPresenter(this) }
    /**
     * Counts from 1 and holds the page being requested. It moves on only after a full page
     * arrives.
     */
    private var page = 1
    /**
     * Twelve items fill four rows of the three-column grid.
     */
    private val pageSize = 12

    override fun getLayoutId() = R.layout.fragment_mine_work

    override fun initView() {
        rvWork.layoutManager = GridLayoutManager(requireContext(), 3)
        rvWork.adapter = adapter
    }

    override fun initListener() {
        tvEmpty.setOnClickListener {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    source = SceneMapper.sourceOf(scene)
                )
            )
            EventBus.getDefault().post(NavigateEvent(MainFragment::class.java.name, scene))
            requireActivity().finish()
        }

        ClickUtils.applySingleDebouncing(tvDelete, 500L) {
            EventTracker.track(
                StringDecoder.decode(""),
                EventTracker.buildParams(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    source = SceneMapper.sourceOf(scene)
                )
            )
            val works = adapter.getSelectedWorks()
            // With nothing selected no dialog opens, but the tracking event above has already been
            // sent.
            if (works.isEmpty()) return@applySingleDebouncing
            // The works list is captured when the button is clicked, so changes to the selection
            // while the dialog is open are not deleted.
            val dialog = MineWorkDeleteDialog(requireContext(), PageTag(StringDecoder.decode(""))) {
                // 0 = confirmed
                if (it == 0) {
                    // Stays disabled until onRefresh runs or the error branch for code 200
                    // re-enables it.
                    tvDelete.isEnabled = false
                    minePresenter.deleteWorks(works)
                }
            }
            PopupBuilder.Builder(requireContext()).setDialog(dialog).show()
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the page that the last full onDataLoaded already advanced to.
            lazyInit()
        }
    }

    override fun onPreInit() {
        // Ties the load-more threshold to the page length.
        adapter.loadMoreModule.preLoadNumber = pageSize
    }

    override fun onRefresh() {
        tvDelete.isEnabled = true
        page = 1
        lazyInit()
    }

    override fun lazyInit() {
        super.lazyInit()
        // The local val shadows the property. Inside its own initializer the name still refers to
        // the property.
        val scene = if (scene == FunctionScene.IMG_FACE_CHANGE) WorkType.Images.FaceChange() else WorkType.Images.Other()
        minePresenter.loadWorks(scene, page, pageSize)
    }

    override fun onDataLoaded(list: ArrayList<MineWorkBeanWrapper>) {
        // 如果是第一次加载，替换数据，否则添加数据
        if (page == 1) {
            // Only the first page decides whether the empty view shows. Later pages leave it
            // alone.
            clEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            adapter.replaceData(list)
        } else {
            adapter.addData(list)
        }
        // 判断返回的数据是否小于 pageSize，如果小于，则说明没有更多数据了
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            // 页码加一
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onRequestError(code: Int) {
        // Returns early when the fragment has no view, before any synthetic view is touched.
        view ?: return
        ToastUtils.showShort(StringDecoder.decode(""))
        when (code) {
            100 -> {
                // Page is not advanced on failure, so the next load-more retries the same page.
                if (page == 1) clEmpty.visibility = View.VISIBLE else adapter.loadMoreModule.loadMoreFail()
            }

            200 -> {
                tvDelete.isEnabled = true
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
    }

    override fun onReleaseResources() {
        super.onReleaseResources()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                source = SceneMapper.sourceOf(scene)
            )
        )
    }

    fun isEditMode() = adapter.deleteMode

    /**
     * The flag works inversely: true leaves delete mode and hides tvDelete, and false enters
     * delete mode and shows it.
     */
    fun setEditMode(isSelectMode: Boolean) {
        if (isSelectMode) {
            adapter.deleteMode = false
            tvDelete.visibility = View.GONE
        } else {
            adapter.deleteMode = true
            tvDelete.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the adapter's scene the same as the fragment's.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
        adapter.scene = scene
    }

    fun getScene() = scene
}
