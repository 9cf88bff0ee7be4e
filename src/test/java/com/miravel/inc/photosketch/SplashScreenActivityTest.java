/*
 * Checks that SplashScreenActivity goes fullscreen and, on the main looper's clock, starts
 * DrawerActivity and finishes at exactly 4000 ms, not at 3999. A second splash that is backed out
 * of and destroyed before the delay ends must start nothing once the clock passes 4000 ms.
 */
package com.miravel.inc.photosketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void afterFourSecondsTheClosedAdOpensTheDrawer() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        ShadowActivity shadow = shadowOf(splash);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // idleMainLooper moves the looper's clock forward and runs whatever falls due. Splitting
        // 4000 ms into 3999 plus 1 pins the delay to exactly 4000.
        ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
        assertNull(shadow.getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(DrawerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).create();
        left.get().onBackPressed();
        // Destroying the activity before the clock moves checks that the delayed start goes away
        // with it.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
