package com.dalritro.pipi.wallpaper.widget.elments.quick_entry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.dalritro.pipi.wallpaper.AppTest;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import unnamed.ViewUpdater;

/**
 * An added quick-entry widget is shown even when its template pictures cannot be loaded (the connection is lost
 * once the widget's templates are fetched): its views are pushed to the home screen from the callbacks of the two
 * picture loads, failed ones included.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickEntryWidgetNoArtTest extends AppTest {

    @Test
    public void widgetIsShownWhenTheTemplatePicturesCannotBeLoaded() throws Exception {
        Glide.tearDown(); // a fresh process: no picture cached from an earlier run
        boolean[] fetched = {false};
        ViewUpdater.INSTANCE.requestMaterial(false, material -> {
            fetched[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(runUntil(() -> fetched[0]));
        stopServer();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
        home.bindAppWidgetId(1, new ComponentName(app, QuickEntryAppWidget.class));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));

        assertTrue(runUntil(() -> home.getViewFor(1) != null));
        // the update did run: the widget is kept in the app's list of widgets (under a hidden key)
        assertTrue(SPUtils.getInstance().getString("").contains("\"appWidgetId\":1"));
    }
}
