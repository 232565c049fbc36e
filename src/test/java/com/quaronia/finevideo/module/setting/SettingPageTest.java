/*
 * Seeds a 2048-byte file in the app's cache folder and reaches the settings page through the Mine
 * page's setting button. It then checks the cache size shown and the guest's hidden account rows,
 * and that the file is deleted and the size row hidden only after the confirm dialog's positive
 * button.
 */
package com.quaronia.finevideo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.mine.MineActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings page, opened from the Mine page: clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest extends AppTest {

    @Test
    public void clearingTheCacheEmptiesTheCacheFolderOnceConfirmed() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // 2048 bytes divided by 1024 gives the 2.0KB the size text must show.
        Files.write(cached.toPath(), new byte[2048]);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.iv_mine_setting).performClick();
        Intent open = nextScreen();
        SettingActivityNew settings = Robolectric.buildActivity(SettingActivityNew.class, open).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.0KB", size.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility()); // a guest has no account to leave
        assertEquals(View.GONE, settings.findViewById(R.id.ll_account_cancellation).getVisibility());

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // The clear-cache click opens this dialog; getLatestDialog returns the most recently shown
        // one.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(cached.exists()); // nothing is cleared before the user confirms
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A never-true condition just lets the clearing work queued by the confirm click run
        // before the file is checked.
        runUntil(() -> false);

        assertFalse(cached.exists());
        assertEquals(View.GONE, size.getVisibility());
    }
}
