/*
 * Runs the app inside Robolectric with no test fixture of its own. start wraps run in the local
 * server's lifetime. run resolves and launches the first activity, then steps app time while
 * tapping queued texts and following newly started activities. At the end it prints the view tree
 * and draws a PNG. The current activity and the queue of texts are shared across loop steps.
 * launch, find and print are the helpers the loop and the report rely on.
 */
package com.dalritro.pipi.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import com.dalritro.stubserver.StubServer;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program in its host, Robolectric, as a user's tap on the launcher icon would (or as `am start`
 * would, with -Dstart.activity=<class> and -Dstart.extras=key=value,...): the host creates the Application,
 * starts the activity, follows the activities it starts for -Dstart.seconds (default 10) of app time, then
 * prints what the screen shows (its views with ids and texts) and saves a screenshot to target/start/screen.png.
 * -Dstart.click=Text1,Text2 taps, in turn, the views (dialog buttons too) showing those texts as they appear.
 * The app's stand-in server runs on this machine meanwhile. Run: mvn test -Dtest=StartProgram (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Started here because this class does not extend AppTest, so preferences are not cleared
        // and providers are not created by hand. The finally block frees port 18080 even when run
        // throws.
        StubServer server = new StubServer();
        server.start(18080);
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        // An empty start.activity falls back to the package manager's launcher intent. A named
        // class goes on a bare intent, which Class.forName in launch must then resolve.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        if (intent == null) {
            System.out.println("START: the manifest names no launcher activity");
            return;
        }
        // Each pair is split at its first '=', so "a=b=c" gives key a and value "b=c". A pair with
        // no '=' or a leading '=' (eq <= 0) is skipped, as is the lone empty string from an unset
        // property.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity current = launch(intent);
        Deque<String> clicks = new ArrayDeque<>();
        // Empty entries, such as those from ",," or an unset property, are dropped so that no
        // empty text ever waits to be matched.
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (!text.isEmpty()) {
                clicks.add(text);
            }
        }
        long seconds = Long.parseLong(System.getProperty("start.seconds", "10"));
        // Each step advances the main looper by 100 ms of app time, so the default 10 seconds
        // makes 100 steps. The short real sleep lets background threads progress in between.
        for (int step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog takes the taps instead of the activity beneath it, so dialog
            // buttons can be reached while the dialog covers the screen.
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            // Only the head text is searched for, and it leaves the queue only once a view
            // matches. So later texts wait their turn, with at most one tap per step.
            View target = clicks.isEmpty() ? null : find(top, clicks.peek());
            if (target != null) {
                System.out.println("START: click \"" + clicks.poll() + "\"");
                target.performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            // At most one started activity is taken per step, and intents without an explicit
            // component are ignored. A failed launch prints at most six frames and ends the loop.
            // The previous activity stays current and is still printed and drawn.
            if (next != null && next.getComponent() != null) {
                try {
                    current = launch(next);
                } catch (RuntimeException e) {
                    System.out.println("START: " + next.getComponent().getClassName() + " failed to start: " + e);
                    StackTraceElement[] at = e.getStackTrace();
                    for (int i = 0; i < Math.min(6, at.length); i++) {
                        System.out.println("START:   at " + at[i]);
                    }
                    break;
                }
            }
        }
        View root = current.getWindow().getDecorView();
        System.out.println("START: screen " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("START: dialog on top");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        // A window never laid out has width or height 0, which Bitmap.createBitmap rejects, so
        // both sizes are raised to at least 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START: screenshot " + out.getAbsolutePath());
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. A
     * component that is not an Activity subclass makes asSubclass throw ClassCastException.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("START: activity " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Searches depth-first, children in index order, for the first visible TextView whose text
     * equals the given string exactly; buttons count, being TextViews. A hidden group hides its
     * whole subtree.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes one line per visible view, indented two more spaces per level. The id is shown as its
     * resource entry name, or as the raw number when that lookup throws.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
