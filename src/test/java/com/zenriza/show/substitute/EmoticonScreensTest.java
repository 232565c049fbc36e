/*
 * Drives the emoticon main screen from its ARouter route through its tabs, popups and saves. Each
 * test primes ARouter's route cache, follows the route, builds the started activity and then taps
 * views, moving the main looper forward in small steps with short real sleeps so that background
 * work can post back. A stub HTTP server on port 18080, shared by the whole class, serves one
 * uploaded PNG for the download test. Outcomes are read from the latest toast, the latest popup
 * window and the files in the public Pictures folder.
 */
package com.zenriza.show.substitute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.blankj.utilcode.util.SPUtils;
import com.dalritro.stubserver.StubServer;
import com.quaronia.finevideo.ui.activity.FeedbackActivity;
import com.zenriza.show.substitute.dialog.QTXXEmoticonDialog;
import com.zenriza.show.substitute.vm.QTXXMainVM;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import unnamed.AppConstants;
import unnamed.AppInfo;
import unnamed.PrefsStore;

/**
 * The emoticon main screen, reached by its ARouter route, with its browse, make and Mine tabs.
 * Pictures are decoded as on a phone (the native graphics), so a saved picture's type can be read from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmoticonScreensTest {
    private static final String ROUTE = "/substitute/SubstituteQuTuXiuXiuMainPage";
    /**
     * One server for the class: started once before the first test and stopped after the last.
     */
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
        // Empties the default SPUtils store so that each test starts with none of the values an
        // earlier test left there.
        SPUtils.getInstance().clear();
    }

    /**
     * Moves looper time forward in 50 ms slices and sleeps 10 ms of real time after each; any
     * remainder below 50 is dropped, e.g. run(120) gives two slices, 100 ms of looper time and
     * about 20 ms of real time.
     */
    private static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Under Robolectric there is no dex for ARouter to scan (the application's sourceDir is the resource apk), so
     * the app's ARouter.init finds no route. A later start of an installed app (same version, not debuggable)
     * reads the route files' names from ARouter's own cache, which its first start on a device fills by that scan:
     * the cache is filled so, and ARouter's loader runs again as on that later start.
     */
    private static void loadRoutesAsOnALaterStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The version name and code are copied from the installed package, so the cache counts as
        // the current version's, and the set names the root and provider classes to load.
        app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit()
                .putString("LAST_VERSION_NAME", installed.versionName)
                .putInt("LAST_VERSION_CODE", installed.versionCode)
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$nice1410156",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$nice1410156")))
                .commit();
        // Runs ARouter's loader again, now on the cache that was just written.
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
    }

    /** Follows the route as a caller of ARouter does; the app registers no interceptor, so on the green channel. */
    private static QTXXSubstituteMainActivity openByRoute() throws Exception {
        // Primed on every call, so a test does not depend on the routes another test loaded.
        loadRoutesAsOnALaterStart();
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(ROUTE).greenChannel().navigation(app);
        // The start is only recorded; the activity is then built from that very intent, so
        // whatever the route put in it arrives.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QTXXSubstituteMainActivity.class.getName(), started.getComponent().getClassName());
        QTXXSubstituteMainActivity activity =
                Robolectric.buildActivity(QTXXSubstituteMainActivity.class, started).setup().get();
        // Gives the first page time to load before the test reads it.
        run(500);
        return activity;
    }

    private static void tapTab(QTXXSubstituteMainActivity activity, int index) throws InterruptedException {
        // Clicks the tab's own view, as a finger would, and waits for the page switch to settle.
        activity.getBinding().tabLayout.getTabAt(index).view.performClick();
        run(500);
    }

    private static View page(QTXXSubstituteMainActivity activity, int index) {
        // findFragmentByTag returns null for a page that was never created, so for pages other
        // than the first the tests tap the tab before calling this.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + index).requireView();
    }

    private static void tapItem(RecyclerView list, int position, int viewId) throws InterruptedException {
        // The holder is null unless that position has been laid out on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        run(300);
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dismissed popup counts as none, so after a save was refused this returns null.
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    private static void grantStorage() {
        // Granted on the application shadow, so the app's permission check passes; without it the
        // tap shows the permission tip instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The text of the latest toast (the app's toasts put it in the toast's own view). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // ShadowToast returns no text for a toast built with its own view, so the text is then
        // read from android.R.id.message in that view.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // At most 300 rounds of run(50): 15 s of looper time, about 3 s of real time.
        for (int i = 0; i < 300 && !text.equals(toastText()); i++) {
            run(50);
        }
        // Asserted once more after the loop, so a timeout fails with the expected and the actual
        // text.
        assertEquals(text, toastText());
    }

    @Test
    public void theRouteOpensTheMainScreenWithThreeTabsAndTapsSwitchPages() throws Exception {
        QTXXSubstituteMainActivity activity = openByRoute();

        assertEquals(3, activity.getBinding().tabLayout.getTabCount());
        TextView second = activity.getBinding().tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_name);
        // The second tab reads "制作" (make).
        assertEquals("制作", second.getText().toString());

        tapTab(activity, 2);
        assertEquals(2, activity.getBinding().viewPager.getCurrentItem());
        assertTrue(activity.getBinding().tabLayout.getTabAt(2).getCustomView().findViewById(R.id.iv_tab_icon).isSelected());
    }

    @Test
    public void aCategoryTapShowsItsEmoticonsAndAnEmoticonTapOffersItsDownload() throws Exception {
        grantStorage();
        QTXXSubstituteMainActivity activity = openByRoute();
        View home = page(activity, 0);
        RecyclerView tabs = home.findViewById(R.id.rv_tab);
        RecyclerView grid = home.findViewById(R.id.rv_list);
        QTXXMainVM vm = new QTXXMainVM();
        // The expected count comes from a fresh QTXXMainVM and relies on its map keeping the same
        // key order as the category tabs.
        List<String> categories = new java.util.ArrayList<>(vm.getItemMap().keySet());

        tapItem(tabs, 2, R.id.tv_name);

        assertEquals(vm.getItemMap().get(categories.get(2)).size(), grid.getAdapter().getItemCount());

        tapItem(grid, 0, R.id.iv_img);
        View dialog = popup();
        assertNotNull(dialog);
        // The made-done tip is hidden for a browsed emoticon; for a made one it shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_tip_make_done).getVisibility());

        // The emoticon's host cannot be reached here, so its download fails.
        dialog.findViewById(R.id.tv_download).performClick();
        waitForToast("下载失败");

        // An emoticon whose host answers (a PNG, at an address that names no type) is saved under its picture's type.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        // The address has no file extension, so a .png name can only come from the picture itself,
        // which the native graphics mode decodes.
        String smile = "http://localhost:18080/oss/emoticons/smile";
        HttpURLConnection put = (HttpURLConnection) new URL(smile).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(png.toByteArray());
        }
        // getResponseCode sends the PUT; 200 means the server holds the PNG.
        assertEquals(200, put.getResponseCode());
        // Opened directly with the served address, not from the grid, whose emoticons live on a
        // host that is out of reach.
        QTXXEmoticonDialog served = new QTXXEmoticonDialog(activity, null, smile);
        served.showDialog();
        run(300);
        served.binding.tvDownload.performClick();
        waitForToast("下载成功");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file, since the failed download just before left none.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
    }

    @Test
    public void withoutStorageAccessAnEmoticonTapFirstExplainsThePermission() throws Exception {
        QTXXSubstituteMainActivity activity = openByRoute();
        // No grantStorage call here, so the tap finds storage access missing.
        RecyclerView grid = page(activity, 0).findViewById(R.id.rv_list);

        tapItem(grid, 0, R.id.iv_img);

        View tips = popup();
        assertNotNull(tips);
        assertEquals(com.zenriza.show.substitute.page.QTXXMainFragment.storagePermissionTip,
                ((TextView) tips.findViewById(R.id.tv_message)).getText().toString());
        // Null shows that this popup is the permission tip, not the download dialog.
        assertNull(tips.findViewById(R.id.tv_download));
    }

    @Test
    public void anEmoticonMadeFromAPictureAndTextIsSavedToTheGallery() throws Exception {
        grantStorage();
        QTXXSubstituteMainActivity activity = openByRoute();
        tapTab(activity, 1);
        View make = page(activity, 1);
        RecyclerView grid = make.findViewById(R.id.rv_list);
        TextView text = make.findViewById(R.id.diy_text_hint);

        // The text hint shows only once a picture has been picked.
        tapItem(grid, 3, R.id.iv_img);
        assertEquals(View.VISIBLE, text.getVisibility());
        text.performClick();
        run(300);
        View input = popup();
        ((EditText) input.findViewById(R.id.edt)).setText("Hello");
        // Done copies the typed text into the hint view.
        input.findViewById(R.id.iv_done).performClick();
        run(300);
        assertEquals("Hello", text.getText().toString());

        make.findViewById(R.id.btn_save).performClick();
        run(500);
        View dialog = popup();
        // After a make, the dialog shows its done tip.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tip_make_done).getVisibility());
        dialog.findViewById(R.id.tv_download).performClick();
        waitForToast("保存成功");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
    }

    @Test
    public void savingBeforePickingAPictureIsRefused() throws Exception {
        QTXXSubstituteMainActivity activity = openByRoute();
        tapTab(activity, 1);

        page(activity, 1).findViewById(R.id.btn_save).performClick();
        run(200);

        assertEquals("请先选择图片", toastText());
        // The refusal is a toast only; no dialog opens.
        assertNull(popup());
    }

    @Test
    public void theMineTabShowsTheFilingNumberAndRatingOpensTheStorePage() throws Exception {
        QTXXSubstituteMainActivity activity = openByRoute();
        tapTab(activity, 2);
        View mine = page(activity, 2);

        assertEquals("备案号: ", ((TextView) mine.findViewById(R.id.icp_number)).getText().toString());
        // the shared layout shows only the rows that this page wires
        ViewGroup rows = (ViewGroup) mine.findViewById(R.id.logout).getParent();
        HashSet<Integer> shown = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE) shown.add(rows.getChildAt(i).getId());
        }
        // Compared as an exact set, so any extra visible row fails the test.
        assertEquals(new HashSet<>(Arrays.asList(R.id.user_agreement, R.id.privacy_policy, R.id.feedback, R.id.rate_app,
                R.id.store_page, R.id.cancel_account, R.id.logout, R.id.icp_number)), shown);

        mine.findViewById(R.id.rate_app).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.dalritro.pipi.wallpaper"), store.getData());

        // The app set the host's handlers when it started. The agreement and privacy pages open at their links,
        // which are hidden text (the empty string here, the code as given).
        mine.findViewById(R.id.user_agreement).performClick();
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        // Compared with AppInfo's links rather than with fixed text.
        assertEquals(AppInfo.INSTANCE.getUserAgreementUrl(), agreement.getDataString());
        mine.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppInfo.INSTANCE.getPrivacyPolicyUrl(), privacy.getDataString());
        mine.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Log-out forgets the saved login.
        PrefsStore.INSTANCE.putString(AppConstants.INSTANCE.getUserTokenKey(), "token");
        mine.findViewById(R.id.logout).performClick();
        assertEquals("", PrefsStore.INSTANCE.getString(AppConstants.INSTANCE.getUserTokenKey(), ""));
        // Log-out leaves the main screen open.
        assertFalse(activity.isFinishing());
    }
}
