package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** F37: batch import of photos (nothing in the tree starts it; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class BatchImportTest extends AppTest {

    @Test
    public void withoutTheStoragePermissionNothingIsListedAndNothingIsImported() throws Exception {
        ActivityController<BatchImportActivity> page = Robolectric.buildActivity(BatchImportActivity.class).setup();
        runUntil(() -> false);

        // The permission asked for is hidden text, so no grant reaches the page and no album is read.
        TextView tips = page.get().findViewById(R.id.tv_tips);
        assertEquals(page.get().getString(R.string.text_image_select_tip, 0, 4), tips.getText().toString());
        assertEquals(0, ((RecyclerView) page.get().findViewById(R.id.rv_list)).getAdapter().getItemCount());

        page.get().findViewById(R.id.tv_commit).performClick();
        assertFalse(page.get().isFinishing()); // nothing selected: no answer to give
    }
}
