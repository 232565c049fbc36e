/*
 * Checks that the manifest routes the OPPO pass-through action to OPPOPushMessageService and the
 * vivo push broadcast to VivoPushServiceImpl, then runs each component under Robolectric and looks
 * for the message text among the captured logs. Both routing tests resolve the intent through the
 * package manager before delivering it, so a manifest change fails at the lookup, not at the log
 * check. The last test calls the vivo alias methods directly, with and without a Context.
 */
package com.quaronia.finevideo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.dalritro.pipi.wallpaper.AppTest;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.quaronia.finevideo.service.impl.VivoPushServiceImpl;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Messages of the OPPO and vivo push channels reach the app's push classes declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every captured log entry for the text as a substring, skipping entries without a
     * message; an empty log gives false.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.contains(text));
    }

    @Test
    public void anOppoPassThroughMessageIsLoggedByTheAppsOppoService() {
        Intent push = new Intent("com.heytap.mcs.action.RECEIVE_MCS_MESSAGE").setPackage(app.getPackageName())
                .putExtra(DataMessageCallbackService.EXTRA_CONTENT, "new templates");
        // get(0) takes the first match, so with no declared service this throws
        // IndexOutOfBoundsException before anything is started.
        assertEquals(OPPOPushMessageService.class.getName(),
                app.getPackageManager().queryIntentServices(push, 0).get(0).serviceInfo.name);

        // create() then startCommand(flags 0, startId 1) delivers the intent through
        // onStartCommand, as the system would.
        Robolectric.buildService(OPPOPushMessageService.class, push).create().startCommand(0, 1);

        assertTrue(logged("new templates"));
    }

    @Test
    public void aVivoNotificationClickIsLoggedByTheAppsVivoReceiver() {
        Intent click = new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_EVENT, OpenClientPushMessageReceiver.EVENT_NOTIFICATION_CLICKED)
                .putExtra(OpenClientPushMessageReceiver.EXTRA_CONTENT, "new templates");
        assertEquals(VivoPushServiceImpl.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(click, 0).get(0).activityInfo.name);

        // The broadcast is only queued on the main looper here; without idling it, the receiver
        // would not have run when the log is checked.
        app.sendBroadcast(click);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("new templates"));
    }

    @Test
    public void vivoAliasesBindOnlyWithAContext() {
        VivoPushServiceImpl vivo = new VivoPushServiceImpl();
        vivo.initPush(app); // no vivo push service on this phone: push is not turned on, no reg-id to upload

        // A null context gives false, while the same alias with the application gives true.
        assertFalse(vivo.bindAlias2(null, "user-1"));
        assertTrue(vivo.bindAlias2(app, "user-1"));
        assertTrue(vivo.unbindAlias(app, "user-1"));
        // This implementation reports type 6.
        assertEquals(6, vivo.getType());
    }
}
