/*
 * Runs an app activity as a command under Robolectric. It copies data and serves files before
 * launch so that start-up already sees them. Then it alternates letting the looper and worker
 * threads run with dumping the windows, clicks through start.click, lists the activities the app
 * asked to start, and draws the first activity's window to a PNG.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): opens an activity under Robolectric, runs its main looper for a few
 * seconds, prints the texts and controls on screen and writes a PNG of its window.
 * Settings (-D...): start.activity (class, default the launcher), start.uri (data URI),
 * start.extras (name=value,... as strings, true/false as booleans), start.data (folder copied
 * into the app's data folder first), start.serve (folder served by the server stand-in),
 * start.click (texts or id names of views to click in turn, separated by '|'),
 * start.seconds (default 3), start.png (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String data = System.getProperty("start.data");
        if (data != null) {
            // Copied before the activity is built, so the files are there on its first read.
            copyTree(Path.of(data), app.getDataDir().toPath());
        }
        String served = System.getProperty("start.serve");
        if (served != null) {
            // Served before launch, so requests made during start-up already see the folder.
            server.Hosts.serve(Path.of(served));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(app, System.getProperty("start.activity", "com.sellerex.brawlstars.GameApp"));
        String uri = System.getProperty("start.uri");
        if (uri != null) {
            intent.setData(Uri.parse(uri));
        }
        String extras = System.getProperty("start.extras");
        if (extras != null) {
            for (String pair : extras.split(",")) {
                // The split limit of 2 keeps later '=' signs in the value, so "a=b=c" gives the
                // name a and the value "b=c"; each pair needs an '='.
                String[] kv = pair.split("=", 2);
                // Only exactly "true" or "false" become booleans; "True" stays a string.
                if (kv[1].equals("true") || kv[1].equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // The class name comes from the intent, so the default and a -D value take the same path;
        // a class that is not an Activity fails in asSubclass.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible before anything is
        // dumped.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        run();
        print("screen");
        String clicks = System.getProperty("start.click");
        if (clicks != null) {
            // The pipe is escaped because split takes a regular expression, in which an unescaped
            // | means alternation.
            for (String target : clicks.split("\\|")) {
                View view = find(target);
                // A text inside a clickable row or tab is clicked through that row, as a touch would be.
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                System.out.println(">>> click '" + target + "'" + (view == null ? ": not on screen" : ""));
                if (view != null) {
                    view.performClick();
                    run();
                    print("screen after click");
                }
            }
        }
        Intent started;
        // Drains the queue of started-activity intents; they are only printed, never launched.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + started);
        }
        // Always draws the first activity's window, even if the clicks started others.
        writePng(controller.get(), System.getProperty("start.png", "target/start.png"));
    }

    /** Lets the main looper and the app's worker threads run for start.seconds. */
    static void run() throws InterruptedException {
        // Integer.getInteger falls back to 3, so the default run is 3000 ms of wall-clock time.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 3);
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock by 100 ms and sleeps 100 ms of real time, so
            // posted delays and background threads advance together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // A final idle runs whatever is due now without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(String title) {
        System.out.println("=== " + title + " ===");
        // Covers every window, dialogs and popups included, while hidden ones are skipped.
        for (View root : WindowInspector.getGlobalWindowViews()) {
            if (root.isShown()) {
                System.out.println("[window " + root.getClass().getSimpleName() + "]");
                dump(root, 1);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (!toasts.isEmpty()) {
            System.out.println("toasts shown: " + toasts.size() + ", latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void dump(View view, int depth) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line = view.getClass().getSimpleName() + " \"" + text.getText() + "\"";
            if (text.getHint() != null) {
                line += " hint=\"" + text.getHint() + "\"";
            }
            if (view instanceof CompoundButton) {
                line += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
            }
        } else if (view instanceof ImageView || view.isClickable()) {
            line = view.getClass().getSimpleName();
        }
        if (line != null) {
            // Resource ids lie above 0xffffff, while ids from View.generateViewId stay below it; a
            // lookup that still fails just leaves the name out.
            if (view.getId() > 0xffffff) {
                try {
                    line += " #" + view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException ignored) {
                }
            }
            if (!view.isEnabled()) {
                line += " (disabled)";
            }
            // Each level of depth indents by two spaces.
            System.out.println("  ".repeat(depth) + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** The last shown view whose text or id name is the target. */
    static View find(String target) {
        // A match in a later window replaces one from an earlier window, so when a dialog is
        // listed after its activity, the dialog's view is chosen.
        View found = null;
        for (View root : WindowInspector.getGlobalWindowViews()) {
            if (root.isShown()) {
                View view = find(root, target);
                found = view != null ? view : found;
            }
        }
        return found;
    }

    /**
     * Depth-first search in child order, returning the first match; the text is checked before the
     * id name.
     */
    static View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
            return view;
        }
        try {
            if (view.getId() > 0xffffff && target.equals(view.getResources().getResourceEntryName(view.getId()))) {
                return view;
            }
        } catch (RuntimeException ignored) {
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window, then every other shown window centred on it. */
    static void writePng(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Clamped to 1, because Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black fills any area the window leaves transparent.
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (View root : WindowInspector.getGlobalWindowViews()) {
            // The decor is left out because it is already drawn, and windows with no width have
            // nothing to draw.
            if (root != decor && root.isShown() && root.getWidth() > 0) {
                int save = canvas.save();
                // Centres the window: a 1080-wide activity and an 800-wide dialog give an offset
                // of (1080 - 800) / 2 = 140.
                canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
                root.draw(canvas);
                // Undoes the translation so that the next window starts from the origin again.
                canvas.restoreToCount(save);
            }
        }
        // The parent folder of the path must already exist for FileOutputStream to open it.
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to " + file.getAbsolutePath());
    }

    static void copyTree(Path from, Path to) throws Exception {
        // Files.walk yields a folder before its contents, so each target folder exists before its
        // files are copied.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path source : (Iterable<Path>) paths::iterator) {
                // The source root relativizes to an empty path, so it maps onto the target folder
                // itself.
                Path target = to.resolve(from.relativize(source).toString());
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
