package com.quaronia.finevideo.module.main.specialeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F3: the special-effects tab shows the server's top banners (one per category and one for all). */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectsTabTest extends AppTest {

    @Test
    public void theTabShowsTheServersTopBanners() throws Exception {
        SpecialEffectContainerFragment tab = SpecialEffectContainerFragment.Companion.newInstance();
        host(tab);
        RecyclerView banners = tab.requireView().findViewById(R.id.rv_special_effects_topic);

        assertTrue(runUntil(() -> banners.getAdapter().getItemCount() > 0));
        assertEquals(4, banners.getAdapter().getItemCount());
    }
}
