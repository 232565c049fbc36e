/*
 * Hosts two review-mode tab fragments on a screen through host and checks their list, their text
 * and the screens their taps start. Started activities are never built here; each check reads the
 * intent a tap produced.
 */
package com.dalritro.pipi.wallpaper.nature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AppInfo;

/**
 * The review-mode tabs (TabBeanRepository gives them in review mode). The main screen stops at
 * binding its second tab (a hidden colour), so each tab is shown here as the main screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NatureTabsTest extends AppTest {

    @Test
    public void homeListsTheArtFiltersAndATapAsksForAPhoto() throws Exception {
        AppCompatActivity screen = host(new NatureHomeFragment());
        RecyclerView list = screen.findViewById(R.id.rvList);
        // Four art filter entries are expected, so any change to the fragment's list size breaks
        // this count.
        assertEquals(4, list.getAdapter().getItemCount());

        tapItem(list, 1);
        // The condition is never true and the result is ignored; the call only lets pending work
        // run so the picker request posted after the tap is started.
        runUntil(() -> false);

        // The picker is started for a result, so it is read from getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());
    }

    @Test
    public void mineShowsTheAppCodeAndOpensTheAgreementAndTheSettings() throws Exception {
        AppCompatActivity screen = host(new NatureMineFragment());
        assertEquals(AppInfo.INSTANCE.getAppCode(), ((TextView) screen.findViewById(R.id.appCodeView)).getText().toString());

        screen.findViewById(R.id.clAgreement).performClick();
        assertEquals(Intent.ACTION_VIEW, nextScreen().getAction());

        screen.findViewById(R.id.clSetting).performClick();
        assertEquals("com.quaronia.finevideo.module.setting.SettingActivityNew",
                nextScreen().getComponent().getClassName());
    }
}
