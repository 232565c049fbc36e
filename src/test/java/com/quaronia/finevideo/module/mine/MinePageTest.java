/*
 * Drives the Mine page the way a user reaches it. openMine hosts a play-ways tab in a bare
 * AppCompatActivity, clicks its mine button and builds MineActivity from the resulting intent, and
 * both tests call it first. The guest test seeds two drafts and one collection before opening, so
 * the draft tab and the collections list have data, then follows the head click to LoginActivity.
 * The service test follows the customer-service button into CommonWebActivity and checks the URL
 * it loads and how its client treats a link no app can handle.
 */
package com.quaronia.finevideo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM;
import com.quaronia.finevideo.module.main.play_ways.PlayWaysFragment;
import com.quaronia.finevideo.mvp.model.db.DraftTemplate;
import com.quaronia.finevideo.ui.activity.CommonWebActivity;
import com.quaronia.finevideo.ui.activity.LoginActivity;
import com.quaronia.finevideo.ui.fragment.CollectFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.ApiEndpoints;

/** The Mine page, opened from the play-ways tab; the customer-service web page it opens. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest extends AppTest {

    /**
     * Returns a MineActivity already set up from the intent the mine button sent; the class check
     * fails any caller early if the button opens another screen.
     */
    private static MineActivity openMine() throws Exception {
        PlayWaysFragment tab = PlayWaysFragment.Companion.newInstance();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the tab synchronously, so its view exists for requireView on the next
        // line; a plain commit would leave it pending.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.requireView().findViewById(R.id.iv_btn_mine).performClick();
        Intent open = nextScreen();
        assertEquals(MineActivity.class.getName(), open.getComponent().getClassName());
        // the tab's screen goes behind the next one and stops drawing, as on a phone (drawn, the tab's feature rows
        // stop at their hidden text colour, Color.parseColor(""): the code as given)
        screen.pause().stop();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, open).setup().get();
        // The condition never holds, so this only lets queued work such as the page's data loads
        // run for as long as runUntil allows, and the result is ignored.
        runUntil(() -> false);
        return mine;
    }

    @Test
    public void aGuestSeesTheLogInPromptTheDraftCountAndTheCollectionsAndTappingTheHeadOpensLogin() throws Exception {
        // These two saved drafts are what make the draft tab's text read "2" below.
        new DraftTemplate("t-1", "Snow", null, 1L).save();
        new DraftTemplate("t-2", "Rain", null, 2L).save();
        VideoDetailVM detail = new VideoDetailVM();
        detail.collect("Hot-video-2", 0); // the template detail's collect, of a template not collected yet
        // Waits until the collect call reports success, so the collection exists before the Mine
        // page asks for its list.
        assertTrue(runUntil(() -> Boolean.TRUE.equals(detail.getCollectSuccess().getValue())));
        MineActivity mine = openMine();
        TextView nickname = mine.findViewById(R.id.tv_mine_nickname);
        assertEquals(mine.getString(R.string.text_mine_unlogin_tips), nickname.getText().toString());
        TabLayout tabs = mine.findViewById(R.id.tl_mine);
        assertEquals("2", tabs.getTabAt(MineActivity.TAB_DRAFT).getText().toString()); // its label is hidden text ("")

        // the collections tab lists the server's collections, the latest first
        tabs.getTabAt(MineActivity.TAB_COLLECT).select();
        // The CollectFragment's root view is the RecyclerView itself, hence the cast of
        // requireView.
        RecyclerView collected = (RecyclerView) mine.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof CollectFragment).findFirst().get().requireView();
        assertTrue(runUntil(() -> collected.getAdapter() != null && collected.getAdapter().getItemCount() > 0));
        RecyclerView.Adapter rows = collected.getAdapter();
        // A row is created and bound by hand with view type 0 instead of waiting for a layout
        // pass, so the first item's text can be read directly.
        RecyclerView.ViewHolder first = rows.createViewHolder(collected, 0);
        rows.bindViewHolder(first, 0);
        assertEquals("Template Hot-video-2", ((TextView) first.itemView).getText().toString());

        mine.findViewById(R.id.iv_mine_head).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theCustomerServiceButtonOpensTheServicePageInTheWebPage() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.iv_mine_custom_service).performClick();
        Intent open = nextScreen();
        assertEquals(CommonWebActivity.class.getName(), open.getComponent().getClassName());

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, open).setup().get();
        WebView page = web.findViewById(R.id.wb_h5);
        assertEquals(ApiEndpoints.INSTANCE.getWebImUrl(), shadowOf(page).getLastLoadedUrl());

        // a link to an app that is not installed is taken and leaves the page open
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // true means the client handled the URL itself rather than letting the WebView load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "weixin://dl/business"));
        assertFalse(web.isFinishing());
    }
}
