// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x/3.x: com.chad.library.adapter.base.BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** An adapter whose items pick their layout by their item type (addItemType). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity,
        VH extends com.chad.library.adapter.base.viewholder.BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    public BaseMultiItemQuickAdapter() {
        this(null);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutIdForType(int viewType) {
        int layout = layouts.get(viewType, 0);
        // This stub throws IllegalStateException for a type with no addItemType layout, where
        // BRVAH 3.x throws IllegalArgumentException.
        if (layout == 0) throw new IllegalStateException("No layout for item type " + viewType);
        return layout;
    }
}
