// Stand-in for AndroidAutoSize (JessYan): me.jessyan.autosize.utils.AutoSizeUtils.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

public class AutoSizeUtils {
    /** dp to px by the display's metrics, rounded. */
    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
