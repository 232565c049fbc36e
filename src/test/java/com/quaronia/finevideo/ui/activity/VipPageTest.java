package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.mine.MineActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.VipManager;

/** F28: the VIP purchase page, opened from the Mine page's upgrade button. */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest extends AppTest {

    @Test
    public void thePageTakesTheServersPlansAndStopsAtAHiddenColour() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_upgrade_vip).performClick();
        Intent open = nextScreen();
        assertEquals(VipActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(VipActivity.class, open).setup();
        // The plans (and the reviews) are bound with colours given as hidden text: Color.parseColor("") (code as given).
        assertThrows(IllegalArgumentException.class, () -> runUntil(() -> false));
        assertFalse(VipManager.INSTANCE.isVip());
    }
}
