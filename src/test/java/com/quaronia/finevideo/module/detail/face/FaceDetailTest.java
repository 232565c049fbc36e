package com.quaronia.finevideo.module.detail.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.template.PhotoShowListFragment;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A template tapped in a photo-show list opens the face-swap detail with the list's template ids. The detail's
 * index, id and list go under one hidden key (""): only the list is left, the index reads as -1 and the detail
 * shows its "template error" instead of the templates (the code as given).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetailTest extends AppTest {

    @Test
    public void aTappedTemplateOpensTheDetailWhichStopsAtTheSharedHiddenKey() throws Exception {
        PhotoShowListFragment list = PhotoShowListFragment.Companion.newInstance("Hot", "Hot", false);
        host(list);
        RecyclerView items = list.requireView().findViewById(R.id.rv_photo_show_list);
        assertTrue(runUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() >= 12));

        tapItem(items, 2);
        Intent open = nextScreen();
        assertEquals(FaceDetailActivity.class.getName(), open.getComponent().getClassName());
        ArrayList<?> ids = (ArrayList<?>) open.getSerializableExtra("");
        assertEquals(12, ids.size());
        assertEquals("Hot-video-3", ids.get(2));

        FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class, open).setup().get();
        ViewPager pages = detail.findViewById(R.id.vp_detail);
        assertNull(pages.getAdapter());
    }
}
