/*
 * Binds a mixed list of material cards and ad slots. Type 0 shows a cover image and a VIP tag;
 * types 1 and 2 share one ad layout and differ only in the ad tag they load. The type-0 layout is
 * chosen from scene when the adapter is built, so assigning scene later does not change it. Ad
 * loading is deferred with post onto the ad container.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdLoader
import unnamed.AdViewHelper
import unnamed.AdapterModuleProvider
import unnamed.ExecItem
import unnamed.ImageLoadUtils

class EffectListAdapter(
    private var mActivity: Activity,
    var scene: FunctionScene = FunctionScene.UNKNOWN
) : BaseMultiItemQuickAdapter<ExecItem, BaseViewHolder>(null), AdapterModuleProvider {

    /**
     * Reads scene only once at construction; PORTRAIT_DRIVER gets its own card layout, and every
     * other scene gets the default one.
     */
    init {
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER -> addItemType(
                0,
                R.layout.item_home_tab_list_for_portrait_driver
            )

            else -> addItemType(0, R.layout.item_home_tab_list)
        }
        // Types 1 and 2 inflate the same layout and are told apart only in convert.
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    override fun convert(holder: BaseViewHolder, item: ExecItem) {
        // Any other item type binds nothing.
        when (item.itemType) {
            // Assumes every type-0 item is a MaterialBean; any other type-0 item fails the cast.
            0 -> bindMaterialItem(holder, item as MaterialBean)
            1 -> bindAdItem(holder, AdTag.AD_33002)
            2 -> bindAdItem(holder, AdTag.AD_33003)
        }
    }

    private fun bindMaterialItem(holder: BaseViewHolder, bean: MaterialBean) {
        holder.getView<ImageView>(R.id.imgCover).apply {
            // A null thumbUrl is passed as an empty string, and the same placeholder resource is
            // given for both image arguments.
            ImageLoadUtils.loadImage(
                this,
                bean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )
        }
        //是否是会员项
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if (bean.vipStatus == 1) View.VISIBLE else View.GONE
    }

    private fun bindAdItem(holder: BaseViewHolder, tag: AdTag) {
        holder.itemView.findViewById<FrameLayout>(R.id.adContainer)
            .apply {
                // Clears any ad left in a recycled holder before a new one loads.
                removeAllViews()
                // The request is built when the posted block runs, so holder.layoutPosition is
                // read at that moment, not at bind time.
                post {
                    AdLoader.AdRequestBuilder(tag)
                        .setPosition(holder.layoutPosition).setAdView(
                            AdViewHelper.createAdView(this)
                        )
                        .build()
                        .load()
                        .into(mActivity)
                }

            }
    }
}
