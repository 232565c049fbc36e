/*
 * Opens DebugAct as a launched activity and checks the two settings it writes: the server picked
 * in rgServer and applied with tvSetServer, and the device id typed into edtDevicesId and applied
 * with tvSetDevicesId.
 */
package com.brimelor.wallpaper.base.modify;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioGroup;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.utils.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.UserManager;
import unnamed.WindowFocusHelper;

/** The debug panel, started as the host starts it: switch the server, set the device id. */
@RunWith(RobolectricTestRunner.class)
public class DebugActTest extends AppTest {

    @Test
    public void showsTheDeviceIdAndKeepsTheChosenServerAndId() {
        DebugAct panel = Robolectric.buildActivity(DebugAct.class).setup().get();
        EditText deviceId = panel.findViewById(R.id.edtDevicesId);
        // The id field starts filled with UserManager's current device code.
        assertEquals(UserManager.INSTANCE.getDevice().getCode(), deviceId.getText().toString());

        ((RadioGroup) panel.findViewById(R.id.rgServer)).check(R.id.rbPre);
        panel.findViewById(R.id.tvSetServer).performClick();
        deviceId.setText("device-42");
        panel.findViewById(R.id.tvSetDevicesId).performClick();

        // Picking rbPre must read back as server type 2.
        assertEquals(2, WindowFocusHelper.getServerType());
        assertEquals("device-42", UserManager.INSTANCE.getDevice().getCode());
    }
}
