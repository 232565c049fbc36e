/*
 * Starts the feedback page without extras and waits for the server's four feedback types. It first
 * checks that submitting with no type chosen leaves the page open. It then picks the second type,
 * fills in the text and contact, and waits for the submit to close the page.
 */
package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback (nothing in the tree starts it; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPageTest extends AppTest {

    @Test
    public void aFeedbackOfAServerTypeIsSentAndThePageCloses() throws Exception {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.rv_type);
        assertTrue(runUntil(() -> types.getAdapter().getItemCount() == 4));

        page.findViewById(R.id.btn_feedback_commit).performClick(); // no type chosen: nothing is sent
        // The condition never holds, so the result is ignored; the call only lets pending work run
        // before the page is checked.
        runUntil(() -> false);
        assertFalse(page.isFinishing());

        // An exact 1080 by 1920 measure and layout makes the list bind its rows; without it no
        // view holder exists and the lookup below returns null.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type).performClick();
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("The video stops at 3 s");
        ((EditText) page.findViewById(R.id.ed_feedback_contact)).setText("13812345678");
        // 22 is the length of the feedback text alone; the contact number does not count toward
        // it.
        assertEquals("22", ((TextView) page.findViewById(R.id.tv_feedback_textcount)).getText().toString());
        page.findViewById(R.id.btn_feedback_commit).performClick();

        assertTrue(runUntil(page::isFinishing));
    }
}
