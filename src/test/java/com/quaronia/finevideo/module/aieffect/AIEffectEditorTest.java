package com.quaronia.finevideo.module.aieffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity;
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo;
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState;
import com.quaronia.finevideo.mvp.model.bean.LocalFile;
import com.quaronia.finevideo.ui.activity.VipActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import unnamed.EditorLauncher;

/** F14: a photo-effect editor opened by the editor launcher with a picked photo converts it on the server and saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIEffectEditorTest extends AppTest {

    private static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void cartoonEditorConvertsAndSavesThePickedPhoto() throws Exception {
        File file = photo();
        LocalFile picked = new LocalFile(file.getAbsolutePath(), file.length(), file.lastModified(), 0, 2);
        // The preview screen hands the picked photo to the launcher, which opens the editor of type 1
        EditorLauncher.INSTANCE.launch(RuntimeEnvironment.getApplication(), 1, picked,
                new AIEffectTrackInfo(0, "", "", ""), null, null);
        Intent opened = nextScreen();
        assertEquals(AIEffectCartoonEditActivity.class.getName(), opened.getComponent().getClassName());

        AIEffectCartoonEditActivity editor = Robolectric.buildActivity(AIEffectCartoonEditActivity.class, opened).setup().get();
        // the styles come from the server: the first row is the photo itself, then the server's templates
        assertTrue(runUntil(() -> editor.getTypeListView().getAdapter().getItemCount() > 1));
        Bitmap original = ((BitmapDrawable) editor.getExhibitImageView().getDrawable()).getBitmap();

        tapItem(editor.getTypeListView(), 1);
        assertTrue(runUntil(() -> ((BitmapDrawable) editor.getExhibitImageView().getDrawable()).getBitmap() != original));
        Bitmap cartoon = ((BitmapDrawable) editor.getExhibitImageView().getDrawable()).getBitmap();
        assertNotSame(original, cartoon);
        // the server's cartoon effect cuts each channel to steps of 64: 200,120,40 -> 192,64,0
        assertEquals(Color.rgb(192, 64, 0), cartoon.getPixel(4, 4));

        editor.getSaveButton().performClick();
        assertTrue(runUntil(() -> editor.getViewModel().getSaveState().getValue() == VolcEngineSaveState.SUCCESS));
    }

    @Test
    public void aVipStyleLeadsToTheVipPageInsteadOfConverting() throws Exception {
        File file = photo();
        EditorLauncher.INSTANCE.launch(RuntimeEnvironment.getApplication(), 1,
                new LocalFile(file.getAbsolutePath(), file.length(), 0, 0, 2), new AIEffectTrackInfo(0, "", "", ""), null, null);
        AIEffectCartoonEditActivity editor = Robolectric.buildActivity(AIEffectCartoonEditActivity.class, nextScreen()).setup().get();
        assertTrue(runUntil(() -> editor.getTypeListView().getAdapter().getItemCount() > 3));
        Bitmap original = ((BitmapDrawable) editor.getExhibitImageView().getDrawable()).getBitmap();
        // the server's third template is locked to VIP (lock type 2); this user is no VIP
        tapItem(editor.getTypeListView(), 3);
        Intent next = nextScreen();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((BitmapDrawable) editor.getExhibitImageView().getDrawable()).getBitmap() == original);
    }
}
