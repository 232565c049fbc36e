package com.dalritro.pipi.wallpaper.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.SPUtils;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment;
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
import org.robolectric.shadows.ShadowDialog;
import com.luck.picture.lib.entity.LocalMedia;

/** A template's detail screen, opened from the home tab, and its make button. */
@RunWith(RobolectricTestRunner.class)
public class FaceSwapTest {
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

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The home tab of a scene, its first category's first template tapped: the detail screen it opens. */
    static EffectsDetailAct openFirstTemplate(FunctionScene scene) throws Exception {
        androidx.fragment.app.FragmentActivity host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment().setFunctionScene(scene).setTabPosition(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView[] list = new RecyclerView[1];
        runUntil(() -> {
            list[0] = home.requireView().findViewById(R.id.listHomeTab);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1;
        });
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        list[0].findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EffectsDetailAct detail = Robolectric.buildActivity(EffectsDetailAct.class, open).setup().get();
        runUntil(() -> false);
        return detail;
    }

    /** The pages of the detail screen, laid out. */
    static RecyclerView pages(EffectsDetailAct detail) {
        RecyclerView pages = detail.findViewById(R.id.rvDetail);
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 1920);
        return pages;
    }

    /**
     * As far as it runs: the detail screen pages through the tapped category's templates from the tapped one;
     * its button first looks up the user's saved faces, whose store answers the hidden default text "" on a
     * first use, which the code reads as no list and stops at (the code as given).
     */
    @Test
    public void videoTemplateDetailShowsTheCategoryAndItsMakeButtonStopsAtTheHiddenFaceListDefault() throws Exception {
        EffectsDetailAct detail = openFirstTemplate(FunctionScene.VIDEO_FACE_CHANGE);
        RecyclerView pages = pages(detail);
        assertTrue(pages.getAdapter() instanceof com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter);
        assertEquals(25, pages.getAdapter().getItemCount());

        View make = pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvSet);
        NullPointerException stop = assertThrows(NullPointerException.class, make::performClick);
        assertTrue(stop.getStackTrace()[0].getMethodName().equals("getMyFaceList"));
    }

    /**
     * As far as it runs: an image template's button unlocks it first (the ad-unlock prompt); agreeing loads the
     * unlock ad, which has no fill, then the face is asked for and the same hidden face-list default stops it.
     */
    @Test
    public void imageTemplateAsksToUnlockByAdFirst() throws Exception {
        EffectsDetailAct detail = openFirstTemplate(FunctionScene.IMG_FACE_CHANGE);
        RecyclerView pages = pages(detail);
        assertTrue(pages.getAdapter() instanceof com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter);

        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvSet).performClick();
        runUntil(() -> false);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        View unlock = prompt.findViewById(R.id.llSet);
        NullPointerException stop = assertThrows(NullPointerException.class, () -> {
            unlock.performClick();
            runUntil(() -> false);
        });
        assertTrue(stop.getStackTrace()[0].getMethodName().equals("getMyFaceList"));
    }

    /**
     * The making screen as the detail screen starts it: its progress bar's colour is hidden text, which
     * Color.parseColor cannot read, so the screen fails to open (the code as given; its three extras also share
     * one hidden key, so it would have no template or photo to make from).
     */
    @Test
    public void makingScreenFailsToOpenOnItsHiddenProgressColour() throws Exception {
        EffectsDetailAct detail = openFirstTemplate(FunctionScene.VIDEO_FACE_CHANGE);
        com.dalritro.pipi.wallpaper.home.bean.MaterialBean bean =
                EffectsDetailAct.Companion.currentMaterialList().getDataList().get(0);
        MakingAct.Launcher.start(detail, bean, new LocalMedia(), FunctionScene.VIDEO_FACE_CHANGE,
                com.brimelor.wallpaper.base.enum_class.BusinessScene.COMMON);
        Intent making = shadowOf(detail).getNextStartedActivity();
        assertEquals(MakingAct.class.getName(), making.getComponent().getClassName());

        Throwable failure = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(MakingAct.class, making).setup());
        while (failure.getCause() != null) {
            failure = failure.getCause();
        }
        boolean inParseColor = false;
        for (StackTraceElement frame : failure.getStackTrace()) {
            inParseColor |= frame.getClassName().equals("android.graphics.Color")
                    && frame.getMethodName().equals("parseColor");
        }
        assertTrue(inParseColor);
    }
}
