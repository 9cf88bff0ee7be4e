/*
 * Runs the app's launch path under Robolectric and prints the simple name of each activity that
 * opens. start builds the activity an intent names, taking it through setup until it is visible.
 * The test starts the launcher activity, lets 4000 ms pass on the main looper, then starts
 * whatever intent that activity queued.
 */
package com.miravel.inc.photosketch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its launcher does and prints the activity that each step leaves on screen.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, so a launch intent without a component
        // throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        System.out.println(activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        // If the first activity queued nothing within the 4000 ms, getNextStartedActivity gives
        // null and start throws.
        start(shadowOf(splash).getNextStartedActivity());
    }
}
