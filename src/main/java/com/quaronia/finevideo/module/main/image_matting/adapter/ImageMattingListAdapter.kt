/*
 * Binds matting list items to card rows or inline ad rows, chosen by item type. Types 1, 5 and 45
 * share one card layout that shows the cover, title and use count, and a track event is sent each
 * time a card is bound. Type 2 uses an ad layout whose FrameLayout is filled by an ad loader.
 * Loaders are kept in adLoaders by layout position, so an ad row that already has a loader is not
 * requested again when it is rebound. A loaded ad is shown only while its loader is still in the
 * map, and a failed or closed ad removes its row.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.app.Activity
import android.text.TextUtils
import android.util.LongSparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.view.BLTextView
import unnamed.AdError
import unnamed.AdItemView
import com.quaronia.finevideo.module.main.image_matting.adapter.AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdRequest
import unnamed.AdRequestConfig
import unnamed.DebugLogger
import unnamed.ImageLoader2 as ImageLoader
import unnamed.StringDecoder
import unnamed.VideoEffectTracker

/**
 * 描述：抠像图片素材列表adapter
 *
 */
class ImageMattingListAdapter(
        data: MutableList<VideoItem>,
        val categoryName: String
) : BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {
    /**
     * Keys are layout positions stored as longs; loadAd adds entries, and a closed ad clears them
     * all.
     */
    private val adLoaders = LongSparseArray<AdLoader>()

    companion object {
        const val TYPE_AD = 2
        const val TYPE_IMAGE = 5
        const val TYPE_REDIRECT = 45
    }

    init {
        // Type 1 shares the card layout; in convert it differs only in the tv_make label.
        addItemType(1, R.layout.item_image_matting)
        addItemType(TYPE_IMAGE, R.layout.item_image_matting)
        addItemType(TYPE_REDIRECT, R.layout.item_image_matting)
        addItemType(TYPE_AD, R.layout.item_image_matting_list_ad)
    }

    /**
     * Runs on every bind, rebinds after scrolling included, so the track event below fires once
     * per bind, not once per item.
     */
    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            TYPE_IMAGE, 1, TYPE_REDIRECT -> {
                val imageView = helper.getView<ImageView>(R.id.iv_cover)
                ImageLoader.loadImageOrWebp(
                        helper.itemView.context, 0, item.coverUrl, item.coverGifUrl, imageView
                )
                helper.setText(R.id.tv_title, item.name)
                // 统计使用热度
                if (TextUtils.isEmpty(item.visitCountStr) && item.videoType != 2) {
                    helper.setText(R.id.tv_use_count, item.visitCount.toString())
                } else {
                    helper.setText(R.id.tv_use_count, item.visitCountStr)
                }
                // 隐藏 visit count
                if (item.videoType == 2) {
                    // BaseViewHolder.setVisible(false) makes the view INVISIBLE, so the space
                    // stays in the layout.
                    helper.setVisible(R.id.tv_use_count, false)
                }
                // 埋点统计
                val videoEffectTrackInfo = VideoEffectTrackInfo(
                        item.templateLockType, StringDecoder.decrypt("", ""),
                        categoryName, item.name ?: "",
                        categoryName + "-" + item.name, item.id ?: ""
                )
                VideoEffectTracker.track(
                        StringDecoder.decrypt("", ""), videoEffectTrackInfo
                )
                val tv_make = helper.getView<BLTextView>(R.id.tv_make)
                // Type 1 gets one label, and types 5 and 45 get the other.
                if (item.itemType == 1) {
                    tv_make.setText(StringDecoder.decrypt("", ""))
                } else {
                    tv_make.setText(StringDecoder.decrypt("", ""))
                }
            }
            TYPE_AD -> {
                // The cast needs the list to be attached inside an Activity context.
                val activity = helper.itemView.context as Activity
                val container = helper.getView<FrameLayout>(com.zenriza.show.R.id.fl_ad)
                // A new ad is requested only when this position has no key in the map or its
                // stored loader is null.
                if (adLoaders.indexOfKey(helper.layoutPosition.toLong()) < 0 ||
                        adLoaders[helper.layoutPosition.toLong()] == null
                ) {
                    loadAd(activity, helper, item, container)
                }
                val tv_make = helper.getView<TextView>(R.id.tv_make)
            }
        }
    }

    /**
     * Template type and template come from the shared VideoEffectTracker.trackInfo, and both are
     * null when none has been set.
     */
    private fun trackEvent(adPageCode: String, trackPageName: String, errorMsg: String? = null) {
        VideoEffectTracker.trackEventDetail(
                adPageCode, VideoEffectTracker.trackInfo?.templateType,
                VideoEffectTracker.trackInfo?.template, trackPageName, errorMsg
        )
    }

    private fun loadAd(
            activity: Activity, holder: BaseViewHolder, item: VideoItem, container: FrameLayout
    ) {
        // redirectUrl holds the ad unit id for ad rows; it becomes an empty string if null.
        val adUUID = item.redirectUrl?: ""
        val adViewParams = AdRequestConfig()
        // The creator returns an AdItemView only for ad type 51; any other type gets null.
        adViewParams.adViewCreator = { adType, context, parent, params ->
            if (adType == 51) AdItemView(context, parent) else null
        }
        adViewParams.container = container
        val adLoader = AdLoader(
                activity, AdRequest(adUUID),
                adViewParams, object : AdListener() {
            override fun onAdLoaded() {
                DebugLogger.log(StringDecoder.decrypt("", ""))
                // The loader is looked up again by the holder's current position; if the map was
                // cleared or the row moved, nothing is shown.
                val adLoader = adLoaders[holder.layoutPosition.toLong()]
                if (adLoader != null) {
                    container.removeAllViews()
                    adLoader.showIn(activity)
                }
            }

            override fun onAdError(error: AdError?) {
                trackEvent(
                        StringDecoder.decrypt("", ""), adUUID,
                        StringDecoder.decrypt("", "") + error?.code +
                                StringDecoder.decrypt("", "") + error?.message
                )
            }

            override fun onAdClosed() {
                // The position is checked because a detached holder reports -1, and a stale one
                // may point past the end of the list.
                if (holder.layoutPosition >= 0 && holder.layoutPosition < itemCount) {
                    remove(holder.layoutPosition)
                    // Every stored loader is dropped, so other ad rows request a new ad the next
                    // time they are bound.
                    adLoaders.clear()
                }

            }

            override fun onAdFailed(errorMessage: String?) {
                DebugLogger.log(StringDecoder.decrypt("", "") + errorMessage + StringDecoder.decrypt(
                        "", ""
                ) + adUUID)
                trackEvent(
                        StringDecoder.decrypt("", ""), adUUID, errorMessage
                )
                if (holder.layoutPosition >= 0 && holder.layoutPosition < itemCount) {
                    remove(holder.layoutPosition)
                }
            }
        })
        // The loader is stored before loading so that onAdLoaded can find it; load and request
        // then run in that order, and the request is tracked.
        adLoaders.put(holder.layoutPosition.toLong(), adLoader)
        adLoader.load()
        adLoader.request()
        trackEvent(StringDecoder.decrypt("", ""), adUUID)
    }


}
