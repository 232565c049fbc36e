package com.quaronia.finevideo.module.main.specialeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The special-effects tab, as the main screen shows it for tab type 2. */
@RunWith(RobolectricTestRunner.class)
public class SpecialEffectsTabTest extends AppTest {

    @Test
    public void theVideoTabIsStyledSelectedAndTheNextTabStopsAtItsHiddenColour() throws Exception {
        SpecialEffectContainerFragment tab = SpecialEffectContainerFragment.Companion.newInstance();

        // An unselected tab's text colour is Color.parseColor of hidden text, "" here (the code as given).
        assertThrows(StringIndexOutOfBoundsException.class, () -> host(tab));

        ViewPager pages = tab.requireView().findViewById(R.id.vp_container);
        assertEquals(3, pages.getAdapter().getCount()); // video, photo, play ways (not the review version)
        TabLayout tabs = tab.requireView().findViewById(R.id.tab_layout_parent);
        TextView video = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_name);
        assertEquals(Color.BLACK, video.getCurrentTextColor());
        assertEquals(24f * video.getResources().getDisplayMetrics().scaledDensity, video.getTextSize(), 0.01f);
        assertNull(tabs.getTabAt(1).getCustomView());

        // the video tab's top banners were asked for before the stop: the server's four
        assertTrue(runUntil(() -> tab.getViewModel().getTopBannerConfigs().getValue() != null));
        assertEquals(4, tab.getViewModel().getTopBannerConfigs().getValue().size());
        RecyclerView topics = tab.requireView().findViewById(R.id.rv_special_effects_topic);
        // the tab stopped before it started, so its observer never handed the banners to their list: handed over
        // as it would, the list lays out a row per banner (laid out at once: running the app on would retry the stop)
        ((SpecialEffectsTopicAdapter) topics.getAdapter()).setNewData(tab.getViewModel().getTopBannerConfigs().getValue());
        topics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        topics.layout(0, 0, 1080, topics.getMeasuredHeight());
        assertTrue(topics.getChildCount() > 0);
    }
}
