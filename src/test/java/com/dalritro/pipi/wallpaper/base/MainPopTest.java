package com.dalritro.pipi.wallpaper.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.NewUserGiftEvent;

/**
 * Leaving the main screen. The main screen stops creating its tabs at a hidden colour (the code as given); its
 * pop helper is made with the screen, so the back key and the events it listens to are given to that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPopTest extends AppTest {

    private static MainActivity mainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Throwable stop = assertThrows(RuntimeException.class, controller::create);
        boolean inParseColor = false;
        for (Throwable t = stop; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                inParseColor |= frame.getMethodName().equals("parseColor");
            }
        }
        assertTrue(inParseColor);
        return controller.get();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Back on the main screen: the exit ad has no fill, so the exit dialog shows; "cancel" keeps the app open. */
    @Test
    public void backShowsTheExitDialogWhoseCancelKeepsTheApp() throws Exception {
        MainActivity main = mainScreen();
        main.onBackPressed();
        assertTrue(runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.tvExit) != null));
        Dialog exit = dialog();

        exit.findViewById(R.id.tvCancel).performClick();
        runUntil(() -> false);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    /**
     * The new-user gift (nothing in the tree posts its event): the gift dialog shows; its reward ad has no fill, so
     * no free use is granted and the free-count hint does not show.
     */
    @Test
    public void newUserGiftShowsAndItsAdGrantsNothingWithoutFill() throws Exception {
        mainScreen();
        EventBus.getDefault().post(new NewUserGiftEvent(0));
        assertTrue(runUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.vPlayAd) != null));
        Dialog gift = dialog();

        gift.findViewById(R.id.vPlayAd).performClick();
        runUntil(() -> false);
        assertTrue(gift.isShowing());
        assertFalse(com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper.INSTANCE.hasFreeUse());
    }
}
