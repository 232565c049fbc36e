package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.db.LocalCreation;
import java.io.File;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The image template editor and its "made" page. Nothing the program starts leads here (the category list's
 * image-edit opener is never called), so each page is started with the extras its opener in the code gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest extends AppTest {

    @Test
    public void theEditorReopenedFromTheMadePageFindsNoTemplateAndCloses() {
        // ImageMakeCompletedActivity's "edit" of a made picture: id, title, type 3, source 1, category, index
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class);
        edit.putExtra("", "Hot-video-1").putExtra("", "Hot video 1").putExtra("", 3).putExtra("", 1)
                .putExtra("", "Hot").putExtra("", 1);

        // the template id and its type 3 go under one hidden extra key, so the editor never has both: it asks
        // the server for no template and closes (the code as given)
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals("", editor.getTitle().toString());
    }

    @Test
    public void theMadePageFailsOnTheTemplateIdPutOverTheMadePicture() {
        // ImageEditActivity's merge result: the made picture, then the template id, under the same hidden key
        LocalCreation made = new LocalCreation(1001, "Hot video 1", null, "made.png", "/sdcard/made.png",
                "Hot-video-1", 3, 0, "Hot", 1, null, new Date());
        Intent done = new Intent(RuntimeEnvironment.getApplication(), ImageMakeCompletedActivity.class)
                .putExtra("", made).putExtra("", 1);

        // the page reads the id as the made picture (the code as given)
        ClassCastException e = assertThrows(ClassCastException.class,
                () -> Robolectric.buildActivity(ImageMakeCompletedActivity.class, done).setup());
        assertTrue(e.getMessage().startsWith("class java.lang.Integer cannot be cast"));
    }

    @Test
    public void theMadePageGivenItsPictureAloneSharesItThroughTheChooserFromMore() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.png");
        assertTrue(picture.createNewFile());
        LocalCreation made = new LocalCreation(1001, "Hot video 1", null, "made.png", picture.getAbsolutePath(),
                "Hot-video-1", 3, 0, "Hot", 1, null, new Date());
        made.save(); // as its maker keeps it
        Intent done = new Intent(RuntimeEnvironment.getApplication(), ImageMakeCompletedActivity.class)
                .putExtra("", made);
        ImageMakeCompletedActivity page =
                Robolectric.buildActivity(ImageMakeCompletedActivity.class, done).setup().get();

        page.findViewById(R.id.iv_share_more).performClick();
        Intent chooser = nextScreen();
        made.delete();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(""); // a hidden key
        assertEquals("com.dalritro.pipi.wallpaper.utilcode.fileprovider", shared.getAuthority());
    }
}
