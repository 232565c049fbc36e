/*
 * Shows one category's effect materials as a paged two-column grid, with an optional header of
 * feature shortcuts above it. The builder methods set the category, header flag and scene;
 * onPreInit then builds the header and lazyInit loads the first page. Each load goes reloadData or
 * load-more, then requestList, then homePresenter.loadList, which answers through execHomeItemList
 * or onLoadError. The shared page counter ties these calls together. Item exposure, clicks,
 * scrolling to the end and header taps are all reported through trackEvent or EventTracker.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ImgShowSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import kotlinx.android.synthetic.main.fragment_home_item_list.*
import org.greenrobot.eventbus.EventBus
import unnamed.CompositionLoader
import unnamed.EventTracker
import unnamed.ExecItem
import unnamed.HeaderPresenter
import unnamed.HomeItemContract
import unnamed.SceneHelper
import unnamed.StringDecoder
import unnamed.UserManager

class HomeItemFragment : BaseFragment(), HomeItemContract {
    /** 当前tab对应的分类 */
    var category: CategoryBean? = null

    private var showHeader = false
    /**
     * The lazy block reads scene on first access. onPreInit touches the adapter, so withScene has
     * to run before then, or the adapter keeps the default scene.
     */
    private val adapter by lazy { EffectListAdapter(requireActivity(), scene) }
    private val homePresenter by lazy { HeaderPresenter(this) }

    /** 当前分页页号，默认第一页 */
    private var page = 1

    /** 列表pageSize */
    private val pageSize = 26

    /** 数据与广告列表辅助类 */
    private val listDataHelper = ListDataHelper()

    /**
     * getExposureState lets only itemType 0 materials count and keys them by videoNo.
     * onItemExposed reports an exposed position as a material event. reloadData clears this
     * listener's state, so items can be reported again after a refresh.
     */
    private val itemExposureOnScrollListener =
        object : ItemExposureOnScrollListener<String>() {
            override fun onItemExposed(position: Int, key: String) {
                val bean = adapter.getItem(position) as? MaterialBean ?: return
                trackEvent(action = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    videoNo = bean.videoNo ?: "",
                    videoType = bean.name ?: "",
                    faceTempType = bean.faceType)
            }

            override fun getExposureState(position: Int): Pair<Boolean, String?> {
                // Rows that are not MaterialBean, such as the placeholders built by
                // createEmptyItem, are never eligible.
                val bean = adapter.getItem(position) as? MaterialBean
                    ?: return Pair(false, null)
                return Pair(bean.itemType == 0,
                    bean.videoNo ?: "")
            }

            override fun getItemCount() = adapter.data.size
        }

    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    /**
     * All event fields except the tab name, gender and scene come from the caller. faceTempType is
     * -1 when the caller passes none.
     */
    private fun trackEvent(
        action: String,
        label: String = StringDecoder.decode(""),
        position: String = StringDecoder.decode(""),
        videoNo: String = "",
        topTab: String = "",
        videoType: String = "",
        faceTempType: Int = -1
    ) {
        // An explicit topTab wins. With topTab empty and category name "Hot", tabName is "Hot".
        // With no category, it is empty.
        val tabName = topTab.ifEmpty { category?.categoryName ?: "" }
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                name = StringDecoder.decode(""),
                label = label,
                action = action,
                position = position,
                topTabName = tabName,
                gender = UserManager.getGender().code,
                videoNo = videoNo,
                scene = SceneHelper.toSceneCode(scene),
                faceTempType = faceTempType,
                videoType = videoType,
            )
        )
    }

    /**
     * The with* methods return this so they can be chained at creation. They have to run before
     * onPreInit, because showHeader is read in addHeaderView and scene is read when the adapter is
     * created.
     */
    fun withCategory(category: CategoryBean?): HomeItemFragment {
        this.category = category
        return this
    }

    fun withHeader(show: Boolean): HomeItemFragment {
        showHeader = show
        return this
    }

    fun withScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    override fun onPreInit() {
        super.onPreInit()
        // The adapter is told to request the next page while up to pageSize rows are still unseen,
        // so loading can start before the user reaches the bottom.
        adapter.loadMoreModule.setPreLoadNumber(pageSize)
        addHeaderView()
    }

    /**
     * 分页加载数据的回调
     *
     * @param data 当前页加载到的数据，当返回的列表长度小于[pageSize]，说明已经加载完毕
     */
    override fun execHomeItemList(data: List<ExecItem>) {
        // The presenter can answer after the view is destroyed. The synthetic view references
        // would then be unusable, so the result is dropped.
        if (view == null) return
        // Page 1 means a fresh load. The helper is reset so ad slots are placed from the top
        // again, the refresh spinner stops, and the list is replaced rather than appended to.
        if (page == 1) {
            listDataHelper.reset()
            srlHomeTab.finishRefresh()
            adapter.setNewData(
                listDataHelper.insertAds(data) { type -> createEmptyItem(type) }
            )
        } else {
            adapter.addData(
                listDataHelper.insertAds(data) { type -> createEmptyItem(type) }
            )
        }
        // The check uses the raw page size, before placeholders are added. With 26 items, loading
        // stays open and page moves on to the next page. With 10, loading ends with the end view
        // shown. page only grows after a full page.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd(false)
        }
        // New rows may already be on screen without any scroll, so exposure is checked right away.
        listHomeTab.let { itemExposureOnScrollListener.postExposureCheck(it) }
    }

    /**
     * page is left as it is, so the next load-more asks for the same page again. Marking loading
     * complete lets that retry happen.
     */
    override fun onLoadError(code: Int) {
        if (view == null) return
        srlHomeTab.finishRefresh()
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun initView() {
        super.initView()
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val layoutManager = GridLayoutManager(context, 2)
        listHomeTab.layoutManager = layoutManager
        listHomeTab.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        srlHomeTab.setOnRefreshListener {
            reloadData()
        }
        // Only real materials (itemType 0) open a detail screen. The click is reported before the
        // context check, so it is counted even if nothing opens.
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position) as? MaterialBean ?: return@setOnItemClickListener
            if (data.itemType == 0) {
                trackEvent(
                    action = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    videoNo = data.videoNo ?: "",
                    videoType = data.name ?: "",
                    faceTempType = data.faceType
                )
                val ctx = context ?: return@setOnItemClickListener
                // Dual-face materials go to their own detail screen. All others use the shared
                // effects detail, and both get the same material list and scene.
                if (data.isDualFaceType)
                    DualFaceDetailActivity.launch(
                        context = ctx,
                        list = buildMaterialList(data),
                        intentParams = EffectsDetailAct.Params(scene = scene)
                    )
                else
                    EffectsDetailAct.launch(
                        context = ctx,
                        materialList = buildMaterialList(data),
                        params = EffectsDetailAct.Params(scene = scene)
                    )
            }
        }
        // This requests whatever page execHomeItemList last moved page to.
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestList()
        }
        listHomeTab.addOnScrollListener(itemExposureOnScrollListener)
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Each time scrolling stops, a scroll event is reported, whether or not
                        // the list reached its end.
                        trackEvent(action = "", position = StringDecoder.decode(""))
                        //加载到了最后一页
                        val lm = listHomeTab.layoutManager as GridLayoutManager
                        // lm.itemCount counts every row the adapter reports, header and footer
                        // included. The end-of-list event fires only when that last row is fully
                        // visible and no more pages remain.
                        when (lm.findLastCompletelyVisibleItemPosition()) {
                            lm.itemCount - 1 -> {
                                if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                                    EventTracker.track(
                                        StringDecoder.decode(""),
                                        EventTracker.buildEvent(
                                            name = StringDecoder.decode(""),
                                            label = StringDecoder.decode(""),
                                            action = StringDecoder.decode(""),
                                            position = StringDecoder.decode(""),
                                            topTabName = category?.categoryName ?: "",
                                            gender = UserManager.getGender().code,
                                            scene = SceneHelper.toSceneCode(scene)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun lazyInit() {
        super.lazyInit()
        // The first page is loaded only on lazy init, not when the view is created.
        reloadData()
    }

    /** 页面可见时上报展示并检查曝光 */
    override fun onReleaseResources() {
        super.onReleaseResources()
        EventTracker.track(
            StringDecoder.decode(""),
            EventTracker.buildEvent(
                name = StringDecoder.decode(""),
                label = StringDecoder.decode(""),
                position = StringDecoder.decode(""),
                topTabName = category?.categoryName ?: "",
                gender = UserManager.getGender().code,
                scene = SceneHelper.toSceneCode(scene),
                userState = StringDecoder.decode(if (UserManager.getUserState().code == 1) "" else "")
            )
        )
        // The display event above is sent even when the view is already gone. These checks guard
        // only the exposure check.
        if (view == null) return
        if (listHomeTab == null) return
        itemExposureOnScrollListener.postExposureCheck(listHomeTab)
    }

    /**
     * 请求tab下的列表数据
     */
    private fun requestList() {
        // With no category set, no request is made and page stays where it is.
        val category = category ?: return
        homePresenter.loadList(category, page, pageSize)
    }

    /**
     * 刷新列表
     */
    private fun reloadData() {
        // Exposure is cleared before page is reset, so the refreshed rows can be reported as
        // exposed again.
        itemExposureOnScrollListener.resetExposure()
        page = 1
        requestList()
    }

    /** 以当前列表中的素材构建详情页数据，并定位到被点击的素材 */
    private fun buildMaterialList(bean: MaterialBean): MaterialListBean {
        // The clicked bean is flagged for a moment so its index can be found in the filtered list.
        // Example: if one placeholder sits before it in the adapter at position 5, the index is 4.
        // The flag is cleared again before returning.
        bean.isClick = true
        // Without a category, an empty CategoryBean is passed on so the detail screen still
        // receives one.
        val categoryBean = category ?: CategoryBean()
        val list = ArrayList<MaterialBean>()
        list.addAll(
            adapter.data
                .filter { it.itemType == 0 && it is MaterialBean }
                .map { it as MaterialBean }
        )
        val index = list.indexOfFirst { it.isClick }
        bean.isClick = false
        return MaterialListBean(categoryBean, list, index)
    }

    private fun addHeaderView() {
        if (showHeader) {
            // The parent is passed only for layout params, and attachToRoot is false. The adapter
            // adds the view as header 0 at the end of this method.
            val header = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_home_header, listHomeTab.parent as? ViewGroup, false
            )
            // The hair-change animation is loaded as a Lottie asset chosen by gender. The young
            // and old views keep whatever the layout gives them.
            loadLottieAnimation(
                header.findViewById<LottieAnimationView>(R.id.ivChangeHair)
            )
            header.findViewById<LottieAnimationView>(R.id.ivChangeHair).setOnClickListener {
                val ctx = context ?: return@setOnClickListener
                trackEvent(
                    action = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    topTab = StringDecoder.decode("")
                )
                HairChangeDetailAct.launch(ctx, PageTag(""))
            }
            // This banner does not open a screen. It posts an EventBus message so another
            // subscriber can switch what is shown.
            header.findViewById<ImageView>(R.id.ivBannerDualFace).setOnClickListener {
                trackEvent(
                    action = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    topTab = StringDecoder.decode("")
                )
                EventBus.getDefault().post(
                    ImgShowSwitchMessage(categoryId = StringDecoder.decode(""))
                )
            }
            header.findViewById<LottieAnimationView>(R.id.ivYoung).setOnClickListener {
                val ctx = context ?: return@setOnClickListener
                trackEvent(
                    action = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    topTab = StringDecoder.decode("")
                )
                AgeChangeDetailAct.launch(ctx, AgeChangeExecAct.Type.CHANGE_TO_YOUNG)
            }
            header.findViewById<LottieAnimationView>(R.id.ivOld).setOnClickListener {
                val ctx = context ?: return@setOnClickListener
                trackEvent(
                    action = StringDecoder.decode(""),
                    position = StringDecoder.decode(""),
                    topTab = StringDecoder.decode("")
                )
                AgeChangeDetailAct.launch(ctx, AgeChangeExecAct.Type.CHANGE_TO_OLD)
            }
            // Unlike the other header buttons, this tap is not reported.
            header.findViewById<ImageView>(R.id.ivPortraitDriver).setOnClickListener {
                if (context == null) return@setOnClickListener
                PortraitDriverAct.start(requireContext())
            }

            adapter.addHeaderView(header, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_home_item_list

    /** 加载资源文件 */
    private fun loadLottieAnimation(view: LottieAnimationView) {
        val gender = UserManager.getGender()
        // The asset directory depends on gender: BOY gets one subdirectory and every other value
        // gets the other. The animation file and its image folder are both resolved under that
        // directory.
        val dir = StringDecoder.decode("") + if (gender == GenderEnum.BOY) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }

        val src = dir + StringDecoder.decode("")
        val folder = dir + StringDecoder.decode("")
        // Loading is asynchronous. Only after the composition arrives does the view get its image
        // folder, start at progress 0 and loop forever.
        CompositionLoader.loadAsset(requireContext(), src).addListener { composition ->
            view.imageAssetsFolder = folder
            view.setComposition(composition)
            view.repeatCount = ValueAnimator.INFINITE
            view.progress = 0f
            view.playAnimation()
        }
    }

    /** 创建空白项 */
    private fun createEmptyItem(type: ListDataHelper.ListAdType): ExecItem {
        // Each ad slot type from ListDataHelper becomes a placeholder row: FIXED_AD gets 1, N21_AD
        // gets 2, and any other type gets 0.
        val item = when (type) {
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(
                2
            )
            else -> EmptyMultiItemBean(0)
        }
        return item
    }
}
