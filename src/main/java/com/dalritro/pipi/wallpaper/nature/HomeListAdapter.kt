/*
 * Binds NatureItem objects into cells inflated from item_nature_home_list_1, showing each item's
 * image and title; BaseQuickAdapter calls convert for each row it binds.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.ImageLoader
import unnamed.NatureItem

class HomeListAdapter :
    BaseQuickAdapter<NatureItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: NatureItem) {
        // If either view is missing from the inflated layout, the method returns before binding
        // anything, so the cell keeps whatever it showed before.
        val imgAvatar = holder.getViewOrNull<ImageView>(R.id.imgAvatar)?.let { it } ?: return
        val tvTitle = holder.getViewOrNull<TextView>(R.id.tvTitle)?.let { it } ?: return
        ImageLoader.with(context).load(item.imageRes).into(imgAvatar)
        tvTitle.text = item.title
    }
}
