/*
 * Runs the splash screen through setup, advances the main looper six seconds so a delayed launch
 * can fire, then builds whichever activity the splash started, using that same intent. start hands
 * the new screen's decor view to printTexts, which walks the view tree recursively.
 */
package com.jalverix.Farsi_Keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.Farsi_Keyboard.New_Acts.Splaish_Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its launcher does: `mvn -q test -Dtest=AppStart`. Prints the screen the splash
 * opens and that screen's visible texts; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Splaish_Act.class).setup().get();
        // Advancing the clock lets a posted, delayed start run; without it getNextStartedActivity
        // returns null and the next line throws.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + next.getComponent().getClassName());
        // The class is resolved from the intent, so the test follows whatever screen the splash
        // chose rather than a fixed one.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        // A view that is not VISIBLE cuts off its whole subtree, so children of a hidden container
        // are never printed even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
