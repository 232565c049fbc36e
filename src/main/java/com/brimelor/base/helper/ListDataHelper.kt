package com.brimelor.base.helper

import unnamed.ExecItem

/**
 * Places ad slots in a paged list: one fixed slot at position [ListDataHelperFixedAdPos], then one slot after
 * every [ListDataHelperN21AdPos] items; [reset] starts over at the first page.
 */
class ListDataHelper {
    enum class ListAdType {
        NULL,
        FIXED_AD,
        N21_AD
    }

    private var position = 0

    fun reset() {
        position = 0
    }

    fun insertAds(data: List<ExecItem>, createItem: (ListAdType) -> ExecItem): MutableList<ExecItem> {
        val fixed = ListDataHelperFixedAdPos()
        val every = ListDataHelperN21AdPos()
        val list = ArrayList<ExecItem>(data.size + 2)
        for (item in data) {
            val type = when {
                position == fixed -> ListAdType.FIXED_AD
                every > 0 && position > fixed && (position - fixed) % (every + 1) == 0 -> ListAdType.N21_AD
                else -> ListAdType.NULL
            }
            if (type != ListAdType.NULL) {
                list.add(createItem(type))
                position++
            }
            list.add(item)
            position++
        }
        return list
    }
}
