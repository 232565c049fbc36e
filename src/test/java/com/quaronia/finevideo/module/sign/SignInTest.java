package com.quaronia.finevideo.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment;
import com.quaronia.finevideo.module.sign.bean.SignConfig;
import com.quaronia.finevideo.ui.activity.MainActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.SignManager;
import unnamed.SignMoneyHelper;

/** The daily sign-in dialog, as the main screen shows it with the user's sign configuration. */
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

    @Test
    public void theEffectsTabShowsItsSignEntranceFromTheConfigTheMainScreenAsked() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.windowFocusChanged(true); // the main screen asks its tabs and home data
        // building the tabs stops at a hidden key that a Boolean flag shares (the code as given, see MainScreenTest)
        assertThrows(ClassCastException.class, () -> runUntil(() -> false));
        assertTrue(runUntil(() -> main.get().getViewModel().isHomeReady()));
        assertEquals("2", SignManager.INSTANCE.getSignConfig().getSeventhDay()); // the server's seventh day

        SpecialEffectContainerFragment tab = SpecialEffectContainerFragment.Companion.newInstance();
        // its tabs stop at a hidden colour (the code as given, see SpecialEffectsTabTest)
        assertThrows(StringIndexOutOfBoundsException.class, () -> host(tab));
        View entrance = tab.requireView().findViewById(R.id.lav_entrance_sign);
        assertEquals(View.VISIBLE, entrance.getVisibility());
        // the sign dialog is created and binds the config, up to the hidden text colour of its receive button (the code as given)
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, entrance::performClick);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame -> frame.getMethodName().equals("bindConfig")));
    }
}
