/*
 * A view that exposes its TextView and a text color setter.
 */
package unnamed;

import android.widget.TextView;

public interface TextViewProvider extends ViewBase {
    TextView getTextView();

    void setTextColor(int color);
}
