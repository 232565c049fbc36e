/*
 * Reports zero capacity and zero size, ignores size and trim requests, and answers every lookup
 * with null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A cache that always misses and never stores any images.
 */
public class NoOpMemoryCache implements MemoryCache {
    public MemoryCache.ResourceRemovedListener listener;

    @Nullable
    @Override
    public Resource<?> remove(@NonNull Key key, @Nullable Resource<?> removed) {
        // Nothing is ever stored, so the only work is telling the listener about the resource
        // being removed; setResourceRemovedListener must have run first, or listener is still null
        // at this point.
        if (removed != null) {
            listener.onResourceRemoved(removed);
        }
        return null;
    }

    @Override
    public long getMaxSize() {
        return 0L;
    }

    @Override
    public void setSizeMultiplier(float multiplier) {
        // Do nothing.
    }

    @Override
    public void trimMemory(int level) {
        // Do nothing.
    }

    @Override
    public long getCurrentSize() {
        return 0;
    }

    @Nullable
    @Override
    public Resource<?> get(@NonNull Key key) {
        return null;
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearMemory() {
        // Do nothing.
    }
}
