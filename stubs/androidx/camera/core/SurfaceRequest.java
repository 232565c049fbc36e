// Stands in for androidx.camera.core.SurfaceRequest of CameraX (camera-core is not served): the camera's request
// for a Surface of a given size, answered once, with cancellation listeners.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private boolean answered;

    public SurfaceRequest(@NonNull Size resolution) {
        this.resolution = resolution;
    }

    @NonNull
    public Size getResolution() {
        return resolution;
    }

    /** Hands the Surface to the camera; the result says whether it was taken. */
    public void provideSurface(@NonNull Surface surface, @NonNull Executor executor, @NonNull Consumer<Result> listener) {
        int code = answered ? Result.RESULT_SURFACE_ALREADY_PROVIDED : Result.RESULT_SURFACE_USED_SUCCESSFULLY;
        answered = true;
        Result result = new Result(code, surface);
        executor.execute(() -> listener.accept(result));
    }

    /** Tells the camera no Surface will come; true when the request was still open. */
    public boolean willNotProvideSurface() {
        boolean open = !answered;
        answered = true;
        return open;
    }

    /** Called when the camera withdraws the request; this stand-in has no camera, so it never does. */
    public void addRequestCancellationListener(@NonNull Executor executor, @NonNull Runnable listener) {
    }

    /** What became of a provided Surface. */
    public static final class Result {
        public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
        public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;

        private final int resultCode;
        private final Surface surface;

        Result(int resultCode, @NonNull Surface surface) {
            this.resultCode = resultCode;
            this.surface = surface;
        }

        public int getResultCode() {
            return resultCode;
        }

        @NonNull
        public Surface getSurface() {
            return surface;
        }
    }
}
