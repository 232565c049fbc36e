/*
 * Shows one tab's list in one of two modes, both driven by PhotoShowListVM, which is restored from
 * the fragment arguments. In template mode, NewMaterialListAdapter shows materials in a linear
 * list. Otherwise, PhotoShowListAdapter shows videos in a two-column staggered grid with paged
 * load-more. LiveData observers push first pages, appended pages, end-of-data and errors into
 * whichever adapter exists, and then fetchList starts the load. Item clicks either open
 * FaceDetailActivity over the list's video ids or turn a JSON redirect into a bus event. Both
 * kinds of click are reported to VideoEffectTracker.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowListBinding
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.PhotoShowListAdapter
import com.quaronia.finevideo.module.main.template.vm.PhotoShowListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.NewMaterialListAdapter
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.BrvahLoadMoreView
import unnamed.ClassifyRequest
import unnamed.EventMessage
import unnamed.MessageBus
import unnamed.StringDecryptor
import unnamed.StringUtils2
import unnamed.VideoEffectTracker
import unnamed.intDpToPxInt

class PhotoShowListFragment: BaseVBFragment<FragmentPhotoShowListBinding, PhotoShowListVM>(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays null in template mode, so the video observers below do nothing then.
     */
    private var adapter: PhotoShowListAdapter?=null
    private var newMaterialAdapter = NewMaterialListAdapter(false)

    override fun initView(bundle: Bundle?) {
        // 用 arguments 恢复 ViewModel 的状态
        arguments?.let { viewModel.restoreState(it) }
        initRecyclerView()

        // 观察 VM 数据变化
        viewModel.videos2.observe(viewLifecycleOwner) { videos ->
            adapter?.setNewData(videos)
        }

        viewModel.materials.observe(viewLifecycleOwner) { materials ->
            newMaterialAdapter.setNewData(materials)
        }

        viewModel.moreVideos.observe(viewLifecycleOwner) { moreVideos ->
            adapter?.addData(moreVideos)
        }

        viewModel.loadMoreEnd.observe(viewLifecycleOwner) { isEnd ->
            if (isEnd) {
                adapter?.loadMoreEnd()
            }
        }

        // Each finished page ends the adapter's loading state and broadcasts event 20019 on the
        // bus.
        viewModel.finishLoading.observe(viewLifecycleOwner) {
            adapter?.loadMoreComplete()
            MessageBus.getDefault().post(EventMessage(20019, null))
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showToast(message)
        }
        viewModel.fetchList()
    }

    private fun initRecyclerView() {
        // isTemplate is read after restoreState, so the arguments decide the layout.
        if (viewModel.isTemplate) {
            binding.rvPhotoShowList.layoutManager = LinearLayoutManager(requireContext())
            newMaterialAdapter = NewMaterialListAdapter(false)
            newMaterialAdapter.bindToRecyclerView(binding.rvPhotoShowList)
        } else {
            // 使用 2 列布局
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // With gap handling off, the grid does not reshuffle items between columns when the
            // user scrolls.
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

            binding.rvPhotoShowList.layoutManager = layoutManager
            binding.rvPhotoShowList.addItemDecoration(
                StaggeredItemDecoration(
                intDpToPxInt(16, requireContext()),
                intDpToPxInt(16, requireContext()),
                intDpToPxInt(16, requireContext())
            ).apply {
                // Spacing is 16dp between grid items and 4dp at the edges.
                setEdgeSpacing(intDpToPxInt(4, requireContext()))
            })

            val adapter2 = PhotoShowListAdapter(mutableListOf(), viewModel.title).apply {
                bindToRecyclerView(binding.rvPhotoShowList)
                // The ViewModel serves as the load-more listener. A new page is requested when 6
                // items remain below the viewport, and not at all when the first page does not
                // fill the screen.
                setOnLoadMoreListener(viewModel, binding.rvPhotoShowList)
                disableLoadMoreIfNotFullPage()
                setLoadMoreView(BrvahLoadMoreView())
                setPreLoadNumber(6)
                setEnableLoadMore(true)
                setOnItemClickListener(this@PhotoShowListFragment)
            }
            this.adapter = adapter2
        }


    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        (adapter as? PhotoShowListAdapter)?.let {
            if (position < 0 || position >= it.itemCount) return
            val item = it.getItem(position)
            item?.let {
                // Type 45 items are redirects, and every other type opens the detail screen.
                if (it.itemType != 45) {
                    // 收集列表中视频条目的 ID 进行跳转，并定位当前条目的 index
                    val videoIds = ArrayList<String>()
                    // Ids come from viewModel.videoItems, keeping only non-ad items of type 3. For
                    // example, [video A, ad, video B] yields [A, B], so clicking B gives index 1.
                    // A clicked item outside that filter gives index -1.
                    for (video in viewModel.videoItems) {
                        if (!video.isAdItemType() && video.itemType == 3) {
                            videoIds.add(video.id ?: "")
                        }
                    }
                    val index = videoIds.indexOfFirst { it == item.id }
                    FaceDetailActivity.start(requireContext(), index,
                        viewModel.title, videoIds)

                }else{
                    handleRedirect(it)
                }
                // Tracking runs for both the detail and the redirect branch.
                VideoEffectTracker.trackInfo = VideoEffectTrackInfo(
                    it.templateLockType,
                    StringDecryptor.decrypt("", ""),
                    viewModel.title,
                    it.name ?: "",
                    "${viewModel.title}-${it.name}",
                    it.id ?: ""
                )
                // The non-null assertion holds because trackInfo was assigned on the line above.
                VideoEffectTracker.track(StringDecryptor.decrypt("", ""),VideoEffectTracker.trackInfo!!)

            }

        }
    }


    private fun handleRedirect(item: VideoItem) {
        // Malformed JSON is caught and becomes null, so a bad redirectUrl makes the click send no
        // event.
        val tabItem = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The event is posted only when tabId is positive and classifyId is non-empty. It carries
        // -1 as the ClassifyRequest's middle argument.
        tabItem?.takeIf { it.tabId > 0 && StringUtils2.isNotEmpty(it.classifyId) }?.let {
            MessageBus.getDefault().post(
                EventMessage(10034, ClassifyRequest(it.tabId, -1, it.classifyId))
            )
        }
    }

    companion object {
        /**
         * These three entries are the Bundle that initView passes to viewModel.restoreState.
         * isNewMaterial defaults to false.
         */
        fun newInstance(classifyId: String, tabName: String, isNewMaterial: Boolean = false): PhotoShowListFragment {
            val bundle = Bundle().apply {
                putString(StringDecryptor.decrypt("", ""), classifyId)
                putString(StringDecryptor.decrypt("", ""), tabName)
                putBoolean(StringDecryptor.decrypt("", ""), isNewMaterial)
            }
            return PhotoShowListFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPhotoShowListBinding {
        return FragmentPhotoShowListBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forces the ViewModel to fetch again instead of reusing what it already loaded.
     */
    fun refresh() {
        viewModel.fetchList(true)
    }

}
