package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

/**
 * withPlacement returns a non-null binder, so setup calls can be chained.
 */
public abstract class AdPlacementBinder {
    /**
     * set {@link AdPlacement} to this binder.
     *
     * @param adPlacement to set to this binder.
     */
    @NonNull
    public abstract AdPlacementBinder withPlacement(@RecentlyNonNull AdPlacement adPlacement);

    /**
     * checkout is bind ready or not.
     *
     * @return if ready
     */
    public abstract boolean isReady();
}
