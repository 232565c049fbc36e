package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertThrows;

import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ranking list (nothing in the tree starts it; started as the host would, with a rank type). */
@RunWith(RobolectricTestRunner.class)
public class RankListTest extends AppTest {

    @Test
    public void theHotRankStopsAtItsHiddenCategoryColour() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RankDesActivity.class)
                .putExtra("", RankDesActivity.Companion.getHotType()); // the extra's key and the types are hidden text

        // The category title is coloured with Color.parseColor of hidden text, "" here (the code as given).
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(RankDesActivity.class, open).setup());
    }
}
