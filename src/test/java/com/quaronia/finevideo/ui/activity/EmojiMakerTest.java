package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quaronia.finevideo.utils.FileUtils;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The emoji maker: a category's emoji templates, the edit menu of one, and the emoji editor. */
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

        // the menu of an emoji: edit, share to WeChat, save, share to QQ; saving downloads its picture
        tapItem(emojis, 1);
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(4, menu.getChildCount());
        assertEquals(category.getString(R.string.action_share_qq), ((TextView) menu.getChildAt(3)).getText());
        TextView save = (TextView) menu.getChildAt(2);
        assertEquals(category.getString(R.string.action_save), save.getText().toString());
        HttpURLConnection put = // the server's store holds the emoji's picture
                (HttpURLConnection) new URL("http://localhost:18080/oss/finevideo/Hot-video-2.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[] {1, 2, 3});
        assertEquals(200, put.getResponseCode());
        save.performClick(); // the phone has no room: the download fails, and the page says so
        String failed = category.getString(R.string.toast_expression_download_fail);
        assertTrue(runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
        ShadowStatFs.registerStats(FileUtils.INSTANCE.getDownloadDir(), 100, 100, 100); // now it has room
        save.performClick();
        String saved = category.getString(R.string.toast_export_video_success);
        assertTrue(runUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, new File(FileUtils.INSTANCE.getDownloadDir(), "Hot-video-2.jpg").length());

        tapItem(emojis, 1);
        menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView edit = (TextView) menu.getChildAt(0);
        assertEquals(category.getString(R.string.action_edit), edit.getText().toString());
        edit.performClick();
        Intent open = shadowOf(category).getNextStartedActivityForResult().intent;
        assertEquals(EmojiEditActivity.class.getName(), open.getComponent().getClassName());

        // the template id and its item type 4 go under one hidden extra key, where the list position (2), put
        // last, is left: the editor has no template to fetch and closes (the code as given)
        assertEquals(2, open.getExtras().get(""));
        EmojiEditActivity editor = Robolectric.buildActivity(EmojiEditActivity.class, open).setup().get();
        assertTrue(editor.isFinishing());

        // its change-face page, given what the editor's change-face gives (picture, width and height under that
        // one key, where the height is left): the picture is cut from the page's room, as a square of that side
        ChangeFaceActivity face = Robolectric.buildActivity(ChangeFaceActivity.class,
                new Intent(category, ChangeFaceActivity.class).putExtra("", 240)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View picture = ((ViewGroup) face.findViewById(R.id.fl_material)).getChildAt(0);
        assertTrue(picture.getLayoutParams().height > 0);
        assertEquals(picture.getLayoutParams().height, picture.getLayoutParams().width);

        // "next" tapped with no picture loaded (none was given): nothing is cut, and no spinner is left over the page
        face.findViewById(R.id.btn_select_pic).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
