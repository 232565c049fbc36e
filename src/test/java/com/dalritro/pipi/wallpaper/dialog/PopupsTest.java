/*
 * Shows five dialogs, one per test, on a bare AppCompatActivity and taps a view where the flow
 * needs it. Each test records the callbacks fired into the shared heard list and checks which ones
 * came and in what order. AppTest supplies the local server, the cleared preferences and runUntil.
 */
package com.dalritro.pipi.wallpaper.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import com.brimelor.base.ad.AdTag;
import com.brimelor.base.my_enum.GenderEnum;
import com.brimelor.wallpaper.base.enum_class.FunctionScene;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog;
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PopupBuilder;
import unnamed.UserManager;

/**
 * The dalritro pop-ups that nothing shows, each shown on a screen as its own show() (or a popup builder) does.
 * (ImgFaceSelectDialog stops at its face view's hidden colour; GenderSelectDialog's shown flag shares the hidden
 * key of the gender, so only the choice is checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest extends AppTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    private static AppCompatActivity screen() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Idles the main looper first so that anything posted while showing has run before the latest
     * dialog is read.
     */
    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void genderChoiceIsKept() throws Exception {
        // This callback is a Kotlin function type, so the Java lambda must return Unit.INSTANCE
        // explicitly.
        GenderSelectDialog.Companion.show(screen(), () -> {
            heard.add("closed");
            return Unit.INSTANCE;
        });
        Dialog dialog = shown();
        dialog.findViewById(R.id.imgGirl).performClick();
        runUntil(() -> false);

        // One tap on imgGirl must both store GIRL as the gender and report exactly one close.
        assertEquals(GenderEnum.GIRL, UserManager.INSTANCE.getGender());
        assertEquals(List.of("closed"), heard);
    }

    @Test
    public void openScreenAdEndsWhenNoAdFills() throws Exception {
        OpenScreenAdDialog.Companion.show(screen(), AdTag.AD_44009, () -> heard.add("finished"));
        // No view is tapped here. runUntil returns as soon as anything is heard, and the list must
        // then hold only "finished".
        runUntil(() -> !heard.isEmpty());

        assertEquals(List.of("finished"), heard);
    }

    @Test
    public void adForCloseVipCloses() throws Exception {
        Ad4CloseVipDialog.Params params =
                new Ad4CloseVipDialog.Params(new MaterialBean(), new LocalMedia(), "", FunctionScene.UNKNOWN);
        Ad4CloseVipDialog.Companion.show(screen(), params, new Ad4CloseVipDialog.AdCloseCallback() {
            @Override
            public void close() {
                heard.add("close");
            }

            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }
        });
        // Closing through ivClose must report close alone, with no reward.
        shown().findViewById(R.id.ivClose).performClick();
        runUntil(() -> false);

        assertEquals(List.of("close"), heard);
    }

    @Test
    public void faceSwapAdUnlockTellsItsCloseOnlyWhenClosed() throws Exception {
        EffectsFaceChangeAdUnlockDialog.Params params = new EffectsFaceChangeAdUnlockDialog.Params(
                new MaterialBean(), new LocalMedia(), "", FunctionScene.VIDEO_FACE_CHANGE);
        EffectsFaceChangeAdUnlockDialog.Companion.show(screen(), params, new EffectsFaceChangeAdUnlockDialog.Callback() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void close() {
                heard.add("close");
            }
        });
        Dialog dialog = shown();
        // Checked before any tap: merely showing the dialog must fire neither callback.
        assertEquals(List.of(), heard);

        dialog.findViewById(R.id.ivClose).performClick();
        runUntil(() -> false);

        assertEquals(List.of("close"), heard);
    }

    @Test
    public void homeListGuideConfirmsOnThePreview() throws Exception {
        AppCompatActivity screen = screen();
        new PopupBuilder.Builder(screen).asCustom(new HomeListGuideDialog(screen, new MaterialBean(),
                () -> heard.add("confirm"))).show();
        // No runUntil follows the tap, so confirm must be reported synchronously by the click,
        // after which the companion reports the guide as shown.
        shown().findViewById(R.id.imgPreView).performClick();

        assertEquals(List.of("confirm"), heard);
        assertTrue(HomeListGuideDialog.Companion.isShown());
    }
}
