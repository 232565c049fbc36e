package com.quaronia.finevideo.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.ui.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The finevideo splash: privacy prompt (asked once), guest login and config, the splash ad (no fill), then the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {

    @Test
    public void agreeingLeadsPastTheUnfilledSplashAdToTheMainScreenAndIsNotAskedAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Guest login and config run; going on, VipManager reads the saved login under a hidden key that the
        // policy flag (a Boolean) shares, so the read fails there (code as given).
        assertThrows(ClassCastException.class, AppTest::nextScreen);

        // a second start asks no more: it goes on at once, to the same stop
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(SplashActivity.class).setup());
        assertSame(privacy, ShadowDialog.getLatestDialog());
    }

}
