/*
 * Opens AI photo-effect editors through EditorLauncher with a generated 4 by 4 PNG and checks
 * their behaviour. The cartoon and age editors hand back a Base64 PNG whose pixels are compared.
 * The launcher's type numbers are mapped to editor classes, and the image-animation editor fails
 * during setup. Every test launches through open, which calls photo; the two converting tests poll
 * with runUntil because server answers arrive asynchronously.
 */
package com.quaronia.finevideo.module.aieffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationEditActivity;
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity;
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo;
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState;
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoEditActivity;
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyEditActivity;
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderEditActivity;
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity;
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransEditActivity;
import com.quaronia.finevideo.mvp.model.bean.LocalFile;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.EditorLauncher;

/** The AI photo-effect editors as EditorLauncher opens them with a picked photo. */
@RunWith(RobolectricTestRunner.class)
public class AIEffectEditorTest extends AppTest {

    private static LocalFile photo() throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // Pixel (x, y) is (i mod 4, i div 4). Blue climbs from 0xc0 at (0,0) to 0xcf at (3,3),
        // while red 0x80 and green 0x40 stay fixed.
        for (int i = 0; i < 16; i++) image.setRGB(i % 4, i / 4, 0x8040c0 + i);
        // Each call rewrites the same cache file, so every launch sees this image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        ImageIO.write(image, "png", file);
        return new LocalFile(file.getPath(), file.length(), file.lastModified(), 0, 2, null);
    }

    private static Intent open(int actionType) throws Exception {
        // A fresh host per call means getNextStartedActivity returns only this launch's intent, or
        // null when the launcher starts nothing.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditorLauncher.INSTANCE.launch(home, actionType, photo(), new AIEffectTrackInfo(0, "", "", ""), null, null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void theCartoonEditorConvertsThePhotoWithTheTappedStyleAndSavesIt() throws Exception {
        AIEffectCartoonEditActivity editor =
                Robolectric.buildActivity(AIEffectCartoonEditActivity.class, open(1)).setup().get();
        RecyclerView styles = editor.findViewById(R.id.rv_type_list);
        // the server's 12 styles after the editor's own "no style" item
        assertTrue(runUntil(() -> styles.getAdapter().getItemCount() == 13));

        tapItem(styles, 1);
        // Integer.valueOf(1).equals tolerates the position still being null before the conversion
        // finishes.
        assertTrue(runUntil(() -> Integer.valueOf(1).equals(editor.getViewModel().getPosition().getValue())));
        byte[] png = Base64.getDecoder().decode(editor.getViewModel().getConvertedPath().getValue());
        // Pixel (3,3) started as 0x8040cf. Red 128 and green 64 are already multiples of 64, and
        // blue 207 rounds down to 192, giving 0x8040c0.
        BufferedImage result = ImageIO.read(new ByteArrayInputStream(png));
        // the cartoon effect of the server rounds each channel down to a step of 64
        assertEquals(0x8040c0, result.getRGB(3, 3) & 0xffffff);

        // saved once; a second tap says it is saved already
        editor.findViewById(R.id.tv_save_btn).performClick();
        assertTrue(runUntil(() -> editor.getViewModel().getSaveState().getValue() == VolcEngineSaveState.SUCCESS));
        editor.findViewById(R.id.tv_save_btn).performClick();
        assertTrue(runUntil(() -> editor.getViewModel().getSaveState().getValue() == VolcEngineSaveState.SAVED));
    }

    @Test
    public void theAgeEditorHasThePhotoTransformedByTheFaceCloud() throws Exception {
        AIEffectAllAgeGenerationEditActivity editor =
                Robolectric.buildActivity(AIEffectAllAgeGenerationEditActivity.class, open(3)).setup().get();
        RecyclerView ages = editor.findViewById(R.id.rv_type_list);
        // More than one item is needed so that index 1 exists to tap.
        assertTrue(runUntil(() -> ages.getAdapter().getItemCount() > 1));

        tapItem(ages, 1);
        assertTrue(runUntil(() -> Integer.valueOf(1).equals(editor.getViewModel().getPosition().getValue())));
        // Shifting by 8 and masking with 0xffff keeps only red and green: 0x80 becomes 0x7f and
        // 0x40 becomes 0xbf, each 255 minus its original.
        byte[] png = Base64.getDecoder().decode(editor.getViewModel().getConvertedPath().getValue());
        // the stand-in face cloud's transform turns red and green over
        assertEquals(0x7fbf, ImageIO.read(new ByteArrayInputStream(png)).getRGB(3, 3) >> 8 & 0xffff);
    }

    @Test
    public void eachEffectTypeOpensItsEditor() throws Exception {
        // Indexed by the launcher's type number, where null marks a type that starts no editor.
        // Slot 0 is never read, since the loop starts at 1.
        Class<?>[] editors = {null, AIEffectCartoonEditActivity.class, AIEffectFacePrettyEditActivity.class,
                AIEffectAllAgeGenerationEditActivity.class, AIEffectConvertPhotoEditActivity.class,
                AIEffectImageAnimationEditActivity.class, AIEffectSwapGenderEditActivity.class, null, null,
                AIEffectStyleTransEditActivity.class};
        // Covers types 1 to 9; type 8 expects no started activity at all.
        for (int type = 1; type < editors.length; type++) {
            if (type == 7) continue; // the hairstyle editor, opened through launchDirect
            Intent next = open(type);
            // assertNull handles types whose launch starts nothing, so next is never dereferenced
            // for them.
            if (editors[type] == null) assertNull(next);
            else assertEquals(editors[type].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void theImageAnimationEditorStopsAtItsSharedHiddenExtraKey() throws Exception {
        // Building the intent succeeds; only the activity's setup reads the extras and fails.
        Intent intent = open(5);
        // the photo and the track info go under the same hidden extra key; the photo, put last, is read as track info
        assertThrows(ClassCastException.class,
                () -> Robolectric.buildActivity(AIEffectImageAnimationEditActivity.class, intent).setup());
    }
}
