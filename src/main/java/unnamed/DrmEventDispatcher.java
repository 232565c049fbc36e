package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.xKz;
import com.google.android.exoplayer2.source.yiUZ5;

/**
 * Static hooks for DRM session events. Every body is empty, so calling any of them has no effect,
 * and a null mediaPeriodId is accepted.
 */
public final class DrmEventDispatcher {

    public static void onDrmSessionAcquired(xKz dispatcher, int windowIndex, @Nullable yiUZ5.xKz mediaPeriodId,
                                            int state) {

    }

    public static void onDrmSessionManagerError(
      xKz dispatcher,
      int windowIndex,
      @Nullable yiUZ5.xKz mediaPeriodId,
      Exception error) {

    }

    public static void onDrmKeysLoaded(xKz dispatcher, int windowIndex, @Nullable yiUZ5.xKz mediaPeriodId) {

    }

    public static void onDrmKeysRestored(xKz dispatcher, int windowIndex, @Nullable yiUZ5.xKz mediaPeriodId) {

    }

    public static void onDrmKeysRemoved(xKz dispatcher, int windowIndex, @Nullable yiUZ5.xKz mediaPeriodId) {

    }

    public static void onDrmSessionReleased(xKz dispatcher, int windowIndex, @Nullable yiUZ5.xKz mediaPeriodId) {

    }

    /**
     * The deprecated form of onDrmSessionAcquired, without the state argument.
     */
    @Deprecated
    public static void onDrmSessionAcquiredLegacy(xKz dispatcher, int windowIndex,
                                                  @Nullable yiUZ5.xKz mediaPeriodId) {

    }
}
