package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtil {

  /**
   * Hands over from {@code previousSession} to {@code newSession}; does nothing when both are the
   * same session.
   */
  public static void replaceSession(@Nullable DrmSession previousSession,
                                           @Nullable DrmSession newSession) {
    // When both are the same instance, including both null, neither call below is made.
    if (previousSession == newSession) {
      // Do nothing.
      return;
    }

    // The new session is handled before the previous one.
    if (newSession != null) {
      newSession.acquire(null);
    }
    if (previousSession != null) {
      previousSession.release(null);
    }
  }

  public static boolean isSessionReusable(DrmSession session) {
    return false;
  }
}
