package com.quaronia.finevideo.module.photosing.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.module.photosing.preview.page.PhotoSingPreviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The photo-sing preview, opened as the making screen opens it, for a user who is not VIP. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSingPreviewTest extends AppTest {

    @Test
    public void theSaveAdThatGetsNoFillIsNotAskedForOverAndOver() throws Exception {
        FragmentActivity making = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoSingPreviewActivity.Companion.start(making, "record-1", false, false, 1037);
        Intent open = shadowOf(making).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(PhotoSingPreviewActivity.class, open).setup();

        // the ad service answers no fill; the page waits for the save tap instead of loading again at once
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50 && !main.isIdle(); i++) main.runOneTask();
        assertTrue(main.isIdle());
    }
}
