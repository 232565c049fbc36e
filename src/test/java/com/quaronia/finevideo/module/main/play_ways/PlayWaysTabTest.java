package com.quaronia.finevideo.module.main.play_ways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F4: the play-ways tab lists the server's features. */
@RunWith(RobolectricTestRunner.class)
public class PlayWaysTabTest extends AppTest {

    @Test
    public void theTabListsTheServersFeatures() throws Exception {
        PlayWaysFragment tab = PlayWaysFragment.Companion.newInstance();
        host(tab);
        RecyclerView options = tab.requireView().findViewById(R.id.rv_play_ways_options);

        assertTrue(runUntil(() -> options.getAdapter() != null && options.getAdapter().getItemCount() > 0));
        assertEquals(4, options.getAdapter().getItemCount());
    }
}
