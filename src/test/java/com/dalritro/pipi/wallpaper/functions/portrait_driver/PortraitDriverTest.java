/*
 * Opens the portrait driver screen against a local stub server on port 18080 and waits for its
 * template list to load. One test reaches the screen through the home tab's header button and
 * checks the first template and the hidden retry view. The other starts the screen with the server
 * stopped, so that the retry view appears. It then restarts the server, taps retry, and checks
 * that templates arrive and the retry view is hidden again.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeTest;
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.dalritro.stubserver.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portrait driver screen, from the home tab's header: the templates of its first category. */
@RunWith(RobolectricTestRunner.class)
public class PortraitDriverTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; firstStart
     * starts it and stopServer stops it.
     */
    private final StubServer server = new StubServer();

    @Before
    public void firstStart() throws Exception {
        // Clearing the shared preferences makes each test a first start.
        SPUtils.getInstance().clear();
        server.start(18080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 50 ms of app time and sleeps 10 ms so network
        // threads can answer. The 200 rounds give 10 s of app time, and the loop ends early once
        // done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Returns the last value of the condition, so false means it never held within the span.
        return done.getAsBoolean();
    }

    private static RecyclerView templates(PortraitDriverAct screen) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        // The lambda stores the found list in the array because it cannot assign a local variable.
        // Waiting ends once the adapter holds at least one item.
        runUntil(() -> (list[0] = screen.findViewById(R.id.listHomeTab)) != null
                && list[0].getAdapter() != null && ((EffectListAdapter) list[0].getAdapter()).getData().size() > 0);
        return list[0];
    }

    @Test
    public void headerButtonOpensTheFirstCategorysTemplates() throws Exception {
        RecyclerView home = AgeChangeTest.homeList();
        home.findViewById(R.id.ivPortraitDriver).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PortraitDriverAct.class.getName(), open.getComponent().getClassName());

        PortraitDriverAct screen = Robolectric.buildActivity(PortraitDriverAct.class, open).setup().get();
        RecyclerView list = templates(screen);
        MaterialBean first = (MaterialBean) ((EffectListAdapter) list.getAdapter()).getData().get(0);
        // The first template of the first category must carry video number -Hot-1.
        assertEquals("-Hot-1", first.getVideoNo());
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoNet).getVisibility());
    }

    /** With the server out of reach the screen offers a retry, which loads the templates once it answers. */
    @Test
    public void noServerShowsARetryThatLoadsTheTemplatesLater() throws Exception {
        // Stopped before the screen is built, so the screen's first load cannot reach it.
        server.stop();
        PortraitDriverAct screen = Robolectric.buildActivity(PortraitDriverAct.class).setup().get();
        View retry = screen.findViewById(R.id.tvNoNet);
        assertTrue(runUntil(() -> retry.getVisibility() == View.VISIBLE));

        // The same port again, so the retry reaches the restarted server.
        server.start(18080);
        retry.performClick();
        RecyclerView list = templates(screen);
        assertTrue(((EffectListAdapter) list.getAdapter()).getData().size() > 0);
        assertEquals(View.GONE, retry.getVisibility());
    }
}
