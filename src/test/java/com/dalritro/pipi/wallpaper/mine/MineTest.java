package com.dalritro.pipi.wallpaper.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.AppUtils;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct;
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct;
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter;
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import unnamed.AppInfo;

/**
 * The Mine tab and the screens it opens. On a first use the tab itself stops listing the saved face
 * photos (their store's default is hidden text), so its screens are started here as its taps start them.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {
    private static final String SERVER = "http://localhost:18080";

    private static HttpURLConnection send(String method, String path, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return connection;
    }

    private static int call(String method, String path, byte[] body) throws Exception {
        return send(method, path, body).getResponseCode();
    }

    /** A face swap the user made earlier: the photo went to the store, the server keeps the result as a work. */
    private static String madeEarlier(String photo) throws Exception {
        assertEquals(200, call("PUT", "/oss/faces/" + photo, new byte[] {1, 2, 3}));
        assertEquals(200, call("POST", "/submitTask", "{}".getBytes()));
        return SERVER + "/oss/faces/" + photo;
    }

    /**
     * A hairstyle the user made earlier: the photo went to the store and the hairstyle screen asked for its
     * hairstyle (its four values share one hidden key, so the last one is sent); the server's made picture.
     */
    private static String hairstyleMadeEarlier() throws Exception {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        assertEquals(200, call("PUT", "/oss/faces/hair.png", photo.toByteArray()));
        try (InputStream reply = send("POST", "/request", "{\"\":1}".getBytes()).getInputStream()) {
            return new JSONObject(new String(reply.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("").getString("resultUrl");
        }
    }

    private static AppCompatActivity mainScreen() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static boolean stoppedIn(Throwable failure, String method) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getMethodName().equals(method)) return true;
            }
        }
        return false;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The Mine tab, as the main screen shows it, reads the saved face photos, whose default is hidden. */
    @Test
    public void mineTabStopsAtTheHiddenDefaultOfTheSavedFacePhotos() {
        Throwable stop = assertThrows(NullPointerException.class, () -> host(new MineFragment()));
        assertTrue(stoppedIn(stop, "getMyFaceList"));
    }

    /** About shows the app's name and version and opens its user agreement page. */
    @Test
    public void aboutShowsTheAppAndOpensItsAgreementPage() {
        AppCompatActivity main = mainScreen();
        AboutAct.Companion.start(main);
        AboutAct about = Robolectric.buildActivity(AboutAct.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.tvAboutName)).getText().toString());
        assertEquals(AppUtils.getAppVersionName(),
                ((TextView) about.findViewById(R.id.tvAboutVersion)).getText().toString());
        about.findViewById(R.id.rlAboutUserAgreement).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(AppInfo.INSTANCE.getUserAgreementUrl(), page.getDataString());
    }

    /**
     * My hairstyles lists the user's made hairstyle; it opens on its result screen, whose share button starts
     * the installed app, and which saves it.
     */
    @Test
    public void myStylesListTheMadeHairstyleWhichOpensToBeSharedAndSaved() throws Exception {
        String made = hairstyleMadeEarlier();
        AppCompatActivity main = mainScreen();
        MineStyleAct.Launcher.start(main);
        MineStyleAct styles = Robolectric.buildActivity(MineStyleAct.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        RecyclerView list = styles.findViewById(R.id.rvWork);
        MineStyleAdapter adapter = (MineStyleAdapter) list.getAdapter();
        assertTrue(runUntil(() -> !adapter.getData().isEmpty()));
        assertEquals(made, adapter.getData().get(0).getMineWorkBean().getWorksUrl());

        tapItem(list, 0);
        Intent open = shadowOf(styles).getNextStartedActivity();
        assertEquals(HairChangeMakeResultAct.class.getName(), open.getComponent().getClassName());
        HairChangeMakeResultAct result = Robolectric.buildActivity(HairChangeMakeResultAct.class, open).setup().get();
        ComponentName douyin =
                new ComponentName("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.splash.SplashActivity");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(douyin);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(douyin, launcher);
        result.findViewById(R.id.ivDyShared).performClick();
        assertEquals(douyin, shadowOf(result).getNextStartedActivity().getComponent());

        result.findViewById(R.id.llSave).performClick();
        assertTrue(runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvKnow) != null));
    }

    /** In edit mode the chosen works are deleted on the server after the user confirms; the list empties. */
    @Test
    public void deletingTheChosenStylesEmptiesTheList() throws Exception {
        madeEarlier("gone.jpg");
        MineStyleAct styles = Robolectric.buildActivity(MineStyleAct.class).setup().get();
        RecyclerView list = styles.findViewById(R.id.rvWork);
        MineStyleAdapter adapter = (MineStyleAdapter) list.getAdapter();
        assertTrue(runUntil(() -> !adapter.getData().isEmpty()));

        styles.findViewById(R.id.tvEdit).performClick();
        for (int i = 0; i < adapter.getData().size(); i++) {
            tapItem(list, i);
        }
        styles.findViewById(R.id.tvDelete).performClick();
        runUntil(() -> dialog() != null && dialog().isShowing());
        dialog().findViewById(R.id.tvDelete).performClick();

        assertTrue(runUntil(() -> styles.findViewById(R.id.clEmpty).getVisibility() == View.VISIBLE));
        assertTrue(adapter.getData().isEmpty());
    }

    /** My works fails to open: the title colour of its second tab is hidden text (the code as given). */
    @Test
    public void myWorksStopsAtItsSecondTabsHiddenColour() {
        AppCompatActivity main = mainScreen();
        MineWorkAct.Companion.start(main);
        Intent open = shadowOf(main).getNextStartedActivity();
        Throwable stop = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(MineWorkAct.class, open).setup());
        assertTrue(stoppedIn(stop, "parseColor"));
    }

    /** The photo tab, as my works makes it, lists the face-swap works; a tap reopens one's result screen. */
    @Test
    public void photoTabListsTheFaceSwapWorksAndReopensOne() throws Exception {
        String made = madeEarlier("work.jpg");
        MineWorkFragment tab = new MineWorkFragment();
        tab.setScene(FunctionScene.IMG_FACE_CHANGE);
        AppCompatActivity screen = host(tab);
        RecyclerView list = tab.requireView().findViewById(R.id.rvWork);
        MineWorkAdapter adapter = (MineWorkAdapter) list.getAdapter();
        assertTrue(runUntil(() -> !adapter.getData().isEmpty()));
        assertEquals(made, adapter.getData().get(0).getMineWorkBean().getWorksUrl());

        tapItem(list, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MakeResultAct.class.getName(), open.getComponent().getClassName());
    }
}
