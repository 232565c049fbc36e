/*
 * Follows a custom JPush message along its route. The manifest must resolve the push intent to
 * MyJPushMessageReceiver, and running that service with the intent must log the message content
 * under the tag pipi.
 */
package com.dalritro.pipi.wallpaper.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import cn.jpush.android.service.JPushMessageService;
import com.dalritro.pipi.wallpaper.AppTest;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A pushed message reaches the app's push service (declared in the manifest), which logs it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    @Test
    public void aCustomMessageIsHandedToTheAppsPushService() {
        // Limiting the intent to the app's own package means the query below sees only services
        // this app declares.
        Intent push = new Intent(JPushMessageService.ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushMessageService.EXTRA_EVENT, JPushMessageService.EVENT_MESSAGE)
                .putExtra(JPushMessageService.EXTRA_CONTENT, "new templates");
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(push, 0);
        // Only the first match is checked; with no match at all, get(0) throws instead of failing
        // the assertion.
        assertEquals(MyJPushMessageReceiver.class.getName(), services.get(0).serviceInfo.name);

        Robolectric.buildService(MyJPushMessageReceiver.class, push).create().startCommand(0, 1);

        // The check depends on the receiver's log tag and on the text "message=new templates", so
        // changing either fails it.
        assertTrue(ShadowLog.getLogsForTag("pipi").stream().anyMatch(log -> log.msg.contains("message=new templates")));
    }
}
