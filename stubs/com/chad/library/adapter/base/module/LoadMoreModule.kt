// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 3.x: com.chad.library.adapter.base.module.LoadMoreModule.
package com.chad.library.adapter.base.module

/** Marks an adapter that pages with a load-more footer (every adapter here has its loadMoreModule). */
interface LoadMoreModule
