// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 3.x: com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity

/** An item of a multi-type list: its view type picks its layout. */
interface MultiItemEntity {
    val itemType: Int
}
