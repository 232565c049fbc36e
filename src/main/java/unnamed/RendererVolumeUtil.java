/*
 * Holds a static entry point that takes a renderer and left and right volumes, but changes
 * nothing.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererVolumeUtil {

    // Does nothing.
    public static void setVolume(Renderer renderer, float left, float right) throws ExoPlaybackException {
    }


}
