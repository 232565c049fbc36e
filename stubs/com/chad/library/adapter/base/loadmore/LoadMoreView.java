// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x: com.chad.library.adapter.base.loadmore.LoadMoreView.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The footer shown while more items load: a layout with a loading, a failed and an end view. */
public abstract class LoadMoreView {
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the one child view that matches the status. */
    public void convert(BaseViewHolder holder, LoadMoreStatus status) {
        show(holder, getLoadingViewId(), status == LoadMoreStatus.Loading);
        show(holder, getLoadFailViewId(), status == LoadMoreStatus.Fail);
        show(holder, getLoadEndViewId(), status == LoadMoreStatus.End);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (id == 0) return;
        View view = holder.getViewOrNull(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
