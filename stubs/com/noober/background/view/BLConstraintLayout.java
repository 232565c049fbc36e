// Stand-in for BackgroundLibrary (noober): com.noober.background.view.BLConstraintLayout, a plain ConstraintLayout (no bl_* attributes).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public BLConstraintLayout(Context context) {
        super(context);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
