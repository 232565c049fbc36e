package com.quaronia.finevideo.module.main.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The templates tab: a child tab per play-way feature, each listing that feature's templates as rows. */
@RunWith(RobolectricTestRunner.class)
public class TemplateTabTest extends AppTest {

    @Test
    public void eachFeatureGetsATabOfItsTemplates() throws Exception {
        TemplateFragment tab = TemplateFragment.Companion.newInstance();
        host(tab);
        ViewPager pages = tab.requireView().findViewById(R.id.vp_video_list);

        assertTrue(runUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0));
        assertEquals(4, pages.getAdapter().getCount());

        TemplateListFragment first = (TemplateListFragment) tab.getChildFragmentManager().getFragments().get(0);
        RecyclerView templates = first.requireView().findViewById(R.id.rv_list);
        assertTrue(runUntil(() -> templates.getAdapter() != null));
        assertEquals(12, templates.getAdapter().getItemCount());
        assertTrue(runUntil(() -> templates.getChildCount() > 0));

        // its view made anew while the tab itself is kept, as a pager does: the new list lists the templates too
        tab.getChildFragmentManager().beginTransaction().detach(first).commitNow();
        tab.getChildFragmentManager().beginTransaction().attach(first).commitNow();
        RecyclerView remade = first.requireView().findViewById(R.id.rv_list);
        assertTrue(runUntil(() -> remade.getAdapter() != null));
        assertEquals(12, remade.getAdapter().getItemCount());
    }
}
