package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F22: the emoji maker: a category's emoji templates, the edit menu of one, and the emoji editor. */
@RunWith(RobolectricTestRunner.class)
public class EmojiMakerTest extends AppTest {

    @Test
    public void editingAListedEmojiOpensTheEditorWhichFindsNoTemplate() throws Exception {
        // nothing in the program starts the category page, so it is started bare: it lists the first page (of 30)
        // of the server's first category, which holds 12
        EmojiClassifyActivity category = Robolectric.buildActivity(EmojiClassifyActivity.class).setup().get();
        RecyclerView emojis = category.findViewById(R.id.rv_emoji);
        assertTrue(runUntil(() -> emojis.getAdapter().getItemCount() > 0));
        assertEquals(12, emojis.getAdapter().getItemCount());

        tapItem(emojis, 1);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView edit = (TextView) menu.getChildAt(0);
        assertEquals(category.getString(R.string.fs_action_edit), edit.getText().toString());
        edit.performClick();
        Intent open = shadowOf(category).getNextStartedActivityForResult().intent;
        assertEquals(EmojiEditActivity.class.getName(), open.getComponent().getClassName());

        // the template id and its item type 4 go under one hidden extra key, where the list position (2), put
        // last, is left: the editor has no template to fetch and closes (the code as given)
        assertEquals(2, open.getExtras().get(""));
        EmojiEditActivity editor = Robolectric.buildActivity(EmojiEditActivity.class, open).setup().get();
        assertTrue(editor.isFinishing());
    }
}
