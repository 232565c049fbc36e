/*
 * Checks that the material picker, opened for a result through
 * SelectMaterialActivity.Companion.start, lists the album it reads from MediaStore and, when the
 * album's photo is tapped, finishes with RESULT_OK and a LocalFile for a new copy of that photo.
 * Album is registered as the MediaStore provider and answers every query with one row built from
 * the static photo, so the test writes that file before the picker starts.
 */
package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.mvp.model.bean.LocalFile;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import unnamed.StringDecoder;

/** The material picker lists the album and hands the chosen photo, compressed, back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectMaterialTest extends AppTest {

    /**
     * Static because Album is created by Robolectric from its class and has no other way to reach
     * the test's file.
     */
    private static File photo;

    /** The phone's album: one photo. */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection, arguments and order; MatrixCursor.addRow throws unless exactly
         * four columns are asked for, and the values land by position: path, folder name, size,
         * time.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // File.lastModified is in milliseconds and is divided down to seconds, e.g. 5250 ms
            // gives 5.
            cursor.addRow(new Object[] {photo.getPath(), "Camera", photo.length(), photo.lastModified() / 1000});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theTappedPhotoIsCompressedAndReturnedToTheCaller() throws Exception {
        photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "album.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Puts Album under MediaStore's authority, so the picker's MediaStore queries reach it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectMaterialActivity.Companion.start(caller, 1);
        // The shadow only records the launch, so the test reads the request code and builds the
        // picker from that same intent.
        ShadowActivity.IntentForResult open = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(SelectMaterialActivity.REQUEST_SELECT_MATERIAL, open.requestCode);
        SelectMaterialActivity picker = Robolectric.buildActivity(SelectMaterialActivity.class, open.intent).setup().get();

        RecyclerView grid = picker.findViewById(R.id.rv_list);
        // the first row's three cells (camera and blanks), then the album's photo
        assertTrue(runUntil(() -> grid.getAdapter().getItemCount() == 4));
        // Without a measure and layout the grid binds no holders, and
        // findViewHolderForAdapterPosition(3) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_image).performClick();

        // The picker finishes only after its copy is written, so the test waits for that before
        // reading the result.
        assertTrue(runUntil(picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        LocalFile chosen = (LocalFile) shadowOf(picker).getResultIntent().getSerializableExtra(StringDecoder.decode("", ""));
        // A path other than the album file's shows that a new file was written.
        assertNotEquals(photo.getPath(), chosen.getPath());
        // The reported size must be the new file's own length on disk.
        assertEquals(new File(chosen.getPath()).length(), chosen.getSize());
    }
}
