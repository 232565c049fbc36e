/*
 * Feeds a gallery that repeats its VIP benefit entries without end. defaultItems supplies eight
 * fixed entries, each an image resource plus two decoded texts, and convert binds one entry to the
 * item layout. getItemCount reports Int.MAX_VALUE, so the list never appears to end. getItem and
 * getItemViewType fold every incoming position back into the real data by remainder. Together they
 * let the RecyclerView scroll over the same few items indefinitely without copying them.
 */
package com.quaronia.finevideo.module.vip.privilege

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.StringDecoder
import unnamed.VipRightItem

class VipRightsAndInterestsGalleryAdapter(data: MutableList<VipRightItem>) :
    BaseQuickAdapter<VipRightItem, BaseViewHolder>(
        R.layout.item_vip_rights_and_interests_gallery,
        data
    ) {

    companion object {
        /**
         * Builds a new mutable list on each call, in display order, with every entry given as
         * image resource, then primary text, then sub text.
         */
        fun defaultItems(): MutableList<VipRightItem> {
            return mutableListOf(
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_dress_up_video,
                /*primaryText=*/StringDecoder.decode(
                        "",
                        ""
                    ),
                /*subText=*/StringDecoder.decode(
                        "",
                        ""
                    )
                ),
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_remove_watermark,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                "")
                ),
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_hair_style,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ),
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_photo_singing,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ),
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_age_generation,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ),

                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_image_matting,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ),
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_photo_convert,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ),
                VipRightItem(
                    R.mipmap.ic_vip_rights_and_interests_comic_avatar,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: VipRightItem) {
        holder.setImageResource(R.id.iv_image, item.imageRes)
        holder.setText(R.id.tv_primary_txt, item.primaryText)
        holder.setText(R.id.tv_sub_txt, item.subText)
        // The corner tag shows only for an entry whose primary text equals this decoded value.
        // Because visibility is set on every bind, a recycled holder never keeps a tag from an
        // earlier entry.
        holder.setVisible(
            R.id.iv_tag,
            item.primaryText == StringDecoder.decode("", "")
        )
    }

    /**
     * Headers count toward the wrap length. With one header and eight items, count is 9, so
     * position 20 resolves to the view type at position 2.
     */
    override fun getItemViewType(position: Int): Int {
        val count = headerLayoutCount + data.size
        // Guard against a zero divisor when there are no headers and no data
        return super.getItemViewType(position % (if (count <= 0) 1 else count))
    }

    /**
     * Wraps by data size alone, ignoring headers. With eight items, position 19 returns data[3].
     */
    override fun getItem(position: Int): VipRightItem? {
        return data[position % data.size]
    }

    /**
     * This huge count is what makes scrolling effectively endless. Every position past the real
     * size depends on the remainder arithmetic in getItem and getItemViewType.
     */
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
