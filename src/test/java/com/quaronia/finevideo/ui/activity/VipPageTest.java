package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.mine.MineActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.VipManager;

/** The VIP purchase page, opened from the Mine page's upgrade button. */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest extends AppTest {

    @Test
    public void theServersPlansReachThePageWhichStopsAtHiddenColours() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.ll_upgrade_vip).performClick();
        Intent open = nextScreen();
        assertEquals(VipActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<VipActivity> page = Robolectric.buildActivity(VipActivity.class, open);

        // The plans (their items and agreement text) and the reviews are coloured with hidden text: Color.parseColor("") (code as given).
        // The server's answers may come while the page is still being set up, so each step goes on past that stop.
        int hiddenColours = 0;
        for (Runnable step : new Runnable[]{page::create, page::start, () -> page.postCreate(null), page::resume, page::visible}) {
            try {
                step.run();
            } catch (StringIndexOutOfBoundsException emptyColour) { // parseColor("") reads its first letter
                hiddenColours++;
            }
        }
        VipActivity vip = page.get();
        RecyclerView plans = vip.findViewById(R.id.rv_subscribe_plan);
        while (plans.getAdapter().getItemCount() == 0 && hiddenColours < 4) {
            try {
                runUntil(() -> plans.getAdapter().getItemCount() > 0);
            } catch (StringIndexOutOfBoundsException emptyColour) { // parseColor("") reads its first letter
                hiddenColours++;
            }
        }
        assertTrue(hiddenColours > 0);
        assertEquals(3, plans.getAdapter().getItemCount());

        assertFalse(VipManager.INSTANCE.isVip());
    }
}
