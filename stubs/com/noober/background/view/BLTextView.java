// Stand-in for BackgroundLibrary (noober): com.noober.background.view.BLTextView, a plain TextView (no bl_* attributes).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLTextView extends android.widget.TextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
