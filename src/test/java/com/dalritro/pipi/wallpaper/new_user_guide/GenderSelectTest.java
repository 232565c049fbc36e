/*
 * Walks the new-user guide's two exits: checking the girl radio button and then tapping the
 * entrance view, or tapping skip. Each test checks where the guide sends the user next and that
 * the guide finishes itself. The first also checks that the choice is stored in UserManager.
 */
package com.dalritro.pipi.wallpaper.new_user_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import com.brimelor.base.my_enum.GenderEnum;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.UserManager;

/** The new-user guide: choose a gender, then the first face swap (or skip to the main screen). */
@RunWith(RobolectricTestRunner.class)
public class GenderSelectTest extends AppTest {

    @Test
    public void choosingGirlKeepsItAndLeadsAGuestToTheFirstMake() throws Exception {
        GenderSelectAct guide = Robolectric.buildActivity(GenderSelectAct.class).setup().get();
        ((RadioButton) guide.findViewById(R.id.imgGirl)).setChecked(true);
        // The gender must already be checked when this tap runs, since the entrance tap is what
        // stores it and picks the next screen.
        guide.findViewById(R.id.tvEntrance).performClick();

        assertEquals(GenderEnum.GIRL, UserManager.INSTANCE.getGender());
        Intent next = nextScreen();
        assertEquals(FirstMakeAct.class.getName(), next.getComponent().getClassName());
        // A finishing guide is not left on the back stack behind the next screen.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void skipGoesToTheMainScreen() throws Exception {
        GenderSelectAct guide = Robolectric.buildActivity(GenderSelectAct.class).setup().get();
        guide.findViewById(R.id.tvPass).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
