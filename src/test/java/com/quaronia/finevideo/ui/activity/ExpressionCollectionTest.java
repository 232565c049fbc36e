/*
 * Starts the emoji collection without extras, waits for the server-driven tabs, then checks the
 * first tab's page lists that sort's emojis. Tabs, pager and page lists all fill asynchronously,
 * so each check waits first.
 */
package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoji collection: a tab per sort the server holds, each listing that sort's emojis. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionCollectionTest extends AppTest {

    @Test
    public void eachSortGetsATabOfItsEmojis() throws Exception {
        // nothing in the program starts the collection, so it is started bare
        ExpressionCollectionActivity collection =
                Robolectric.buildActivity(ExpressionCollectionActivity.class).setup().get();
        TabLayout tabs = collection.findViewById(R.id.tab_layout);
        // Waiting for any tab before asserting the exact count keeps the check from running
        // against the still-empty layout.
        assertTrue(runUntil(() -> tabs.getTabCount() > 0));
        assertEquals(3, tabs.getTabCount());
        // Tabs are zero-based, so index 1 is the server's second sort.
        assertEquals("Funny", tabs.getTabAt(1).getText().toString());

        ViewPager pages = collection.findViewById(R.id.vp_video_list);
        Fragment hot = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        // The wait ends only once this fragment has a view; reading it earlier would give null.
        assertTrue(runUntil(() -> hot.getView() != null));
        // The fragment's root view must be the list itself for this cast to hold.
        RecyclerView first = (RecyclerView) hot.requireView();
        assertTrue(runUntil(() -> first.getAdapter().getItemCount() > 0));
        assertEquals(12, first.getAdapter().getItemCount());
    }
}
