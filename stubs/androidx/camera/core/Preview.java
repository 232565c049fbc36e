// Stands in for androidx.camera.core.Preview of CameraX (camera-core is not served): only its SurfaceProvider.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class Preview {
    private Preview() {
    }

    /** Gives a Surface to the camera when it asks for one. */
    public interface SurfaceProvider {
        void onSurfaceRequested(@NonNull SurfaceRequest request);
    }
}
