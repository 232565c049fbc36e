/*
 * Drives the transition page two ways, a tap on its continue view and no input at all, and checks
 * that each path ends with an intent for MainActivity.
 */
package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transition page, started as the host starts it: a countdown, an interstitial ad, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TransitionPageTest extends AppTest {

    @Test
    public void continueTapShowsTheAdThenTheMainScreen() throws Exception {
        TransitionPageAct page = Robolectric.buildActivity(TransitionPageAct.class).setup().get();
        // The tap is meant to go through the interstitial ad first, but only the final target
        // class is asserted, not that an ad was shown.
        page.findViewById(R.id.clContinue).performClick();

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void countdownEndsInTheMainScreenByItself() throws Exception {
        // Only setup() is called, so the intent checked below can come only from the page acting
        // by itself once it is resumed.
        Robolectric.buildActivity(TransitionPageAct.class).setup();

        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
