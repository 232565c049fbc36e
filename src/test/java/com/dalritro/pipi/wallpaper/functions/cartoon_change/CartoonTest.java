/*
 * Drives the cartoon screens with a blank 64 x 64 PNG written to the app cache and wrapped as a
 * picked photo. openWith starts the making screen with that photo and lets its start-up work run.
 * The tests then check three things: the detail screen's button asks for a photo, choosing the
 * second style gives a server-made picture that differs from the sent bytes and opens the save
 * dialog, and saving with no style made shows no dialog. saveDialogShows tells the save dialog
 * apart by the share view it holds.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The cartoon effect: pick a photo, choose the cartoon style, have it made, save it. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTest extends AppTest {

    /** A photo as the photo picker hands it over: copied to the cache. */
    private static LocalMedia photo() throws Exception {
        // The name is fixed and the stream truncates the file, so each call rewrites the same
        // cache file with the same bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // The path is a file URI, while the cache name is the plain absolute path; the cartoon
        // test reads the sent bytes back through the cache name.
        media.setPath(file.toURI().toString());
        media.setFileName(file.getName());
        media.setCacheFileName(file.getAbsolutePath());
        return media;
    }

    private static CartoonChangeExecAct openWith(LocalMedia media) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonChangeExecAct.class).putExtra("", media);
        CartoonChangeExecAct screen = Robolectric.buildActivity(CartoonChangeExecAct.class, intent).setup().get();
        // A condition that never holds keeps the main thread running for the whole span of
        // runUntil, so the screen's start-up loading has had time to run before the screen is
        // returned.
        runUntil(() -> false);
        return screen;
    }

    private static boolean saveDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing and holds the share view counts, so any other latest
        // dialog does not.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ivWxShared) != null;
    }

    @Test
    public void setAsksForAPhoto() {
        CartoonChangeDetailAct detail = Robolectric.buildActivity(CartoonChangeDetailAct.class).setup().get();
        detail.findViewById(R.id.ivSet).performClick();
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(Intent.ACTION_PICK, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theCartoonStyleIsMadeByTheServerAndSaved() throws Exception {
        LocalMedia photo = photo();
        CartoonChangeExecAct screen = openWith(photo);
        RecyclerView styles = screen.findViewById(R.id.cartoonList);
        // Two styles are listed, and position 1 is the second of them.
        assertEquals(2, styles.getAdapter().getItemCount());

        tapItem(styles, 1);
        CartoonListAdapter adapter = (CartoonListAdapter) styles.getAdapter();
        // The result is set once the server answers; if it never is, runUntil returns false and
        // the test fails.
        assertTrue(runUntil(() -> adapter.getData().get(1).getResult() != null));
        // the cartoon is a new picture made from the photo, not the photo sent
        try (InputStream made = new URL(adapter.getData().get(1).getResult().getResultUrl()).openStream()) {
            byte[] sent = Files.readAllBytes(new File(photo.getCacheFileName()).toPath());
            assertFalse(Arrays.equals(sent, made.readAllBytes()));
        }
        // Tapping the style also moves the adapter's selection to it.
        assertEquals(1, adapter.getSelectedPosition());

        screen.findViewById(R.id.btSave).performClick();
        assertTrue(runUntil(CartoonTest::saveDialogShows));
    }

    @Test
    public void theOriginalPhotoIsNotSaved() throws Exception {
        CartoonChangeExecAct screen = openWith(photo());
        screen.findViewById(R.id.btSave).performClick();

        // With no style made, runUntil finds no save dialog for its whole span and returns false.
        assertFalse(runUntil(CartoonTest::saveDialogShows));
    }
}
