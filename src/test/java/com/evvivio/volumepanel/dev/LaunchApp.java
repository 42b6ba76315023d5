/*
 * A manual launch tool rather than a check. It builds the launcher activity, then follows every
 * screen the app starts: it builds each screen inside the package and only prints intents aimed
 * elsewhere. It stops when nothing new has started for 3 s or when 30 s have passed. It then
 * prints the last built activity's view tree through print() and renders its decor view into a
 * PNG.
 */
package com.evvivio.volumepanel.dev;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): launches the manifest's LAUNCHER activity the way the launcher does, lets the app run
 * to where it goes, then prints the activity it lands on with its view tree and writes a PNG of the screen.
 * Run with {@code mvn -q test -Dtest=LaunchApp} (the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // An empty query fails with a clear message instead of an index error on get(0).
        if (found.isEmpty()) throw new AssertionError("no LAUNCHER activity in the manifest");
        String name = found.get(0).activityInfo.name;
        System.out.println("== launching " + name + " (application " + app.getClass().getName() + ")");
        Intent intent = new Intent(main).setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity current = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Follow the screens the app starts. It has settled when nothing new starts for 3 s; meanwhile background work
        // (seeding, thumbnail loading) runs on its own threads and the main looper's clock moves with real time.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30_000;
        // For example, if the last screen starts 5 s in, the loop ends near 8 s. A chain of
        // screens that keeps going is cut off at 30 s.
        while (System.currentTimeMillis() - quietSince < 3_000 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next == null) continue;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("== started " + next.getComponent().getClassName());
                // A started intent is only recorded, so the next screen is built and set up here;
                // current always holds the latest one.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                quietSince = System.currentTimeMillis();
            } else {
                System.out.println("== intent to outside the app: " + next);
            }
        }
        // The decor view already has its laid-out size from setup(), and the bitmap takes that
        // size; a zero width or height would make createBitmap throw.
        View decor = current.getWindow().getDecorView();
        System.out.println("== landed on " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(decor, "");
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Setting -Dlaunch.png overrides the output path; the default is relative to the working
        // directory.
        String png = System.getProperty("launch.png", "target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
    }

    private static void print(View v, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // Resource ids carry a package index in their top byte. Generated ids stay below that
        // byte, so a zero top byte skips the name lookup.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // ids made at run time have no name
            }
        }
        // Text is printed in quotes only when it is non-empty, followed by the laid-out size as
        // width x height.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) line.append(" \"").append(((TextView) v).getText()).append('"');
        line.append(" ").append(v.getWidth()).append('x').append(v.getHeight());
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level indents its children two spaces more than their parent.
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
