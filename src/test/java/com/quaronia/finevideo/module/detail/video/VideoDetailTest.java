package com.quaronia.finevideo.module.detail.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import com.dalritro.pipi.wallpaper.AppTest;
import com.google.gson.Gson;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.play_ways.PlayWaysFragment;
import com.quaronia.finevideo.module.main.play_ways.bean.Banner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A play-ways banner of one video template opens the template detail pager. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends AppTest {

    @Test
    public void aTemplateBannerOpensThePagerWhichFindsNoTemplateList() throws Exception {
        PlayWaysFragment tab = PlayWaysFragment.Companion.newInstance();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Banner banner = new Gson().fromJson("{\"redirectType\":2,\"adName\":\"Hot\","
                + "\"redirectUrl\":\"{\\\"templateId\\\":\\\"Hot-video-1\\\",\\\"templateType\\\":1}\"}", Banner.class);
        tab.onBannerClick(banner);
        Intent open = nextScreen();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        // the tab's screen goes behind the next one and stops drawing, as on a phone (drawn, the tab's feature rows
        // stop at their hidden text colour, Color.parseColor(""): the code as given)
        screen.pause().stop();

        // the template list, title and indexes go under one hidden extra key: the last index put overwrites the
        // list, so the pager has no templates to page (the code as given) and asks the server for none
        assertEquals(0, open.getExtras().get(""));
        VideoDetailActivity pager = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        assertNull(((ViewPager) pager.findViewById(R.id.vp_video_detail)).getAdapter());
        assertEquals("", ((TextView) pager.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }
}
