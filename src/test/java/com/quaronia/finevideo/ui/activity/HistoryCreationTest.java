package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The creation history (nothing in the tree starts it; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class HistoryCreationTest extends AppTest {

    @Test
    public void theVideosAnswerLandsInTheDownloadBranchSoThePageStaysBlank() throws Exception {
        HistoryCreationActivity history = Robolectric.buildActivity(HistoryCreationActivity.class).setup().get();
        assertEquals(history.getString(R.string.title_my_history),
                ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) history.findViewById(R.id.rv_my_creation)).getAdapter();

        runUntil(() -> false); // the server answers the first page: no made videos
        // Every answer flag of the page is the same hidden text, so the download branch takes the videos answer,
        // its cast fails and goes to the page's error path: no list, no header and no empty note (code as given).
        assertTrue(videos.getData().isEmpty());
        assertEquals(0, videos.getHeaderLayoutCount());
        assertEquals(View.GONE, videos.getEmptyView().getVisibility());
    }
}
