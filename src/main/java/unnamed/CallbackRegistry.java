/*
 * Relays Drawable.Callback events to many targets, so one drawable can drive several views. Each
 * target sits in a WeakCallback, so being registered does not keep it from being garbage
 * collected. Adding, removing and each relayed event walk the list and drop entries whose target
 * has been collected. Callers need not remove targets in any set order.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry implements Drawable.Callback {
    /**
     * A copy-on-write list lets the loops below remove entries by identity while indexing. Each
     * removal shifts later entries down, which is why every loop steps i back by one.
     */
    public final CopyOnWriteArrayList<WeakCallback> callbacks;
    /**
     * When true, a View target gets a plain invalidate() instead of invalidateDrawable, so the
     * drawable is not checked against the view's own drawables.
     */
    public final boolean invalidateViewsOnly;

    public CallbackRegistry() {
        this(false);
    }

    public CallbackRegistry(boolean invalidateViewsOnly) {
        this.callbacks = new CopyOnWriteArrayList<>();
        this.invalidateViewsOnly = invalidateViewsOnly;
    }

    public void addCallback(Drawable.Callback target) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            WeakCallback weakCallback = this.callbacks.get(i);
            if (weakCallback.get() == null) {
                this.callbacks.remove(weakCallback);
                i--;
            }
        }
        // addIfAbsent compares entries with WeakCallback.equals, which matches targets by
        // identity. Adding the same view twice leaves one entry, and that view gets one call per
        // event.
        this.callbacks.addIfAbsent(new WeakCallback(target));
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            WeakCallback weakCallback = this.callbacks.get(i);
            Drawable.Callback callback = weakCallback.get();
            if (callback != null) {
                // Only invalidation uses the View shortcut. Scheduling and unscheduling always
                // reach the target's own methods.
                if ((this.invalidateViewsOnly) && ((callback instanceof View)))
                    ((View) callback).invalidate();
                else
                    callback.invalidateDrawable(drawable);
            } else {
                this.callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable what, long when) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            WeakCallback weakCallback = this.callbacks.get(i);
            Drawable.Callback callback = weakCallback.get();
            if (callback != null) {
                callback.scheduleDrawable(drawable, what, when);
            } else {
                this.callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable what) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            WeakCallback weakCallback = this.callbacks.get(i);
            Drawable.Callback callback = weakCallback.get();
            if (callback != null) {
                callback.unscheduleDrawable(drawable, what);
            } else {
                this.callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    /**
     * The loop runs to the end instead of stopping at the first match, so it also clears entries
     * whose target has been collected.
     */
    public void removeCallback(Drawable.Callback target) {
        for (int i = 0; i < this.callbacks.size(); i++) {
            WeakCallback weakCallback = this.callbacks.get(i);
            Drawable.Callback callback = weakCallback.get();
            if ((callback == null) || (callback == target)) {
                this.callbacks.remove(weakCallback);
                i--;
            }
        }
    }

    public static final class WeakCallback
            extends WeakReference<Drawable.Callback> {
        public WeakCallback(Drawable.Callback target) {
            super(target);
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // An exact class check, not instanceof, so a subclass instance is never equal to a
            // WeakCallback.
            if (object == null || object.getClass() != CallbackRegistry.WeakCallback.class) {
                return false;
            }
            // Compares targets by identity. Two entries whose targets have both been collected
            // compare equal, since both yield null.
            return get() == ((WeakCallback) object).get();
        }

        @Override
        public int hashCode() {
            Drawable.Callback callback = get();
            // Hashes the target itself, so the hash agrees with equals while the target is alive.
            return callback != null ? callback.hashCode() : 0;
        }
    }
}
