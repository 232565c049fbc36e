package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AI-effect entry screens, as the play-ways and template tabs open them. */
@RunWith(RobolectricTestRunner.class)
public class AIEffectEntryTest extends AppTest {

    @Test
    public void theCartoonPreviewStopsAtItsHiddenExtraKeyAndHiddenPermission() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AIEffectPreviewActivity.Companion.start(home, 1, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        AIEffectPreviewActivity preview = Robolectric.buildActivity(AIEffectPreviewActivity.class, open).setup().get();

        // start() puts the effect type under a hidden key, the view model reads "key_action_type": type 0, no preview
        assertNull(((ImageView) preview.findViewById(R.id.iv_image_preview)).getDrawable());
        preview.findViewById(R.id.fl_bottom_btn).performClick();
        // the storage permission's name is hidden, so no declared permission: denied, and the picker is not opened
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void theTemplatePagerStopsAtItsSharedHiddenExtraKey() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<AIEffectClassifyInfoItem> templates = new ArrayList<>();
        templates.add(new AIEffectClassifyInfoItem(1, "", "", null, "Hot 1", "", 0, "Hot-1-1", 0, 0, "Hot-1-1", null, 0));
        AIEffectPreviewDetailActivity.Companion.start(home, templates, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        AIEffectPreviewDetailActivity pager =
                Robolectric.buildActivity(AIEffectPreviewDetailActivity.class, open).setup().get();

        // the list and the position share one hidden extra key: the position overwrites the list, so no pages
        assertNull(((ViewPager) pager.findViewById(R.id.vp_template_detail)).getAdapter());
    }
}
