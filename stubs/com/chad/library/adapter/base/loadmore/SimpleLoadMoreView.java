// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH): the default load-more footer, built in code (no resources).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A footer with a progress spinner while loading; the failed and end states show an empty strip. */
public class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING_ID = View.generateViewId();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    public int getLoadFailViewId() {
        return 0;
    }

    @Override
    public int getLoadEndViewId() {
        return 0;
    }

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(LOADING_ID);
        root.addView(loading, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
        return root;
    }
}
