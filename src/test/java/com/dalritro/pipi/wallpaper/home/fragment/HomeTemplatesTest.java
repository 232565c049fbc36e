package com.dalritro.pipi.wallpaper.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct;
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean;
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout;
import com.dalritro.stubserver.StubServer;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab lists the server's template categories as tabs and a category's templates as a grid; a tap on a
 * template opens its detail screen. The tab is hosted as the main screen's MainFragment creates it (the main
 * screen itself stops at a hidden tab colour).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTemplatesTest {
    private static final StubServer server = new StubServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void firstStart() {
        SPUtils.getInstance().clear();
    }

    /** Runs the main thread (and lets okhttp's threads answer) until the condition holds or 10 s pass. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The video face-swap tab as MainFragment makes it, in an activity. */
    static HomeFragment openHomeTab(FunctionScene scene) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment().setFunctionScene(scene).setTabPosition(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    static RecyclerView firstCategoryList(HomeFragment home) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        runUntil(() -> {
            list[0] = home.requireView().findViewById(R.id.listHomeTab);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1;
        });
        return list[0];
    }

    @Test
    public void categoriesBecomeTabsAndATemplateTapOpensItsDetail() throws Exception {
        HomeFragment home = openHomeTab(FunctionScene.VIDEO_FACE_CHANGE);
        RecyclerView list = firstCategoryList(home);

        MinAbleTabLayout tabs = home.requireView().findViewById(R.id.tbHome);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Hot", home.getSelectedCategory().getCategoryName());
        assertNotNull(list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        holder.itemView.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EffectsDetailAct.class.getName(), next.getComponent().getClassName());
        MaterialListBean shown = EffectsDetailAct.Companion.currentMaterialList();
        assertTrue(shown.getDataList().size() > 1);
        assertEquals("-Hot-1", shown.getDataList().get(shown.getPos()).getVideoNo());
    }
}
