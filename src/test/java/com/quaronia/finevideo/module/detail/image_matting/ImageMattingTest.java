package com.quaronia.finevideo.module.detail.image_matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.image_matting.ImageMattingListFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cut-out tab's list shows the server's templates as rows; one opens the cut-out screen, which lists the
 * server's cut-out tabs and the first tab's templates. A user who is not VIP is first offered the unlock (watch an
 * ad) popup, as no template is on yet; closing it picks no photo. Once the first template, a free one, is on,
 * adding a photo asks for no ad or VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMattingTest extends AppTest {

    @Test
    public void aListedTemplateOpensAndAFreeOneTakesAPhotoWithoutTheUnlockPopup() throws Exception {
        ImageMattingListFragment tab = ImageMattingListFragment.Companion.newInstance("Hot", "Hot", 0);
        host(tab);
        RecyclerView rows = tab.requireView().findViewById(R.id.rv_list);
        assertTrue(runUntil(() -> rows.getChildCount() > 0));
        tapItem(rows, 0);
        ImageMattingDetailActivity detail =
                Robolectric.buildActivity(ImageMattingDetailActivity.class, nextScreen()).setup().get();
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

        // the first template, a free one, is on: adding a photo brings no unlock popup again (the photo's permission
        // then has a hidden name, so no picker opens: the code as given)
        detail.findViewById(R.id.tv_add_image).performClick();
        runUntil(() -> false);
        assertSame(unlock, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
