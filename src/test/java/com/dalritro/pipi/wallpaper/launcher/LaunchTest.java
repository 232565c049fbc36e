/*
 * Starts the launcher screen the way the icon does, against a stub server on port 18080 shared by
 * the whole class, with stores cleared before each test. After a button of the privacy prompt is
 * tapped, nextScreen advances app time until another screen is started. Agreeing must lead to the
 * main screen, and declining must start nothing. In both cases the launcher must be finishing.
 */
package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import com.dalritro.stubserver.StubServer;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A tap on the launcher icon: the privacy prompt, the configuration requests, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Static, so one server serves every test of the class; it is started once before them and
     * stopped once after.
     */
    private static final StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Every test is a first start: the app's stores outlive a test in the sandbox, so they are emptied. */
    @Before
    public void firstStart() {
        SPUtils.getInstance().clear();
    }

    private static MyLauncherActivity launch() {
        // Built like the icon's intent, with action MAIN and category LAUNCHER.
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MyLauncherActivity.class);
        return Robolectric.buildActivity(MyLauncherActivity.class, icon).setup().get();
    }

    /** Runs the main thread until the app starts another screen (or 10 s of app time pass). */
    private static Intent nextScreen() throws InterruptedException {
        // Up to 200 rounds of 50 ms of app time, 10 s in all. Each round checks for a started
        // screen before sleeping 10 ms of real time for network threads.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Taking the intent removes it from Robolectric's queue, so each call sees only
            // screens started since the last one.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void agreeingToPrivacyLeadsThroughTheLaunchToTheMainScreen() throws Exception {
        MyLauncherActivity launcher = launch();
        // The launcher's start must leave the privacy prompt as the latest dialog for this cast to
        // hold.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must be finishing once it has started the main screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void decliningPrivacyLeavesTheApp() throws Exception {
        MyLauncherActivity launcher = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Declining must start no screen for the whole span, not merely delay one.
        assertNull(nextScreen());
        assertTrue(launcher.isFinishing());
    }
}
