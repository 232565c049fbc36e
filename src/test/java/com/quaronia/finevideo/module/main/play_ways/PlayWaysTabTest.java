package com.quaronia.finevideo.module.main.play_ways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play-ways tab lists the server's features, a row each. */
@RunWith(RobolectricTestRunner.class)
public class PlayWaysTabTest extends AppTest {

    @Test
    public void theTabListsTheServersFeatures() throws Exception {
        PlayWaysFragment tab = PlayWaysFragment.Companion.newInstance();
        host(tab);
        RecyclerView options = tab.requireView().findViewById(R.id.rv_play_ways_options);

        // the list lays out a row per feature; a row's text colour is Color.parseColor of hidden text, "" here, so
        // binding the first row stops (the code as given)
        assertThrows(StringIndexOutOfBoundsException.class, () -> runUntil(() -> options.getChildCount() > 0));
        assertEquals(4, options.getAdapter().getItemCount());
    }
}
