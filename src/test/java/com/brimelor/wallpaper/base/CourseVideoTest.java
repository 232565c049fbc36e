/*
 * Shows CourseVideoDialog through a PopupBuilder with a video URL on the local server. It checks
 * that the player view's player is set to play, and that tapping imgClose dismisses the dialog and
 * stops playback.
 */
package com.brimelor.wallpaper.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import androidx.appcompat.app.AppCompatActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.utils.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PopupBuilder;

/** The tutorial video pop-up plays its video in a loop and closes. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest extends AppTest {

    @Test
    public void playsTheCourseVideoUntilClosed() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new PopupBuilder.Builder(screen)
                .asCustom(new CourseVideoDialog(screen, new CourseType("http://localhost:18080/oss/course.mp4"))).show();
        // Ten seconds of app time let the dialog show and its player be created before the latest
        // dialog is read.
        runUntil(() -> false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Player player = ((StyledPlayerView) dialog.findViewById(R.id.playerView)).getPlayer();
        assertNotNull(player);
        assertTrue(player.getPlayWhenReady());

        dialog.findViewById(R.id.imgClose).performClick();
        runUntil(() -> false);

        assertFalse(dialog.isShowing());
        // The player instance read before the click is checked, so the same player must have had
        // playWhenReady switched off.
        assertFalse(player.getPlayWhenReady());
    }
}
