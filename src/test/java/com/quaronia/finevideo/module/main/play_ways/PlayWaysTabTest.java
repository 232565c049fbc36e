package com.quaronia.finevideo.module.main.play_ways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.google.gson.Gson;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.play_ways.bean.Banner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** A photo-template banner that names a classify but no template opens no screen. */
    @Test
    public void aPhotoBannerThatNamesOnlyAClassifyOpensNothing() {
        PlayWaysFragment tab = PlayWaysFragment.Companion.newInstance();
        host(tab);
        Banner banner = new Gson().fromJson(
                "{\"redirectType\":2,\"redirectUrl\":\"{\\\"templateType\\\":2,\\\"classifyId\\\":\\\"7\\\"}\"}", Banner.class);
        tab.onBannerClick(banner);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
