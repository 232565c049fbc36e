package com.dalritro.pipi.wallpaper.functions.hair_change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.brimelor.base.my_enum.GenderEnum;
import com.brimelor.wallpaper.base.bean.PageTag;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Hair change, from the home tab's header. */
@RunWith(RobolectricTestRunner.class)
public class HairChangeTest extends AppTest {

    private static boolean stoppedIn(Throwable failure, String method) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getMethodName().equals(method)) return true;
            }
        }
        return false;
    }

    /**
     * The header's button opens hair change, which fails to open: on create it puts a shown flag (true) under a
     * hidden key, and on start it reads the gender as a number under the same hidden key (the code as given).
     */
    @Test
    public void hairButtonOpensHairChangeWhichReadsItsShownFlagAsTheGender() throws Exception {
        RecyclerView home = AgeChangeTest.homeList();
        home.findViewById(R.id.ivChangeHair).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HairChangeDetailAct.class.getName(), open.getComponent().getClassName());

        Throwable stop = assertThrows(ClassCastException.class,
                () -> Robolectric.buildActivity(HairChangeDetailAct.class, open).setup());
        assertTrue(stoppedIn(stop, "getGender") && stoppedIn(stop, "onStart"));
    }

    /**
     * The hairstyle screen, started with a photo as the detail screen starts it: the photo, the gender and the
     * page share one hidden extra key, so the photo is lost (the gender's number is kept) and "make" does nothing.
     */
    @Test
    public void hairstyleScreenLosesThePhotoUnderTheSharedHiddenKey() throws Exception {
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HairChangeExecAct.Companion.start(detail, AgeChangeTest.photo(), GenderEnum.GIRL, new PageTag(""));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(GenderEnum.GIRL.getCode(), open.getIntExtra("", -1));

        HairChangeExecAct screen = Robolectric.buildActivity(HairChangeExecAct.class, open).setup().get();
        runUntil(() -> false);
        screen.findViewById(R.id.tvMake).performClick();
        runUntil(() -> false);

        // no photo: the making (its loading dialog, the server request) never starts
        assertNull(ShadowDialog.getLatestDialog());
    }
}
