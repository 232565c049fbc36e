package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.mine.MineActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.VipManager;

/** Logging in by phone and code, opened from the Mine page for a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest extends AppTest {

    private static void tapConfirm(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the time the user takes to type
        login.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void aWrongPhoneIsRefusedAndARightOneStopsAtTheHiddenNetworkServiceName() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.tv_mine_nickname).performClick();
        Intent open = nextScreen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone_code)).setText("2468");
        ((CheckBox) login.findViewById(R.id.cb_login_bottom_tips)).setChecked(true);

        tapConfirm(login, "1381234"); // a wrong number is refused (with a toast) before the network check
        assertFalse(login.isFinishing());

        // The network check asks for the connectivity service by a hidden name (""), gets null and fails on it
        // (NetworkUtils.isNetworkConnected, code as given), so no login reaches the server.
        assertThrows(NullPointerException.class, () -> tapConfirm(login, "13812345678"));
        assertTrue(VipManager.INSTANCE.isFirstLogin());
    }
}
