package com.quaronia.finevideo.module.detail.image_matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter;
import com.quaronia.finevideo.module.main.image_matting.ImageMattingListFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cut-out tab's list shows the server's templates as rows; one opens the cut-out screen, whose cut-out tabs are
 * laid out as a row, and each tab's text colour is parsed from hidden text, so the screen stops as it is drawn
 * (the code as given).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMattingTest extends AppTest {

    @Test
    public void aListedTemplateOpensTheCutOutScreenWhichStopsAtItsTabColour() throws Exception {
        ImageMattingListFragment tab = ImageMattingListFragment.Companion.newInstance("Hot", "Hot", 0);
        host(tab);
        RecyclerView rows = tab.requireView().findViewById(R.id.rv_list);
        assertTrue(runUntil(() -> rows.getChildCount() > 0));
        tapItem(rows, 0);
        Intent detail = nextScreen();
        assertEquals(ImageMattingDetailActivity.class.getName(), detail.getComponent().getClassName());

        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(ImageMattingDetailActivity.class, detail).setup());
        boolean inTabRow = false;
        for (StackTraceElement frame : stop.getStackTrace()) {
            inTabRow |= frame.getClassName().equals(ImageMattingDetailTabAdapter.class.getName());
        }
        assertTrue(inTabRow);
    }
}
