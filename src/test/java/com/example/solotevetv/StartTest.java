/*
 * Checks the launch path under Robolectric. A fresh Splash starts PrincipalScren, whose
 * btnComenzar button starts Login. A second Splash run in the same test then goes straight to
 * Login, which shows that getting past the intro is remembered on the app's data.
 */
package com.example.solotevetv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.solotevetv.Login.Login;
import com.example.solotevetv.Scren.PrincipalScren;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The start goes Splash, the intro on the first start only, then the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds and resumes a new Splash, then advances the main looper's clock by 1.7 seconds so its
     * delayed start can run. It returns and consumes the intent that was started, or null if there
     * is none by then.
     */
    private Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheIntroOnceThenLogin() {
        Intent intro = afterSplash();
        assertEquals(PrincipalScren.class.getName(), intro.getComponent().getClassName());

        Activity scren = Robolectric.buildActivity(PrincipalScren.class, intro).setup().get();
        scren.findViewById(R.id.btnComenzar).performClick();
        assertEquals(Login.class.getName(), shadowOf(scren).getNextStartedActivity().getComponent().getClassName());

        // This Splash runs on the same app data as the first, so it skips the intro.
        assertEquals(Login.class.getName(), afterSplash().getComponent().getClassName());
    }
}
