/*
 * These tests check how PermissionHelper counts camera refusals and which dialog a repeated
 * request shows; each callback answer is recorded in order.
 */
package com.brimelor.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.brimelor.wallpaper.base.bean.PageTag;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.base.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A screen asks for the camera with the explanation dialogs, under Robolectric's permission shadows. The
 * permission's name is hidden text (""), which the manifest does not declare, so the system answers "denied".
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest extends AppTest {
    /**
     * The whole list is compared, so the assertions also prove that no extra answer came.
     */
    private final List<String> answers = new ArrayList<>();

    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }
    };

    private void askForCamera(AppCompatActivity screen) throws InterruptedException {
        PermissionHelper.INSTANCE.requestPermission4Camera(screen,
                new PermissionHelper.Params(FunctionScene.UNKNOWN, new PageTag("")), callback);
        // The condition given to AppTest's runUntil never holds, so it offers no early exit.
        runUntil(() -> false);
    }

    @Test
    public void refusalsAreCountedThenTheUserIsSentToTheAppSettings() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        askForCamera(screen);
        assertEquals(List.of("denied"), answers);
        // After the first refusal the helper's counter reads 1.
        assertEquals(1, PermissionHelper.INSTANCE.getCameraRequestCount());

        askForCamera(screen);
        Dialog request = ShadowDialog.getLatestDialog();
        assertTrue(request.isShowing());
        // The second request shows a dialog, and its tvSet button leads out to the settings
        // screen.
        request.findViewById(R.id.tvSet).performClick();
        runUntil(() -> false);

        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The settings intent carries this app's package name as the scheme-specific part of its
        // data, and no new answer is added while the user is away.
        assertEquals(screen.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertEquals(List.of("denied"), answers);
    }

    @Test
    public void afterTwoRefusalsOnlyTheSettingsDialogIsShownAndCancelMeansDenied() throws Exception {
        // Two increments put the counter where two earlier refusals would leave it.
        PermissionHelper.INSTANCE.incrementCameraRequestCount();
        PermissionHelper.INSTANCE.incrementCameraRequestCount();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        askForCamera(screen);

        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        runUntil(() -> false);

        assertEquals(List.of("denied"), answers);
        // Cancel answers "denied" once, and this request leaves the counter at 2.
        assertEquals(2, PermissionHelper.INSTANCE.getCameraRequestCount());
    }
}
