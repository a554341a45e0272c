/*
 * Checks the settings screen, opened with the extra ess set to 0, for a signed-in paying user. Its
 * dark mode switch must be saved to shared preferences and then applied as night mode by the next
 * screen that is created. Its notifications button must open a list of the server's messages.
 * After each test the default night mode is put back to unspecified.
 */
package com.example.solotevetv.Configuracion;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;
import com.example.solotevetv.Support;
import com.example.solotevetv.Usuario.PrincipalUsuario;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The dark mode switch and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /** AppCompat keeps its mode in a static field, which outlives the test. */
    @After
    public void dayAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /**
     * Builds and fully sets up the settings screen with ess set to 0, the same extra the dark mode
     * test opens it with.
     */
    private configuracion settings() {
        return Robolectric.buildActivity(configuracion.class,
                new Intent(Support.app(), configuracion.class).putExtra("ess", "0")).setup().get();
    }

    /**
     * A screen that changes AppCompat's night mode as it opens is recreated in it, which Robolectric
     * can't follow once the screen is shown: the test checks the mode the next screen sets as it is
     * created.
     */
    @Test
    public void darkModeIsKeptForTheNextScreens() {
        // Kept as a controller so the screen can be backed out of and destroyed before the next
        // screen is created.
        ActivityController<configuracion> settings = Robolectric.buildActivity(configuracion.class,
                new Intent(Support.app(), configuracion.class).putExtra("ess", "0")).setup();
        // Before the click, opening the screen has set night mode to off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        ((Switch) settings.get().findViewById(R.id.switchModoOscuro)).performClick();
        settings.get().onBackPressed();
        settings.pause().stop().destroy();
        // After the switch, THEME is saved as 2; the default of 1 passed to getInt would show
        // through if nothing had been saved.
        assertEquals(2, Support.app().getSharedPreferences("VALUES", Context.MODE_PRIVATE).getInt("THEME", 1));

        // Only create() runs, because that is where the next screen must apply the saved THEME as
        // night mode yes.
        Robolectric.buildActivity(PrincipalUsuario.class).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void notificationsListTheServers() {
        configuracion settings = settings();
        settings.findViewById(R.id.btnNotificaciones).performClick();
        notificacion screen = (notificacion) Support.open(awaitStart(settings, notificacion.class));
        RecyclerView list = screen.findViewById(R.id.recycler_mensaje);
        // Row 1 holds the season premiere message and row 0 the welcome; each check only needs the
        // text to be among the row's strings.
        assertTrue(Support.texts(Support.row(list, 1), new ArrayList<>()).contains("Amor en la Costa estrena su segunda temporada"));
        assertTrue(Support.texts(Support.row(list, 0), new ArrayList<>()).contains("Bienvenido"));
    }
}
