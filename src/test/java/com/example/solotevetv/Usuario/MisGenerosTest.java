/*
 * Checks the genres tab (tab 2) of PrincipalUsuario. Clicking the card of each of grid rows 1 to 5
 * starts a different screen: Contenidoo, CapitulosSinImg, CapitulosConImg, CapitulosUno, then
 * ProgramacionSinCalendario. The extras must match the server's seed rows. A second test destroys
 * the screen while the genres' answer is held back, then pumps the main looper for a second so the
 * late answer meets a dead activity.
 */
package com.example.solotevetv.Usuario;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.CapitulosConImg;
import com.example.solotevetv.Contenido.CapitulosSinImg;
import com.example.solotevetv.Contenido.Contenidoo;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.Contenido.Temporadas.CapitulosUno;
import com.example.solotevetv.R;
import com.example.solotevetv.Support;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The user's genres (the sections of the favourites) and programs, each opened by its kind. */
@RunWith(RobolectricTestRunner.class)
public class MisGenerosTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    @Test
    public void eachKindOpensItsScreen() throws Exception {
        PrincipalUsuario zona = Robolectric.buildActivity(PrincipalUsuario.class).setup().get();
        ((TabLayout) zona.findViewById(R.id.tablayout_id)).getTabAt(2).select();
        RecyclerView grid = zona.findViewById(R.id.recycler_genero);

        // Row 1 passes its name, code, calendar flag and filter, each as a string extra.
        Intent seccion = abrir(zona, grid, 1, Contenidoo.class);
        assertEquals("Noticias y programas", seccion.getStringExtra("nombre"));
        assertEquals("G02", seccion.getStringExtra("codigo"));
        assertEquals("si", seccion.getStringExtra("calendario"));
        assertEquals("2", seccion.getStringExtra("filtro"));
        assertEquals("G04", abrir(zona, grid, 2, CapitulosSinImg.class).getStringExtra("codigo"));
        Intent peliculas = abrir(zona, grid, 3, CapitulosConImg.class);
        assertEquals("Películas", peliculas.getStringExtra("nombre"));
        assertEquals("G03", peliculas.getStringExtra("codigo"));
        Intent sinTemporadas = abrir(zona, grid, 4, CapitulosUno.class);
        assertEquals("Saga Andina", sinTemporadas.getStringExtra("nombre"));
        assertEquals("P07", sinTemporadas.getStringExtra("codigo"));
        Intent conTemporadas = abrir(zona, grid, 5, ProgramacionSinCalendario.class);
        assertEquals("Amor en la Costa", conTemporadas.getStringExtra("titulo"));
        assertEquals("P01", conTemporadas.getStringExtra("codigoo"));
        assertEquals(StubServer.data.image("serie1.png"), conTemporadas.getStringExtra("img"));
        // The count is checked last, after abrir has awaited row 5; row 0 is never clicked.
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheGenresArriveIsQuiet() {
        ActivityController<PrincipalUsuario> zona = Robolectric.buildActivity(PrincipalUsuario.class).setup();
        // The tab is selected under the lock, so its request cannot be answered until after
        // destroy.
        synchronized (StubServer.data) {
            ((TabLayout) zona.get().findViewById(R.id.tablayout_id)).getTabAt(2).select();
            zona.pause().stop().destroy();
        }
        // There is no condition to wait for, so await serves as a one-second main-looper pump. The
        // test passes if nothing throws in that time.
        long end = System.currentTimeMillis() + 1000;
        Support.await("a second for the genres' answer", () -> System.currentTimeMillis() > end);
    }

    /**
     * Waits for the row and clicks its card. It then returns the intent for the expected screen,
     * dropping any other intents started before it.
     */
    private static Intent abrir(PrincipalUsuario zona, RecyclerView grid, int posicion, Class<? extends Activity> pantalla) {
        Support.row(grid, posicion).findViewById(R.id.cardview_Gu).performClick();
        return awaitStart(zona, pantalla);
    }
}
