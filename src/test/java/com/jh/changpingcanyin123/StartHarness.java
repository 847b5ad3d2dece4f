package com.jh.changpingcanyin123;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: boots the app under Robolectric, opens the launcher (or, with
 * -Dentry=NAME, taps that launcher entry and opens the screen it starts), prints the texts on
 * screen and writes target/screens/NAME.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    @Test
    public void start() throws Exception {
        String entry = System.getProperty("entry", "");
        Activity shown = Robolectric.setupActivity(LauncherActivity.class);
        if (!entry.isEmpty()) {
            ListView list = (ListView) find(shown.getWindow().getDecorView(), ListView.class);
            int position = -1;
            for (int i = 0; i < list.getCount(); i++) {
                if (entry.equals(list.getItemAtPosition(i))) {
                    position = i;
                }
            }
            if (position < 0) {
                throw new IllegalArgumentException("no launcher entry " + entry);
            }
            list.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(shown).getNextStartedActivity();
            if (started != null) {
                Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class);
                shown = Robolectric.buildActivity(screen, started).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (entry.isEmpty() ? "launcher" : entry) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + shown.getClass().getName() + " -> " + file.getAbsolutePath());
    }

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
