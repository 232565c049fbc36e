// Stand-in for SmartRefreshLayout 1.x (scwang): com.scwang.smartrefresh.layout.SmartRefreshLayout, its content held by
// androidx's SwipeRefreshLayout (whose spinner stands for the header); load-more is asked for when the content is
// scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pull to refresh and load more at the end of the content. */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final SwipeRefreshLayout swipe;
    private View refreshHeader;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        super.addView(swipe, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipe.setOnRefreshListener(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else swipe.setRefreshing(false);
        });
        getViewTreeObserver().addOnScrollChangedListener(this::checkLoadMore);
    }

    /** Children from the layout go into the refreshing container. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == swipe) super.addView(child, index, params);
        else swipe.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void checkLoadMore() {
        if (!enableLoadMore || noMoreData || loadingMore || loadMoreListener == null || swipe.getChildCount() < 2) return;
        View content = swipe.getChildAt(1);
        if (!content.canScrollVertically(1) && content.canScrollVertically(-1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    /**
     * The header is only stored in this stub and never added to the layout, unlike
     * SmartRefreshLayout, which shows it above the content while it is pulled.
     */
    public SmartRefreshLayout setRefreshHeader(View header) {
        refreshHeader = header;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        swipe.setRefreshing(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored in this stub, unlike SmartRefreshLayout, which shows the
        // footer's failed state when it is false.
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        swipe.setEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * This and the next three switches do nothing in this stub, unlike SmartRefreshLayout, where
     * they change when load-more starts and how the content over-scrolls.
     */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** The distance (dp) the header is pulled to; the spinner keeps its own. */
    @Override
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
