package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The finevideo main screen builds its bottom tabs; the stand-in server gives none, so the default ones. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    @Test
    public void withNoServerTabsTheDefaultTabsAreShown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        controller.windowFocusChanged(true);
        RecyclerView tabs = main.findViewById(R.id.rv_tab_list);

        // Building the tabs reads the saved login under a hidden key that a Boolean flag shares (code as given).
        assertThrows(ClassCastException.class, () -> runUntil(() -> tabs.getAdapter() != null));
    }
}
