package com.quaronia.finevideo.module.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowActivity;

/** F18: the face camera, as the face-template page opens it for a selfie. */
@RunWith(RobolectricTestRunner.class)
public class FaceCameraTest extends AppTest {

    @Test
    public void theCameraTurnsToTheBackAndTakesNoPictureWithoutACamera() throws Exception {
        Fragment page = new Fragment();
        AppCompatActivity screen = host(page);
        FaceCameraActivity.Companion.start(page, true);
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1042, open.requestCode);
        FaceCameraActivity camera = Robolectric.buildActivity(FaceCameraActivity.class, open.intent).setup().get();
        CameraView preview = camera.findViewById(R.id.pv_preview);

        camera.findViewById(R.id.iv_overturn).performClick();
        assertEquals(Facing.BACK, preview.getFacing());

        // this host has no camera to open, so a shot gives no picture and the screen stays on the preview
        camera.findViewById(R.id.iv_shoot).performClick();
        runUntil(() -> false);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cl_preview).getVisibility());
    }
}
