/*
 * Maps a focus rectangle, given the parent's width, to a value of type T, and also maps single
 * points; neither method returns null.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface RectPointMapper<T> {

    @NonNull
    T map(@NonNull RectF focus, int parentWidth);

    @NonNull
    PointF mapPoint(@NonNull PointF point);
}
