package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** F2: the finevideo main screen builds its bottom tabs; the stand-in server gives none, so the default ones. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    @Test
    public void withNoServerTabsTheDefaultTabsAreShown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        controller.windowFocusChanged(true);
        RecyclerView tabs = main.findViewById(R.id.rv_tab_list);

        assertTrue(runUntil(() -> tabs.getAdapter() != null));
        // the effects, play-ways and matting tabs (ads are on in this build)
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof SpecialEffectContainerFragment);
    }
}
