package com.luck.picture.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct;
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct;
import com.dalritro.stubserver.StubServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A face photo picked from the gallery through the project's picker (MediaPicker2, opened here by the age
 * change screen's button, the face-swap button stopping before it) is copied to the cache and face-checked. The
 * check first fetches keys for the face cloud; the code reads them under a hidden key that the server's answer
 * does not hold, so the check fails and the pick is given up (the code as given).
 */
@RunWith(RobolectricTestRunner.class)
public class FacePhotoPickTest {
    private static final StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void firstStart() {
        SPUtils.getInstance().clear();
    }

    private static void run() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void smallPhotoIsCopiedToTheCacheAndThePickEndsWhenTheFaceCheckHasNoKeys() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AgeChangeDetailAct.Launcher.launch(home, AgeChangeExecAct.Type.CHANGE_TO_YOUNG);
        Intent open = shadowOf(home).getNextStartedActivity();
        AgeChangeDetailAct screen = Robolectric.buildActivity(AgeChangeDetailAct.class, open).setup().get();

        screen.findViewById(R.id.ivSet).performClick();
        run();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).getNextStartedActivity();

        byte[] photo = new byte[2048];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) (i * 7);
        }
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        run();

        // under 75 KB: copied as it is, named after the picked item
        File copy = new File(screen.getExternalCacheDir(), "42");
        assertArrayEquals(photo, Files.readAllBytes(copy.toPath()));
        // no face check, so no next screen
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
