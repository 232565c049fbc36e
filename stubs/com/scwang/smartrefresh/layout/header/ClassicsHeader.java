// Stand-in for SmartRefreshLayout 1.x (scwang): com.scwang.smartrefresh.layout.header.ClassicsHeader.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The classic pull-down header; the stand-in SmartRefreshLayout shows its own spinner instead. */
public class ClassicsHeader extends FrameLayout {
    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
