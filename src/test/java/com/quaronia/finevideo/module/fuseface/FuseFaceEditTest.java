package com.quaronia.finevideo.module.fuseface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.module.fuseface.page.FuseFaceEditActivity;
import com.quaronia.finevideo.mvp.model.VideoDetailModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The face fusion editor, opened with a template as its detail page opens it. Its status bar colour is hidden
 * text (""), which Color.parseColor cannot read, so the editor stops while it is created (the code as given).
 */
@RunWith(RobolectricTestRunner.class)
public class FuseFaceEditTest extends AppTest {

    @Test
    public void theEditorStopsAtItsHiddenStatusBarColour() throws Exception {
        VideoDetailModel template = new VideoDetailModel();
        template.setConfigJsonUrl("project-1");
        template.setUiJsonUrl("model-1");
        template.setExtraJsonUrl("face-1");
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FuseFaceEditActivity.Companion.start(detail, template);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals("face-1", ((VideoDetailModel) open.getSerializableExtra("")).getExtraJsonUrl());

        // initStatusBar: ImmersionBar.statusBarColor("") -> Color.parseColor("")
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(FuseFaceEditActivity.class, open).setup());
    }
}
