package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog;
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Two-face swap: the template's detail screen from the home tab, then the face choice its button shows. */
@RunWith(RobolectricTestRunner.class)
public class DualFaceTest extends AppTest {


    private static boolean stoppedIn(Throwable failure, String method) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getMethodName().equals(method)) return true;
            }
        }
        return false;
    }

    /**
     * A two-face template of the home tab's photo tab opens the two-face detail screen, which fails to open: its
     * base screen finds the view binding's inflate method by a hidden name (the code as given; the making screen
     * has the same base).
     */
    @Test
    public void dualFaceTemplateOpensItsDetailWhichStopsAtItsHiddenBindingMethodName() throws Exception {
        HomeFragment home = new HomeFragment().setFunctionScene(FunctionScene.IMG_FACE_CHANGE).setTabPosition(0);
        host(home);
        RecyclerView[] list = new RecyclerView[1];
        runUntil(() -> (list[0] = home.requireView().findViewById(R.id.listHomeTab)) != null
                && list[0].getAdapter() != null && ((EffectListAdapter) list[0].getAdapter()).getData().size() > 5);
        EffectListAdapter adapter = (EffectListAdapter) list[0].getAdapter();
        List<?> data = adapter.getData();
        int index = 0;
        while (!(data.get(index) instanceof MaterialBean && ((MaterialBean) data.get(index)).isDualFaceType())) {
            index++;
        }
        tapItem(list[0], adapter.getHeaderLayoutCount() + index);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DualFaceDetailActivity.class.getName(), open.getComponent().getClassName());

        Throwable stop = assertThrows(Exception.class,
                () -> Robolectric.buildActivity(DualFaceDetailActivity.class, open).setup());
        assertTrue(stop instanceof NoSuchMethodException && stoppedIn(stop, "getDeclaredMethod"));
    }

    /**
     * The face choice, shown as the detail screen's button shows it, fails to open: its target face view paints
     * itself with a hidden colour, which Color.parseColor cannot read (the code as given).
     */
    @Test
    public void faceChoiceStopsAtItsTargetViewsHiddenColour() {
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Throwable stop = assertThrows(RuntimeException.class,
                () -> DualFaceSelectingDialog.DualFaceSelectingDialogCompanion.show(detail, new MaterialBean()));
        assertTrue(stoppedIn(stop, "parseColor"));
        boolean inTargetView = false;
        for (Throwable t = stop; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                inTargetView |= frame.getClassName().endsWith("DualFaceTargetView");
            }
        }
        assertTrue(inTargetView);
    }
}
