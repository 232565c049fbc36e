// Stands in for androidx.camera.view.PreviewView of CameraX (camera-view is not served): a view whose
// SurfaceProvider answers the camera's requests with a Surface of a TextureView it holds.
package androidx.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.camera.core.Preview;
import androidx.core.content.ContextCompat;

public class PreviewView extends FrameLayout {
    private final TextureView textureView;

    public PreviewView(@NonNull Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null) {
                request.willNotProvideSurface();
                return;
            }
            texture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
            Surface surface = new Surface(texture);
            request.provideSurface(surface, ContextCompat.getMainExecutor(getContext()), result -> surface.release());
        };
    }
}
