// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x: com.chad.library.adapter.base.BaseViewHolder.
package com.chad.library.adapter.base;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/** The 2.x holder: the 3.x one plus child views whose clicks go to the adapter's child-click listener. */
public class BaseViewHolder extends com.chad.library.adapter.base.viewholder.BaseViewHolder {
    final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Sends clicks on these child views to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
            View child = getViewOrNull(id);
            if (child == null) continue;
            if (!child.isClickable()) child.setClickable(true);
            child.setOnClickListener(v -> {
                if (adapter != null) adapter.dispatchItemChildClick(this, v);
            });
        }
        return this;
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    @Override
    public BaseViewHolder setVisible(int viewId, boolean isVisible) {
        super.setVisible(viewId, isVisible);
        return this;
    }

    @Override
    public BaseViewHolder setGone(int viewId, boolean isGone) {
        super.setGone(viewId, isGone);
        return this;
    }
}
