package com.quaronia.finevideo.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.module.sign.bean.SignConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.SignMoneyHelper;

/** F32: the daily sign-in dialog, as the main screen shows it with the user's sign configuration. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {
    // signed in 2 days; days 1 to 7 give 0.1 ... 7; the prize pool holds 1.5
    private final SignConfig config = new SignConfig(1, "0.5", "0.1", "0.4", "0.2", "7", 2, "1.5", "0.6", "0.3", 0);

    @Test
    public void eachSignDayGivesTheRewardItsConfigurationNames() {
        assertEquals("0.1", SignMoneyHelper.INSTANCE.getMoneyText(1, config));
        assertEquals("0.4", SignMoneyHelper.INSTANCE.getMoneyText(4, config));
        assertEquals("7", SignMoneyHelper.INSTANCE.getMoneyText(7, config));
        assertEquals("0.2", SignMoneyHelper.INSTANCE.getSignDayMoneyText(config.getSignDay()));
    }
}
