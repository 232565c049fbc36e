package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.VideoDetailModel;
import com.quaronia.finevideo.mvp.model.db.UploadVideo;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old video-made page (nothing in the tree starts it; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class OldPagesTest extends AppTest {

    @Test
    public void theOldVideoMadePageShowsTheMadeVideoWithItsShareButtons() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4");
        assertTrue(video.createNewFile());
        VideoDetailModel model = new VideoDetailModel();
        model.setOutputPath(video.getAbsolutePath());
        UploadVideo made = new UploadVideo(); // as its maker keeps the made video
        made.setFilePath(video.getAbsolutePath());
        made.save();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoMakeCompletedActivity.class)
                .putExtra("", model); // the extra's key is hidden text

        ActivityController<VideoMakeCompletedActivity> page = Robolectric.buildActivity(VideoMakeCompletedActivity.class, open).setup();
        runUntil(() -> false);

        assertEquals(View.VISIBLE, page.get().findViewById(R.id.iv_share_wechat).getVisibility());
        assertEquals(View.GONE, page.get().findViewById(R.id.iv_export).getVisibility()); // not opened from the works

        // "more" exports the video and offers it to the apps that take it, by the app's file provider
        page.get().findViewById(R.id.iv_share_more).performClick();
        Intent chooser = nextScreen();
        made.delete();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(""); // a hidden key
        assertEquals("com.dalritro.pipi.wallpaper.utilcode.fileprovider", shared.getAuthority());
    }
}
