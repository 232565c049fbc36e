package com.dalritro.pipi.wallpaper.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.dalritro.pipi.wallpaper.AppTest;
import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the launcher icon on a phone of 360 x 740 dp, by touch: each control the walk taps, and every
 * tappable control of each screen it reaches, has a size, lies on the screen and is the one a touch at its centre
 * reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest extends AppTest {

    @Test
    public void eachTouchFromTheLauncherReachesAControlOnThePhoneScreen() throws Exception {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MyLauncherActivity.class);
        Robolectric.buildActivity(MyLauncherActivity.class, icon).setup();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        touch(privacy.getWindow().getDecorView(), privacy.getButton(DialogInterface.BUTTON_POSITIVE));

        // the main screen stops at its tab binding's hidden colour, before its listeners are set (the code as given):
        // the walk ends there, with what it shows by then laid out on the phone's screen
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        View main = shown(Robolectric.buildActivity(MainActivity.class, next), StringIndexOutOfBoundsException.class);
        for (int id : new int[] {R.id.viewPager, R.id.vChangeHair, R.id.tabLayout}) {
            assertReachable(main, main.findViewById(id));
        }
        assertTappablesReachable(main, main);
    }

    /** Starts a screen that stops where [stop] is thrown, then shows what it holds by then on the phone's screen. */
    private static View shown(ActivityController<? extends Activity> screen, Class<? extends Throwable> stop) {
        assertThrows(stop, screen::setup);
        screen.visible();
        View root = screen.get().getWindow().getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    /** Checks every tappable control on [root], then touches [control] at its centre, as a finger would. */
    private static void touch(View root, View control) throws InterruptedException {
        assertTappablesReachable(root, root);
        assertTrue(control.hasOnClickListeners());
        int[] at = position(control);
        int[] centre = {at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2};
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre[0], centre[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centre[0], centre[1], 0));
        runUntil(() -> false);
    }

    private static void assertTappablesReachable(View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners()) {
            assertReachable(root, view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertTappablesReachable(root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** [view] has a size, lies on the screen, and a touch at its centre reaches it (or the row holding it). */
    private static void assertReachable(View root, View view) {
        String name = view.getClass().getSimpleName() + (view.getId() == View.NO_ID ? "" : " "
                + view.getResources().getResourceEntryName(view.getId()));
        int[] at = position(view);
        assertTrue(name + " is 0 px", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        assertTrue(name + " is covered by " + hit, hit == null || isWithin(hit, view) || isWithin(view, hit));
    }

    /** The top-most tappable view at (x, y) of [view]'s coordinates, as touch dispatch finds it. */
    private static View hit(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + group.getScrollX() - child.getLeft();
                int childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == View.VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()) {
                    View found = hit(child, childX, childY);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View inner, View outer) {
        for (View at = inner; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == outer) {
                return true;
            }
        }
        return false;
    }

    /** [view]'s top-left corner in its window's coordinates. */
    private static int[] position(View view) {
        int x = 0;
        int y = 0;
        for (View at = view; at.getParent() instanceof View; at = (View) at.getParent()) {
            x += at.getLeft() - ((View) at.getParent()).getScrollX();
            y += at.getTop() - ((View) at.getParent()).getScrollY();
        }
        return new int[] {x, y};
    }
}
