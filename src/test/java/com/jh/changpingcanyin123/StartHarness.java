package com.jh.changpingcanyin123;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: boots the app under Robolectric, opens the launcher (or, with
 * -Dentry=NAME, taps that launcher entry and opens the screen it starts) against the server
 * stand-in, on a 480x800 device that is in Changping, prints the texts on screen and writes
 * target/screens/NAME.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartHarness {

    @Test
    public void start() throws Exception {
        // The empty default means no entry, so only the launcher is captured and the file is named
        // launcher.png.
        String entry = System.getProperty("entry", "");
        ServerStandIn.start();
        // Scan results are in place before any activity exists, so they are already there whenever
        // a screen reads them.
        WifiAround.set(WifiAround.around());
        VideoHost.playAnySource();
        Activity shown = Robolectric.setupActivity(LauncherActivity.class);
        if (!entry.isEmpty()) {
            ListView list = (ListView) find(shown.getWindow().getDecorView(), ListView.class);
            // The loop has no break, so with duplicate labels the last match wins; -1 remains when
            // nothing matches, and items must be Strings equal to the name.
            int position = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (entry.equals(list.getItemAtPosition(i))) {
                    position = i;
                }
            }
            if (position < 0) {
                throw new IllegalArgumentException("no launcher entry " + entry);
            }
            // The position is passed as the item id too, and no row view is given.
            list.performItemClick(null, position, position);
            // Idling runs the posted click work, so a startActivity call is recorded before
            // started() looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = started(shown);
            if (started == null) {
                // Some screens open once the server has answered.
                settle();
                started = started(shown);
            }
            if (started != null) {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // The started intent is passed on so its extras reach the screen, and
                // turnAsRequested may apply +land and a configuration change before get() returns.
                shown = VideoHost.turnAsRequested(Robolectric.buildActivity(screen, started).setup()).get();
            }
            // The connect broadcast is sent after the new screen is set up, so a receiver it
            // registered during setup receives it.
            WifiAround.connect();
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(40.2207);
            here.setLongitude(116.2312);
            shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                    .simulateLocation(here);
            // Gives about three seconds for answers set off by the broadcast and the location fix.
            settle();
            // -Dtap=X,Y;X,Y... then taps the screen at those points, e.g. on a marker or a button.
            for (String point : System.getProperty("tap", "").split(";")) {
                // Splitting an unset property on ";" yields one empty string, which this check
                // skips; for example "240,400;100,50" gives two taps.
                if (!point.isEmpty()) {
                    String[] xy = point.split(",");
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        // Down time and event time are both 0, and x and y are decor-view pixels;
                        // a point without a comma makes xy[1] throw.
                        MotionEvent event = MotionEvent.obtain(0, 0, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
                        shown.getWindow().getDecorView().dispatchTouchEvent(event);
                    }
                    // Settling after each tap lets a tap that opens a menu or sends a request
                    // finish before the next one.
                    settle();
                }
            }
        }
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Orientation is read from the shown activity, so a screen turned by turnAsRequested is
        // rendered 800x480 instead of 480x800.
        boolean land = VideoHost.isLand(shown);
        Bitmap bitmap = Bitmap.createBitmap(land ? 800 : 480, land ? 480 : 800, Bitmap.Config.ARGB_8888);
        draw(root, bitmap);
        // A menu that is open is a window of its own, over the screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup can belong to an earlier screen, hence the isShowing check.
        if (popup != null && popup.isShowing()) {
            printTexts(popup.getContentView());
            // The popup root is laid out at 0,0 at full bitmap size and painted over the screen
            // already drawn in the same bitmap.
            draw(popup.getContentView().getRootView(), bitmap);
        }
        // For example, -Dentry=X writes target/screens/X.png.
        File file = new File("target/screens/" + (entry.isEmpty() ? "launcher" : entry) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + shown.getClass().getName() + " -> " + file.getAbsolutePath());
    }

    /**
     * getNextStartedActivity consumes the intent, and the activity's own queue is checked before
     * the application's.
     */
    private static Intent started(Activity shown) {
        Intent started = shadowOf(shown).getNextStartedActivity();
        // Some screens are started from the application, as from a component.
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Answers of the server and of the map come back on the main thread.
     */
    private static void settle() throws InterruptedException {
        // Unlike ServerStandIn.idleUntil, this waits a fixed 30 rounds of idle plus 100 ms, about
        // three seconds, with no condition to stop early.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void draw(View root, Bitmap bitmap) {
        // EXACTLY specs force the root to the bitmap's size, whatever size it asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        root.draw(new Canvas(bitmap));
    }

    /**
     * Searches depth-first and returns the first match in child order, or null when no view
     * matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so none of its texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
