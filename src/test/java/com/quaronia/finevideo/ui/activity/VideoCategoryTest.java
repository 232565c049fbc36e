package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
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

/** A play-ways banner of a video category opens the category list. */
@RunWith(RobolectricTestRunner.class)
public class VideoCategoryTest extends AppTest {

    @Test
    public void aCategoryBannerOpensTheListWhichClosesForWantOfItsCategory() throws Exception {
        PlayWaysFragment tab = PlayWaysFragment.Companion.newInstance();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Banner banner = new Gson().fromJson("{\"redirectType\":4,\"redirectUrl\":\"Funny\",\"adName\":\"Funny\"}", Banner.class);
        tab.onBannerClick(banner);
        Intent open = nextScreen();
        assertEquals(VideoCategoryActivity.class.getName(), open.getComponent().getClassName());
        // the tab's screen goes behind the next one and stops drawing, as on a phone (drawn, the tab's feature rows
        // stop at their hidden text colour, Color.parseColor(""): the code as given)
        screen.pause().stop();

        // the category and the "secondary list" flag go under one hidden extra key: the flag, put last, is what
        // the list reads as its category, so it has none and closes before asking the server (the code as given)
        assertEquals(true, open.getExtras().get(""));
        VideoCategoryActivity list = Robolectric.buildActivity(VideoCategoryActivity.class, open).setup().get();
        RecyclerView videos = list.findViewById(R.id.video_list);
        assertTrue(list.isFinishing());
        assertEquals(0, videos.getAdapter().getItemCount());
    }
}
