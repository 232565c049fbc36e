package com.dalritro.pipi.wallpaper.functions.age_change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Age change, from the home tab's header. The photo pick stops at the face check (its keys are read under a
 * hidden key, see FacePhotoPickTest), so the change screen is started with a photo as the detail screen starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeChangeTest extends AppTest {

    /** The home tab's first category, with its header, laid out as the main screen shows it. */
    public static RecyclerView homeList() throws InterruptedException {
        HomeFragment home = new HomeFragment().setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE).setTabPosition(0);
        host(home);
        RecyclerView[] list = new RecyclerView[1];
        runUntil(() -> (list[0] = home.requireView().findViewById(R.id.listHomeTab)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1);
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 1920);
        return list[0];
    }

    /** A photo as the picker hands it over: copied to the cache. */
    public static LocalMedia photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.toURI().toString());
        media.setFileName(file.getName());
        media.setCacheFileName(file.getAbsolutePath());
        return media;
    }

    private static boolean stoppedIn(Throwable failure, String method) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getMethodName().equals(method)) return true;
            }
        }
        return false;
    }

    @Test
    public void youngButtonOpensAgeChangeWhoseButtonAsksForAPhoto() throws Exception {
        RecyclerView list = homeList();
        list.findViewById(R.id.ivYoung).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgeChangeDetailAct.class.getName(), open.getComponent().getClassName());

        AgeChangeDetailAct detail = Robolectric.buildActivity(AgeChangeDetailAct.class, open).setup().get();
        detail.findViewById(R.id.ivSet).performClick();
        runUntil(() -> false);
        assertEquals(Intent.ACTION_PICK, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * The change screen, started with a photo as the detail screen starts it after the pick: binding an age paints its label with a hidden colour, which Color.parseColor cannot read, so the screen
     * stops at its first layout (the code as given) and no age can be chosen.
     */
    @Test
    public void changeScreenStopsBindingItsAgesAtTheirHiddenColour() throws Exception {
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AgeChangeExecAct.Companion.start(detail, photo(), AgeChangeExecAct.Type.CHANGE_TO_YOUNG);
        Intent open = shadowOf(detail).getNextStartedActivity();

        Throwable stop = assertThrows(RuntimeException.class, () -> {
            Robolectric.buildActivity(AgeChangeExecAct.class, open).setup();
            runUntil(() -> false);
        });
        assertTrue(stoppedIn(stop, "parseColor") && stoppedIn(stop, "convert"));
    }
}
