// Stand-in for BackgroundLibrary (noober): com.noober.background.view.BLEditText, a plain EditText (no bl_* attributes).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLEditText extends android.widget.EditText {
    public BLEditText(Context context) {
        super(context);
    }

    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
