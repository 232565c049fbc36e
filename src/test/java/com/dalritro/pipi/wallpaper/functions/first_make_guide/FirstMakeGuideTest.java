package com.dalritro.pipi.wallpaper.functions.first_make_guide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-make guide for video face swap plays its guide video and loads its templates; back leaves it.
 * Its "make" stops in the face selector, which reads the saved faces with a hidden default ("") that is no list.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstMakeGuideTest extends AppTest {

    @Test
    public void theGuidePlaysItsVideoAndBackLeavesIt() throws Exception {
        FirstMakeGuide4VideoFaceChangeAct guide =
                Robolectric.buildActivity(FirstMakeGuide4VideoFaceChangeAct.class).setup().get();
        runUntil(() -> false);
        assertNotNull(((StyledPlayerView) guide.findViewById(R.id.surfaceView)).getPlayer());

        guide.findViewById(R.id.rlBack).performClick();

        assertTrue(guide.isFinishing());
    }
}
