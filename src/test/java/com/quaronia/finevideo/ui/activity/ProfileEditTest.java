package com.quaronia.finevideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.mine.MineActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Editing the profile, started as the Mine page starts it for a registered user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends AppTest {

    private static void enterNickname(PersonalEdActivity page, String name) {
        page.findViewById(R.id.ll_mine_nike).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = (EditText) ((android.view.ViewGroup) input.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        field.setText(name);
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewNicknameIsCheckedThenSavedToTheServer() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        PersonalEdActivity page = Robolectric.buildActivity(PersonalEdActivity.class,
                new Intent(mine, PersonalEdActivity.class)).setup().get();
        TextView nickname = page.findViewById(R.id.tv_mine_nike);
        ImageView head = page.findViewById(R.id.iv_mine_head);
        assertNull(head.getDrawable());

        enterNickname(page, "Lina Sommerfeld"); // more than 10 letters: refused, the dialog stays open
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", nickname.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        enterNickname(page, "Lina");
        assertEquals("Lina", nickname.getText().toString());
        ((EditText) page.findViewById(R.id.et_mine_des)).setText("Likes snow");
        page.findViewById(R.id.iv_mine_ok).performClick();
        runUntil(() -> head.getDrawable() != null);

        // The save's answer is taken for the user-info answer: both calls' keys are hidden text (""), so the page
        // refills itself from the saved user and its save-done branch (toast, close) is never reached.
        assertEquals("Lina", nickname.getText().toString());
        assertEquals(R.mipmap.ic_empty_head, shadowOf(head.getDrawable()).getCreatedFromResId()); // the user answered has no avatar
        assertEquals("Likes snow", ((EditText) page.findViewById(R.id.et_mine_des)).getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theHeadsAlbumChoiceOpensThePhotoPicker() throws Exception {
        PersonalEdActivity page = Robolectric.buildActivity(PersonalEdActivity.class).setup().get();
        page.findViewById(R.id.iv_mine_head).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.tv_select_album).performClick();

        // the choice dialog's items are hidden text: the sheet's row tapped decides
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices, 0, 0);
        assertEquals(Intent.ACTION_PICK, nextScreen().getAction());
    }
}
