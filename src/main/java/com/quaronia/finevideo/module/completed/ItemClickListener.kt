/*
 * Routes a tap on a recommendation row to CompletedActivity.openVideoItem, after checking that the
 * position lies inside the adapter's data and casting the entry to VideoItem.
 */
package com.quaronia.finevideo.module.completed

import android.view.View

import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.VideoListAdapter

class ItemClickListener(
    private val adapter: VideoListAdapter,
    private val activity: CompletedActivity,
) : VideoListAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        if (position < 0 || position > adapter.data.lastIndex) {
            return
        }
        val item = adapter.data[position] as VideoItem
        activity.openVideoItem(item)
    }
}
