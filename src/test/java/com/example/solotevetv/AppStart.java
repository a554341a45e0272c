package com.example.solotevetv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.solotevetv.Scren.PrincipalScren;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start (README): launches Splash under Robolectric, follows the screens the app itself
 * opens, and prints each screen with the texts it shows. Run by `mvn -B test -Dtest=AppStart`; the
 * plain test run leaves it out, as its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("== first start");
        Activity screen = launch();
        screen.findViewById(R.id.btnComenzar).performClick();
        screen = follow(screen);
        System.out.println("== later start");
        launch();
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
        Class<? extends Activity> screen = shadowOf(intent).getIntentClass().asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(next);
        return next;
    }

    private void print(Activity activity) {
        System.out.println("-> " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
    }

    private void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }
}
