package com.quaronia.finevideo.module.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.dalritro.pipi.wallpaper.AppTest;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/** The face camera, as the face-template page opens it for a selfie, with only its preview showing. */
@RunWith(RobolectricTestRunner.class)
public class FaceCameraTest extends AppTest {

    @Test
    public void theCameraOpensAndTurnsToTheBackButItsPreviewHasNoSurfaceToShootFrom() throws Exception {
        // a phone's front and back cameras with their video profiles, and the camera permission the user gave
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                    30, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Fragment page = new Fragment();
        AppCompatActivity screen = host(page);
        FaceCameraActivity.Companion.start(page, true);
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1042, open.requestCode);
        FaceCameraActivity camera = Robolectric.buildActivity(FaceCameraActivity.class, open.intent).setup().get();
        // before any shot only the preview shows: the confirm and loading panels are hidden
        assertEquals(View.GONE, camera.findViewById(R.id.cl_confirm).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.cl_loading).getVisibility());
        CameraView preview = camera.findViewById(R.id.pv_preview);
        assertTrue(runUntil(preview::isOpened));

        camera.findViewById(R.id.iv_overturn).performClick();
        assertEquals(Facing.BACK, preview.getFacing());

        // the layout's CameraView draws its preview with OpenGL, whose EGL library this host lacks, so the preview
        // never gets a surface, the camera never binds to it and the shot is dropped: the screen stays on the preview
        camera.findViewById(R.id.iv_shoot).performClick();
        runUntil(() -> false);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cl_preview).getVisibility());
    }
}
