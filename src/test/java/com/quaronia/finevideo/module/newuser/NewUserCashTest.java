/*
 * Checks two parts of the new-user cash flow. A CommonCashRewardDialog built directly over a bare
 * activity shows its amount, keeps its close button hidden until three seconds of looper time
 * pass, and on close reports false to its callback and dismisses.
 * MainActivity.startNewUserCashSplash starts NewUserCashSplashAdActivity for a result, and that
 * screen finishes with RESULT_OK when no ad fills.
 */
package com.quaronia.finevideo.module.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.dalritro.pipi.wallpaper.AppTest;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType;
import com.quaronia.finevideo.ui.activity.MainActivity;
import com.robinhood.ticker.TickerView;
import java.time.Duration;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The new-user cash rewards the main screen shows, and the cash splash ad it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewUserCashTest extends AppTest {

    @Test
    public void aCashRewardShowsItsMoneyAndOffersItsCloseButtonAfterThreeSeconds() {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-slot array lets the lambda record its argument; null means the callback never ran,
        // so the later check tells false apart from not called.
        Boolean[] doubled = {null};
        CommonCashRewardDialog dialog = new CommonCashRewardDialog(main, NewUserCashRewardType.HUNDRED_CASH, "0.88",
                twice -> {
                    doubled[0] = twice;
                    return Unit.INSTANCE;
                });

        dialog.e0();
        // Idling runs anything the dialog posted to the main looper before the checks read its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("0.88", ((TickerView) dialog.findViewById(R.id.tv_money)).getText());
        View close = dialog.findViewById(R.id.iv_btn_close);
        assertEquals(View.GONE, close.getVisibility());

        // idleFor moves the clock forward three seconds and runs the tasks due by then, so the
        // close button must appear no later than that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, doubled[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theMainScreenOpensTheCashSplashAdWhichClosesWithAnAnswerWhenNoAdFills() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startNewUserCashSplash(); // as the new-user cash dialog does when its own splash ad fails
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NewUserCashSplashAdActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NewUserCashSplashAdActivity> splash =
                Robolectric.buildActivity(NewUserCashSplashAdActivity.class, open).setup();

        assertTrue(runUntil(() -> splash.get().isFinishing()));
        // RESULT_OK is what the main screen gets back even though no ad was shown.
        assertEquals(Activity.RESULT_OK, shadowOf(splash.get()).getResultCode());
    }
}
