// Stand-in for BackgroundLibrary (noober): com.noober.background.view.BLLinearLayout, a plain LinearLayout (no bl_* attributes).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLLinearLayout extends android.widget.LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
