package com.quaronia.finevideo.module.aieffect.hairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo;
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleEditActivity;
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity;
import com.quaronia.finevideo.mvp.model.bean.LocalFile;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.EditorLauncher;

/** The hairstyle guide and editor, each up to where hidden text stops it. */
@RunWith(RobolectricTestRunner.class)
public class AIEffectHairStyleTest extends AppTest {

    @Test
    public void theGuideAsksForAHiddenPermissionOnceAndOpensNoPicker() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AIEffectHairStyleGuideActivity.Companion.start(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        AIEffectHairStyleGuideActivity guide =
                Robolectric.buildActivity(AIEffectHairStyleGuideActivity.class, open).setup().get();

        // Start waits for one answer to its permission; a second answer would end its coroutine with a crash
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        guide.findViewById(R.id.iv_btn_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
        // the permission's name is hidden, so no permission the manifest declares: denied, no picker
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void theEditorStopsAtItsHiddenTabColours() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the guide does with the picked photo
        EditorLauncher.INSTANCE.launchDirect(home, new LocalFile(file.getPath(), file.length(), 0, 0, 2, null),
                new AIEffectTrackInfo(0, "", "", ""), "", "");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(AIEffectHairStyleEditActivity.class.getName(), open.getComponent().getClassName());
        // once the hairstyle list comes, the tabs are set up; their text colours are hidden: Color.parseColor("") fails
        assertThrows(StringIndexOutOfBoundsException.class, () -> {
            Robolectric.buildActivity(AIEffectHairStyleEditActivity.class, open).setup();
            runUntil(() -> false);
        });
    }
}
