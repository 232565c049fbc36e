package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertThrows;

import android.content.Intent;
import com.dalritro.pipi.wallpaper.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Batch import of photos (nothing in the tree starts it; started as the host would, with a maximum count). */
@RunWith(RobolectricTestRunner.class)
public class BatchImportTest extends AppTest {

    @Test
    public void thePageStopsAtItsHiddenStatusBarColour() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BatchImportActivity.class)
                .putExtra("", 3); // the extra's key is hidden text

        // Before its views are set up, the page gives ImmersionBar its status bar colour as hidden text, which
        // ImmersionBar parses with Color.parseColor: "" here (the code as given).
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(BatchImportActivity.class, open).setup());
    }
}
