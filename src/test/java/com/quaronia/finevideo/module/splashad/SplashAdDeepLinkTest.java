/*
 * Checks that the floating ball's launchAd deep link resolves, within this app's own package, to
 * SplashAdActivity, and that the screen built from that same link finishes by itself when no ad
 * fills.
 */
package com.quaronia.finevideo.module.splashad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.dalritro.pipi.wallpaper.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The floating ball's deep link opens the splash ad screen, which closes when no ad fills it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdDeepLinkTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLaunchAdLinkOpensTheSplashAdScreenWhichClosesWithoutAnAd() throws Exception {
        // as StickerFilter.openSplashAd sends it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("nicesplash://nice:8000/launchAd"))
                .setPackage(app.getPackageName());
        // setPackage limits resolution to this app, so the manifest's intent filter must match the
        // link's scheme, host, port and path.
        assertEquals(SplashAdActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // The same intent is reused so the activity sees the link as its launching data.
        ActivityController<SplashAdActivity> screen = Robolectric.buildActivity(SplashAdActivity.class, link).setup();

        assertTrue(runUntil(() -> screen.get().isFinishing()));
    }
}
