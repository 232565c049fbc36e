package com.quaronia.finevideo.module.detail.image_matting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageMattingTest extends AppTest {

    @Test
    public void explore() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageMattingDetailActivity.Companion.start(home, "tpl-1", "tab-1", null, null, null, null, null);
        Intent open = shadowOf(home).getNextStartedActivity();
        System.out.println("EXTRAS " + open.getExtras());
        ImageMattingDetailActivity detail = Robolectric.buildActivity(ImageMattingDetailActivity.class, open).setup().get();
        runUntil(() -> false);
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        System.out.println("NEXT " + (next == null ? null : next.intent + " " + next.requestCode));
        Intent n2 = shadowOf(detail).getNextStartedActivity();
        System.out.println("NEXT2 " + n2);
    }
}
