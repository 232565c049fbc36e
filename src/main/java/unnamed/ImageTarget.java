/*
 * Declares what an image load target must handle: holding its request, reporting its size through
 * a callback, and receiving start, ready, failure and clear events, on top of inherited lifecycle
 * callbacks.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

public interface ImageTarget<R> extends LifecycleListener {
    /**
     * Integer.MIN_VALUE can never be a measured dimension, so it stays distinct from every real
     * width or height.
     */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    @Nullable
    Request getRequest();

    void setRequest(@Nullable Request request);

    void getSize(@NonNull SizeReadyCallback cb);

    void removeSizeCallback(@NonNull SizeReadyCallback cb);

    void onResourceReady(@NonNull final R resource,
                         @Nullable Transition<? super R> transition);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadStarted(@Nullable Drawable placeholderDrawable);

    void onLoadCleared(@Nullable Drawable placeholder);
}
