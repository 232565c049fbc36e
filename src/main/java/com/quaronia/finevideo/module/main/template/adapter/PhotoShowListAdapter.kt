/*
 * Multi-type adapter for a list of VideoItem rows that mixes template cards with inline ads, all
 * under one category name. Template rows get their cover, title and VIP badge, and each bind of
 * one reports a template event. An ad row starts an AdLoader2 the first time its layout position
 * is bound and caches that loader in ads under the position. AdCallback then shows the ad once
 * loaded, or removes the row when loading fails or the ad is closed.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.app.Activity
import android.content.Context
import android.util.LongSparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AdError2
import unnamed.AdListener2
import unnamed.AdLoader2
import unnamed.AdPositionRequest
import unnamed.AdRequestConfig
import unnamed.AdViewConfig
import unnamed.DebugLogger
import unnamed.FlowAdView
import unnamed.ImageLoader2
import unnamed.StringDecoder
import unnamed.VideoEffectTracker
import unnamed.ViewBase

class PhotoShowListAdapter(data: MutableList<VideoItem>, private val categoryName: String) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {

    /**
     *  adapter viewType type 不同部位定义
     */
    companion object {
        // 广告
        const val TYPE_AD = 2

        //  模板
        const val TYPE_SHOW = 3

        // 视频模板
        const val TYPE_CLIP = 45

        /**
         * 创建广告view
         */
        fun createAdView(type: Int, context: Context, adContainer: ViewGroup, adConfig: AdViewConfig): ViewBase? {
            // Only ad type 51 gets a view, a FlowAdView in the given container; any other type
            // yields null.
            return when (type) {
                51 -> FlowAdView(context, adContainer)
                else -> null
            }
        }
    }

    // 缓存广告数据
    private var ads = LongSparseArray<AdLoader2>()

    /**
     * Maps each itemType value to its layout: the three card types share item_photo_show_list and
     * ads use item_template_list_ad.
     */
    init {
        // 注册对应的类型
        addItemType(1, R.layout.item_photo_show_list)
        addItemType(TYPE_SHOW, R.layout.item_photo_show_list)
        addItemType(TYPE_CLIP, R.layout.item_photo_show_list)
        addItemType(TYPE_AD, R.layout.item_template_list_ad)
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            // 视频 展示
            TYPE_SHOW, TYPE_CLIP -> {
                val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                ImageLoader2.instance.loadImageOrWebp(
                    holder.itemView.context,
                    0,
                    item.coverUrl,
                    item.coverGifUrl,
                    ivCover
                )
                holder.setText(com.quaronia.base.R.id.tv_title, item.name)
                // The VIP badge is visible only for lock types 2 and 4.
                holder.setVisible(
                    R.id.iv_tag_vip,
                    item.templateLockType == 2
                            || item.templateLockType == 4
                )

                // Built on every bind, so a card scrolled back into view is reported again. The
                // combined label joins category and name with a hyphen, e.g. "Travel" and "Sunset"
                // give "Travel-Sunset"; a null name gives an empty name field but "Travel-null" in
                // the label.
                val trackInfo = VideoEffectTrackInfo(
                    item.templateLockType,
                    StringDecoder.decode(
                        "",
                        ""
                    ),
                    categoryName,
                    item.name?:"",
                    "$categoryName-${item.name}",
                    item.id ?: ""
                )
                VideoEffectTracker.trackTemplateEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    ), trackInfo
                )
            }
            // 广告页
            TYPE_AD -> {
                val context = holder.itemView.context
                // The cast is unchecked, so a context that is not an Activity throws
                // ClassCastException here.
                val activity = (context as Activity)
                val adContainer = holder.getView<FrameLayout>(com.zenriza.show.R.id.fl_ad)
                // ads holds one loader per layout position; a load starts only when that position
                // has no entry, so rebinding a row whose load is pending or shown does not request
                // again.
                if (ads.indexOfKey(holder.layoutPosition.toLong()) < 0 || ads[holder.layoutPosition.toLong()] == null) {
                    loadAd(activity, holder, item, adContainer)
                }
            }
        }
    }

    /**
     * Each ad event carries the template type and name from VideoEffectTracker's stored info, null
     * when none is stored, plus the material flow ad scene id.
     */
    private fun trackEvent(eventName: String, redirectUrl: String, extra: String? = null) {
        VideoEffectTracker.trackAdEvent(
            eventName = eventName,
            templateType = VideoEffectTracker.getTrackInfo()?.templateType,
            template = VideoEffectTracker.getTrackInfo()?.template,
            adScene = AdProductIdConst.selectMaterialFlowAdId,
            extra = extra,
        )
    }

    /**
     * 加载广告
     */
    private fun loadAd(
        activity: Activity,
        helper: BaseViewHolder,
        item: VideoItem,
        adContainer: FrameLayout
    ) {
        // A null redirectUrl becomes an empty string, which is what the ad position request
        // receives.
        val redirectUrl = item.redirectUrl ?: ""
        val adLoaderConfig = AdRequestConfig().apply {
            adViewCreator = { adType, context, adContainer, adConfig ->
                createAdView(adType, context, adContainer, adConfig)
            }
            // 添加容着
            container = adContainer
        }
        val adLoader = AdLoader2(
            activity,
            AdPositionRequest(redirectUrl),
            adLoaderConfig,
            AdCallback(redirectUrl, this, helper, adContainer, activity)
        )
        // Cached before prepare and load so that onAdLoaded, which looks the loader up by the
        // holder's position, can find it.
        ads.put(helper.layoutPosition.toLong(), adLoader)
        adLoader.prepare()
        adLoader.load()
        trackEvent(
            StringDecoder.decode(
                "",
                ""
            ), redirectUrl
        )
    }

    public fun getCategoryName() = categoryName

    /**
     * Keeps the view holder rather than a fixed position, so each callback reads the holder's
     * current layoutPosition at the moment it fires.
     */
    class AdCallback(
        private val redirectUrl: String,
        private val adapter: PhotoShowListAdapter,
        private val helper: BaseViewHolder,
        private val adContainer: FrameLayout,
        private val activity: Activity
    ) : AdListener2 {

        override fun onAdLoaded() {
            DebugLogger.debug(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            // Shows the ad only if a loader is still cached at the holder's current position;
            // after onAdClosed clears the cache, nothing is shown.
            adapter.ads[helper.layoutPosition.toLong()]?.let {
                adContainer.removeAllViews()
                it.show(activity)
            }
        }

        /**
         * Only reports the error code and message; unlike onAdFailed, the row is kept.
         */
        override fun onAdError(error: AdError2?) {
            adapter.trackEvent(
                StringDecoder.decode(
                    "",
                    ""
                ), redirectUrl,
                StringDecoder.decode(
                    "", ""
                ) + error?.code + StringDecoder.decode(
                    "", ""
                ) + error?.message
            )
        }

        override fun onAdFailed(s: String?) {
            DebugLogger.debug(
                StringDecoder.decode("", "") + s + StringDecoder.decode(
                    "", ""
                ) + redirectUrl
            )
            this.adapter.trackEvent(
                StringDecoder.decode(
                    "", ""
                ), redirectUrl, s
            )
            // layoutPosition is -1, RecyclerView's NO_POSITION, once the holder is detached, and
            // it can also exceed the list after other removals; in both cases no row is removed.
            if (helper.layoutPosition < 0 || helper.layoutPosition >= adapter.itemCount) {
                return
            }
            adapter.remove(helper.layoutPosition)
        }

        override fun onAdClosed() {
            if (helper.layoutPosition < 0 || helper.layoutPosition >= adapter.itemCount) {
                return
            }
            adapter.remove(helper.layoutPosition)
            // Clearing every cached loader means each ad row starts a new load the next time it is
            // bound.
            adapter.ads.clear()
        }
    }
}
