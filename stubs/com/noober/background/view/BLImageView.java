// Stand-in for BackgroundLibrary (noober): com.noober.background.view.BLImageView, a plain ImageView (no bl_* attributes).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLImageView extends android.widget.ImageView {
    public BLImageView(Context context) {
        super(context);
    }

    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
