package com.example.solotevetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.solotevetv.Scren.PrincipalScren;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The app's start (README): launches Splash under Robolectric, follows the screens the app itself
 * opens, and prints each screen with the texts it shows, against the server replacement of stubs/.
 * As no subscription is in force there, the sign-in ends at its "not in force" answer. Run by
 * `mvn -B -q test -Dtest=AppStart`; the plain test run leaves it out, as its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Support.server();
        System.out.println("== first start");
        Activity screen = launch();
        screen.findViewById(R.id.btnComenzar).performClick();
        follow(screen);
        System.out.println("== later start");
        screen = launch();
        System.out.println("   (the user signs in as maria, password clave123)");
        ((EditText) screen.findViewById(R.id.txt_usuario)).setText("maria");
        ((EditText) screen.findViewById(R.id.input_password)).setText("clave123");
        screen.findViewById(R.id.btn_login).performClick();
        Support.await("the server's answer", () -> !Support.dialogTexts().isEmpty());
        System.out.println("-> dialog");
        for (String text : Support.dialogTexts()) {
            System.out.println("   " + text);
        }
    }

    /** Starts Splash, waits out its timer and follows it to the next screen. */
    private Activity launch() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Activity next = follow(splash);
        if (next instanceof PrincipalScren) {
            System.out.println("   (the user presses Comenzar)");
        }
        return next;
    }

    /** Opens the screen that the given one started, as the system would, and prints it. */
    private Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Support.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        print(next);
        return next;
    }

    private void print(Activity activity) {
        System.out.println("-> " + activity.getClass().getSimpleName());
        for (String text : Support.texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("   " + text);
        }
    }
}
