/*
 * Starts the app the way a launcher does and prints the start screen as text: its texts, its
 * buttons, whether the rating bar shows, and the first intent it started. It asserts nothing, so
 * it passes unless starting the screen throws.
 */
package com.telsabex.wallpaper.lighthousedulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app as a launcher would and prints the start screen.
 * Run with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; if there were none, it would
        // be null and the next line would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so anything the screen
        // starts on launch is already queued.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        System.out.println("title:   " + text(activity, R.id.stock));
        System.out.println("text:    " + text(activity, R.id.curling));
        System.out.println("text 2:  " + text(activity, R.id.learners));
        System.out.println("buttons: " + label(activity, R.id.emerald) + " | " + label(activity, R.id.superman)
                + " | " + label(activity, R.id.cornwall));
        System.out.println("rating bar shown: " + shown(activity, R.id.bernardino));
        // Reading the next started intent also takes it off Robolectric's queue, and "nothing" is
        // printed when none was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started next: " + (next == null ? "nothing" : next.getComponent().getShortClassName()
                + " " + next.getExtras()));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String label(Activity activity, int id) {
        // Any state other than VISIBLE is reported as hidden, INVISIBLE included as well as GONE.
        return text(activity, id) + (shown(activity, id) ? "" : " (hidden)");
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
