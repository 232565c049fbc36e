package com.quaronia.finevideo.module.detail.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import androidx.fragment.app.FragmentActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.making.BabyPredictEditActivity;
import com.quaronia.finevideo.mvp.model.bean.LocalFile;
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * From the detail page to the editor, where both parents' photos are picked. Predicting then asks whether the
 * user is VIP, reading the saved login under a hidden key ("") under which the detail page saved its first-run flag
 * (a boolean): the code as given stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyPredictTest extends AppTest {

    @Test
    public void bothParentsArePickedAndPredictingStopsAtTheSharedHiddenKey() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BabyPredictDetailActivity.Companion.start(home, "baby-1");
        BabyPredictDetailActivity detail = Robolectric.buildActivity(BabyPredictDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SystemClock.sleep(1000);
        detail.findViewById(R.id.iv_start_predict).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(BabyPredictEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("baby-1", edit.getStringExtra("")); // the scene's key is hidden text

        BabyPredictEditActivity editor = Robolectric.buildActivity(BabyPredictEditActivity.class, edit).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(""); // the user grants the (hidden) permission
        pick(editor, R.id.fl_father, 1);
        pick(editor, R.id.fl_mother, 2);

        SystemClock.sleep(1000);
        // the login is read as text under "", where VipManager.markFirstRunDone put true
        assertThrows(ClassCastException.class, () -> editor.findViewById(R.id.iv_start_predict).performClick());
    }

    /** Taps a parent's frame and gives back a photo of that parent's gender, as the material picker does. */
    private static void pick(BabyPredictEditActivity editor, int frame, int gender) throws Exception {
        SystemClock.sleep(1000);
        editor.findViewById(frame).performClick();
        runUntil(() -> false);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectMaterialActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = File.createTempFile("parent", ".jpg");
        LocalFile file = new LocalFile(photo.getAbsolutePath(), photo.length(), 0L, 0, 2, gender);
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("", file));
    }
}
