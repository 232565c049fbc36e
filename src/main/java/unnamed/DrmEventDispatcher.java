/*
 * Static hooks, one per DRM session event, that take an ExoPlayer DRM event dispatcher, a window
 * index and an optional media period id. Every body is empty, so each call returns at once without
 * touching the dispatcher or reaching any listener.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

public final class DrmEventDispatcher {

    /**
     * The state argument is accepted and then ignored.
     */
    public static void onDrmSessionAcquired(EventDispatcher dispatcher, int windowIndex, @Nullable MediaPeriodId mediaPeriodId,
                                            int state) {

    }

    /**
     * The error goes nowhere: it is neither forwarded nor rethrown.
     */
    public static void onDrmSessionManagerError(
      EventDispatcher dispatcher,
      int windowIndex,
      @Nullable MediaPeriodId mediaPeriodId,
      Exception error) {

    }

    public static void onDrmKeysLoaded(EventDispatcher dispatcher, int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {

    }

    public static void onDrmKeysRestored(EventDispatcher dispatcher, int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {

    }

    public static void onDrmKeysRemoved(EventDispatcher dispatcher, int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {

    }

    public static void onDrmSessionReleased(EventDispatcher dispatcher, int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {

    }

    /**
     * The older form, without the state argument, likewise does nothing.
     */
    @Deprecated
    public static void onDrmSessionAcquiredLegacy(EventDispatcher dispatcher, int windowIndex,
                                                  @Nullable MediaPeriodId mediaPeriodId) {

    }
}
