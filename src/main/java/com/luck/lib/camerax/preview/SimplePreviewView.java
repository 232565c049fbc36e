/*
 * Provides CameraX with a preview Surface backed by a TextureView created inside this layout.
 * onSurfaceRequested records the resolution, builds a fresh TextureView, declines any older
 * pending request, stores the new one and then tries configureSurface. configureSurface proceeds
 * only once the resolution, the SurfaceTexture and the request are all present, so whichever of
 * the request or the texture arrives last triggers the hand-off. surfaceRequest and surfaceFuture
 * track the request in flight and are cleared on completion or cancellation.
 */
package com.luck.lib.camerax.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.StringDecoder;

/**
 * Simple class to preview Camera.
 */
public class SimplePreviewView extends FrameLayout {

    /**
     * Background thread on which CameraX reports the result of providing the Surface; the future's
     * completer is set from there.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private SurfaceRequest surfaceRequest;
    private ListenableFuture<SurfaceRequest.Result> surfaceFuture;
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture previewTexture;
    private TextureView textureView;
    private Size resolution;


    public SimplePreviewView(@NonNull Context context) {
        this(context, null /* attrs */);
    }

    public SimplePreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SimplePreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initTextureView() {
        // Replaces any existing child with a new full-size TextureView, so each surface request
        // waits for a fresh SurfaceTexture.
        textureView = new TextureView(getContext());
        textureView.setLayoutParams(
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
                SimplePreviewView.this.surfaceTexture = surfaceTexture;
                // Only configure here while no Surface has been provided yet.
                if (SimplePreviewView.this.surfaceFuture == null) {
                    configureSurface();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                // With the texture gone, configureSurface does nothing until a new texture is
                // available. Returning true lets the TextureView release the texture itself.
                SimplePreviewView.this.surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

            }
        });
        removeAllViews();
        addView(textureView);
    }

    private void configureSurface() {
        if (resolution == null || surfaceTexture == null || surfaceRequest == null) {
            return;
        }
        // Sizes the texture buffers to the requested camera resolution before wrapping them in a
        // Surface; for example, a 1920x1080 request gets a 1920x1080 buffer.
        surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        final Surface surface = new Surface(surfaceTexture);
        // Locals pin this request and future, so the completion listener can check whether the
        // fields still refer to them or to a newer request.
        final SurfaceRequest surfaceRequest = this.surfaceRequest;
        final ListenableFuture<SurfaceRequest.Result> surfaceFuture = CallbackToFutureAdapter.getFuture(
                completer -> {
                    surfaceRequest.provideSurface(surface, executor, result -> completer.set(result));
                    // The returned text only labels the future for debugging and does not affect
                    // its result.
                    return StringDecoder.decode("") + this.surfaceRequest
                            + StringDecoder.decode("") + surface + StringDecoder.decode("");
                }
        );
        this.surfaceFuture = surfaceFuture;
        this.surfaceFuture.addListener(() -> {
            // Runs on the main thread once CameraX is done with the Surface. The fields are
            // cleared only if no newer request has replaced them in the meantime.
            surface.release();
            if (this.surfaceFuture == surfaceFuture) {
                this.surfaceFuture = null;
            }
            if (this.surfaceRequest == surfaceRequest) {
                this.surfaceRequest = null;
            }
        }, ContextCompat.getMainExecutor(textureView.getContext()));
    }

    private void cancelRequest(SurfaceRequest surfaceRequest) {
        if (this.surfaceRequest == null || this.surfaceRequest != surfaceRequest) {
            // Silently ignore invalid cancellations.
            return;
        }
        // Clearing both fields lets the next onSurfaceRequested start from a clean state.
        this.surfaceRequest = null;
        this.surfaceFuture = null;
    }

    @NonNull
    @UiThread
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
        @Override
        public void onSurfaceRequested(@NonNull final SurfaceRequest surfaceRequest) {
            resolution = surfaceRequest.getResolution();
            initTextureView();
            // A still-pending older request is told that no Surface will come, so CameraX does not
            // keep waiting on it.
            if (SimplePreviewView.this.surfaceRequest != null) {
                SimplePreviewView.this.surfaceRequest.willNotProvideSurface();
            }
            SimplePreviewView.this.surfaceRequest = surfaceRequest;
            surfaceRequest.addRequestCancellationListener(
                    ContextCompat.getMainExecutor(getContext()), () -> cancelRequest(surfaceRequest));
            configureSurface();
        }
    };
}
