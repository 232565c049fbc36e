// Stand-in for SmartRefreshLayout 1.x (scwang): com.scwang.smartrefresh.layout.SmartRefreshLayout, on SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull to refresh (androidx's SwipeRefreshLayout, whose spinner stands for the header). */
public class SmartRefreshLayout extends SwipeRefreshLayout {
    private View refreshHeader;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        refreshHeader = header;
        return this;
    }

    /** Ends the refresh in progress. */
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }
}
