package com.quaronia.finevideo.module.photosing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo-sing detail, opened as the category screen opens it (the tapped template's index, the category and
 * its template ids). All three go under one hidden key (""): only the ids are left, the index reads as -1 and the
 * detail shows its "template error" with no template pages (the code as given).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSingDetailTest extends AppTest {

    @Test
    public void theDetailStopsAtTheSharedHiddenKey() throws Exception {
        FragmentActivity category = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoSingDetailActivity.Companion.start(category, 1, "Hot", new ArrayList<>(List.of("Hot-video-1", "Hot-video-2")));
        Intent open = shadowOf(category).getNextStartedActivity();
        assertEquals(1, open.getExtras().size());

        PhotoSingDetailActivity detail = Robolectric.buildActivity(PhotoSingDetailActivity.class, open).setup().get();
        assertEquals(-1, detail.getViewModel().currentPosition());
        assertNull(((ViewPager) detail.findViewById(R.id.vp_detail)).getAdapter());
    }
}
