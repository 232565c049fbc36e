package com.quaronia.finevideo.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.SpecialEffectNotifier;

/** The resident notification, started as the splash screen starts it once the server's banners are in. */
@RunWith(RobolectricTestRunner.class)
public class ResidentNotificationTest extends AppTest {

    @Test
    public void theServersBannersStartTheServiceWhoseNotificationStopsAtAHiddenServiceName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpecialEffectNotifier.INSTANCE.requestTopBanners();

        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(NiceForegroundService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(4, SpecialEffectNotifier.INSTANCE.getTopBannerConfigs().size()); // one per classify and "All"

        // The notification manager is asked for by a hidden service name, "" here, which gives none (the code as given).
        assertThrows(NullPointerException.class, () -> Robolectric.buildService(NiceForegroundService.class, started[0]).create());
    }
}
