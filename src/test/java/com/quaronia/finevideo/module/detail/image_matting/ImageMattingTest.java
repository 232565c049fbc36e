package com.quaronia.finevideo.module.detail.image_matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * F6: the cut-out screen lists the server's cut-out tabs and the first tab's templates; a user who is not VIP and
 * has no free template is first offered the unlock (watch an ad) popup, and closing it picks no photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMattingTest extends AppTest {

    @Test
    public void theTabsAndTemplatesAreListedAndTheUnlockPopupComesFirst() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageMattingDetailActivity.Companion.start(list, "Hot-1", "Hot", null, null, null, null, null);
        ImageMattingDetailActivity detail = Robolectric.buildActivity(ImageMattingDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView tabs = detail.findViewById(R.id.rv_tab_list);
        RecyclerView templates = detail.findViewById(R.id.rv_image_list);

        assertTrue(runUntil(() -> templates.getAdapter().getItemCount() > 0));
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals(12, templates.getAdapter().getItemCount());

        PopupWindow unlock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(unlock.isShowing());
        unlock.getContentView().findViewById(R.id.iv_btn_back).performClick();
        runUntil(() -> false);
        assertFalse(unlock.isShowing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
