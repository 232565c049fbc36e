/*
 * Shows a staggered grid of AI effect templates for one action type and classify id, with the data
 * loaded through TemplateListVM. initView reads the arguments, subscribes to the view model's item
 * LiveData and then asks it to fetch. Every emission goes to bindTemplateList, which builds the
 * adapter once, afterwards only swaps its data, and posts event 20019 on MessageBus each time. A
 * tap either turns the item's JSON redirect into a ClassifyRequest event or opens the preview
 * activity with the view model's full list, and any in-range tap is then tracked. reloadList
 * repeats the fetch with the stored arguments.
 */
package com.quaronia.finevideo.module.main.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateListBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.main.bean.TemplateListTabItem
import com.quaronia.finevideo.module.main.template.adapter.TemplateListAdapter
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.widget.StaggeredItemDecoration
import unnamed.ClassifyRequest
import unnamed.EventMessage
import unnamed.MessageBus
import unnamed.ScreenMetrics
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.VideoEffectTracker

class TemplateListFragment : BaseVBFragment<FragmentTemplateListBinding, TemplateListVM>(),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until the first list arrives and again after onDestroyView, so the next view gets a
     * fresh adapter and its decoration is added to the new RecyclerView.
     */
    private var adapter: TemplateListAdapter? = null
    /**
     * actionType and classifyId are kept from the arguments so reloadList can repeat exactly the
     * same fetch.
     */
    private var actionType: Int = 0
    private var classifyId: String = ""

    companion object {
        @JvmField
        val ARG_ACTION_TYPE = StringDecoder.decode("", "")

        @JvmField
        val ARG_CLASSIFY_ID = StringDecoder.decode("", "")

        /**
         * Values go into the arguments Bundle so they survive fragment recreation and are read
         * back in initView.
         */
        fun newInstance(actionType: Int, classifyId: String): TemplateListFragment {
            val args = Bundle().apply {
                putInt(StringDecoder.decode("", ""), actionType)
                putString(StringDecoder.decode("", ""), classifyId)
            }
            val fragment = TemplateListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTemplateListBinding {
        return FragmentTemplateListBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 观察数据变化
        getViewModel().classifyItemsLiveData.observe(this, Observer { items ->
            bindTemplateList(items)
        })

        // 获取传递的参数
        actionType = arguments?.getInt(ARG_ACTION_TYPE) ?: 0
        // Missing arguments fall back to 0 and an empty id, so a fragment created without
        // newInstance still issues a fetch.
        classifyId = arguments?.getString(ARG_CLASSIFY_ID) ?: ""

        // 触发数据加载
        getViewModel().fetchTemplates(actionType, classifyId)
    }

    /**
     * Only the first call creates the adapter, click listener and decoration; later calls just
     * replace the data, which keeps the decoration from being added twice.
     */
    private fun bindTemplateList(items: List<AIEffectClassifyInfoItem>) {
        if (adapter == null) {
            adapter = TemplateListAdapter(items)
            adapter?.onItemClickListener = this
            // All three spacings come from the same dimen, and setSpacing is additionally given
            // 4dp converted to pixels.
            val itemSpacing = resources.getDimension(R.dimen.dist_16).toInt()
            val itemSpacingHeight = resources.getDimension(R.dimen.dist_16).toInt()
            val itemSpacingWidth = resources.getDimension(R.dimen.dist_16).toInt()
            val decoration =
                StaggeredItemDecoration(itemSpacing, itemSpacingHeight, itemSpacingWidth).also {
                    it.setSpacing(ScreenMetrics.dp2px(4f))
                }
            getBinding().rvList.addItemDecoration(decoration)
            getBinding().rvList.adapter = adapter
        } else {
            adapter?.setNewData(items)
        }
        // Posted after every bind, whether it built the adapter or only refreshed it.
        MessageBus.getInstance().post(EventMessage(20019, null))
    }

    /**
     * redirectUrl is parsed as JSON for a TemplateListTabItem; malformed JSON is printed and
     * ignored. An event is posted only when tabId is positive and classifyId is non-empty: tabId 3
     * with classifyId "a" posts event 10034 with ClassifyRequest(3, -1, "a"), while tabId 0 posts
     * nothing.
     */
    fun handleRedirectItem(item: AIEffectClassifyInfoItem) {
        val tabItem = try {
            Gson().fromJson(item.redirectUrl, TemplateListTabItem::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        tabItem?.takeIf {
            it.tabId > 0 && StringUtils2.isNotEmpty(it.classifyId)
        }?.let {
            val eventMessage = ClassifyRequest(it.tabId, -1, it.classifyId)
            MessageBus.getInstance().post(EventMessage(10034, eventMessage))
        }
    }

    /**
     * Taps from any other adapter type or at a position outside the adapter's range are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter !is TemplateListAdapter) {
            return
        }
        if (position >= 0 && position < adapter.itemCount) {
            val item = adapter.getItem(position) as? AIEffectClassifyInfoItem
            item?.let {
                // Type 45 redirects, 0 and 46 open the preview, any other type does nothing here
                // but is still tracked below.
                when (it.itemType_2) {
                    45 -> {
                        handleRedirectItem(it)
                    }

                    0,
                    46 -> {
                        val items = getViewModel().items
                        // The index is looked up by id in the view model's list; if no id matches,
                        // -1 is passed to the activity unchanged.
                        val selectIndex = items.indexOfFirst { item -> item.id == it.id }
                        AIEffectPreviewDetailActivity.start(
                            requireContext(),
                            getViewModel().items,
                            selectIndex
                        )
                    }

                    else -> {}
                }
                // The item's info is stored globally first, so the template event sent next uses
                // this item's data.
                VideoEffectTracker.setTrackInfo(VideoEffectTrackInfo.from(it))
                VideoEffectTracker.getTrackInfo()?.let { videoEffectTrackInfo ->
                    VideoEffectTracker.trackTemplateEvent(
                        StringDecoder.decode(
                            "",
                            ""
                        ), videoEffectTrackInfo
                    )
                }
            }
        }
    }

    /**
     * Results arrive through the observer set in initView and replace the adapter data via
     * setNewData.
     */
    fun reloadList() {
        getViewModel().fetchTemplates(actionType, classifyId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }
}
