package com.quaronia.finevideo.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.activity.VipActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A made video opened in the wallpaper preview; a user who is not VIP is sent to the VIP trial page first. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewTest extends AppTest {

    @Test
    public void settingTheWallpaperWithoutVipOpensTheVipTrialPage() throws Exception {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NiceWallpaperPreviewActivity.Launcher.launch(editor, "/sdcard/made.mp4", false);
        ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1003, open.requestCode);
        // the path and the muted flag go under the same hidden key (""): the flag, put last, is all that is left
        assertEquals(1, open.intent.getExtras().size());
        assertFalse(open.intent.getExtras().getBoolean(""));

        NiceWallpaperPreviewActivity preview = Robolectric.buildActivity(NiceWallpaperPreviewActivity.class, open.intent).setup().get();
        runUntil(() -> false);
        preview.findViewById(R.id.cl_btn_bottom).performClick();

        ShadowActivity.IntentForResult vip = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(VipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1004, vip.requestCode);
    }
}
