package com.dalritro.pipi.wallpaper.widget.elments.quick_entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct;
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The quick-entry widget as the home screen drives it: a widget id bound to the provider, the update
 * broadcast, then taps on the views it was given. The widget shows the first home category and a batch of two of
 * its templates. Its views reach the home screen only once both template pictures have loaded (the update waits
 * for two Glide loads, and a failed load, which its CustomTarget does not override, never completes it); the
 * server serves the pictures it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickEntryWidgetTest extends AppTest {
    private static int nextId = 100;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

    /** The home screen adds a widget: binds a new id to the provider, then the system sends it the update. */
    private int addWidget() {
        int id = nextId++;
        home.bindAppWidgetId(id, new ComponentName(app, QuickEntryAppWidget.class));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    private View shown(int id) throws InterruptedException {
        runUntil(() -> home.getViewFor(id) != null);
        return home.getViewFor(id);
    }

    @Test
    public void addedWidgetShowsTheFirstCategoryWithItsTwoTemplatesDrawn() throws Exception {
        View widget = shown(addWidget());

        assertEquals("#Hot#", ((TextView) widget.findViewById(R.id.tvCategory)).getText().toString());
        ImageView drawn = widget.findViewById(R.id.imgDes);
        assertTrue(drawn.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void tapsOpenTheDispatchScreenWhichHandsTheLaunchToTheLauncher() throws Exception {
        View widget = shown(addWidget());

        widget.findViewById(R.id.imgPreView1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchDispatchAct.class.getName(), open.getComponent().getClassName());

        // no sign-in service here, so the user is not logged in and the launch goes on to the launcher
        LaunchDispatchAct dispatch = Robolectric.buildActivity(LaunchDispatchAct.class, open).setup().get();
        Intent launch = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(MyLauncherActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(dispatch.isFinishing());
    }

    /** A widget's tap keeps its own target when a second widget comes with the next id. */
    @Test
    public void aTemplateTapIsNotTakenOverByTheNextWidgetsMyWorksTap() throws Exception {
        View first = shown(addWidget());
        shown(addWidget());

        first.findViewById(R.id.imgPreView1).performClick();

        // the last extra under the shared hidden key is the tap's code: 2 for a template, 4 for "my works"
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("", -1));
    }

    /**
     * The "change" tap sends the provider its broadcast, but the code 1003 it checks for is put under a hidden key
     * that four extras share, so the last one (5) is read and no new batch is asked for (the code as given).
     */
    @Test
    public void changeTapReachesTheProviderWhoseCodeIsLostUnderTheSharedHiddenKey() throws Exception {
        View widget = shown(addWidget());

        widget.findViewById(R.id.tvChange).performClick();
        runUntil(() -> false);

        Intent change = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null
                        && i.getComponent().getClassName().equals(QuickEntryAppWidget.class.getName()))
                .findFirst().orElseThrow();
        assertEquals(5, change.getIntExtra("", -1));
        assertEquals("#Hot#", ((TextView) widget.findViewById(R.id.tvCategory)).getText().toString());
    }
}
