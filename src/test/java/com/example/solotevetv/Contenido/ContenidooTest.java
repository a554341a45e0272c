/*
 * Checks the genre grid screen Contenidoo against the stub server for a signed-in paying user,
 * opened with the code, name, calendar flag and letter filter a directory row sends. The grid is
 * read as its rows' titles. One test filters it with the letter spinner, another scrolls to its
 * end to load the next page, another breaks the server list with a nameless program and then
 * reloads, and the last follows a calendar program's click. The first test also follows a
 * program's click to the screen for its kind.
 */
package com.example.solotevetv.Contenido;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.R;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A genre's grid of programs, its letter filter, its paging, and where a program leads. */
@RunWith(RobolectricTestRunner.class)
public class ContenidooTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /** The genre as the Directorio tab opens it (the section's row: code, name, calendar, filter). */
    private static Contenidoo genero(String codigo, String nombre, String calendario, String filtro) {
        return Robolectric.buildActivity(Contenidoo.class, new Intent(Support.app(), Contenidoo.class)
                .putExtra("nombre", nombre).putExtra("codigo", codigo)
                .putExtra("calendario", calendario).putExtra("filtro", filtro)).setup().get();
    }

    /**
     * Reads the title of every row the adapter counts, fetching each row by index; with no adapter
     * yet it returns an empty list, so an await on it keeps waiting instead of failing.
     */
    private static List<String> nombres(RecyclerView grid) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getItemCount(); i++) {
            nombres.add(((TextView) Support.row(grid, i).findViewById(R.id.canal_title_id)).getText().toString());
        }
        return nombres;
    }

    @Test
    public void aGenreListsItsProgramsFiltersThemByLetterAndOpensOne() throws Exception {
        Contenidoo genero = genero("G01", "Series", "no", "1");
        RecyclerView grid = genero.findViewById(R.id.RecyclerViewGenero);
        // Row 2 is reached before the names are read, so the grid holds its three programs when
        // they are compared.
        Support.row(grid, 2);
        assertEquals(List.of("7 Detectives", "Amor en la Costa", "Barrio Alegre"), nombres(grid));

        // The arrow opens the filter; spinner position 1 is 0-9 and position 2 is A, and each
        // choice leaves only the programs starting that way.
        genero.findViewById(R.id.arrowBtn3).performClick();
        Spinner letras = genero.findViewById(R.id.SpinerGenerofiltro);
        letras.setSelection(1);
        Support.await("0-9", () -> nombres(grid).equals(List.of("7 Detectives")));
        letras.setSelection(2);
        Support.await("A", () -> nombres(grid).equals(List.of("Amor en la Costa")));

        // Under the A filter, row 0 is Amor en la Costa, a program without a calendar, which opens
        // ProgramacionSinCalendario with its image URL from the stub server.
        Support.row(grid, 0).findViewById(R.id.cardview_id).performClick();
        Intent programa = awaitStart(genero, ProgramacionSinCalendario.class);
        assertEquals("Amor en la Costa", programa.getStringExtra("titulo"));
        assertEquals("P01", programa.getStringExtra("codigoo"));
        assertEquals(StubServer.data.image("serie1.png"), programa.getStringExtra("img"));
    }

    @Test
    public void reachingTheEndAsksForTheNextPageWithoutRepeatingRows() {
        Contenidoo genero = genero("G01", "Series", "no", "1");
        RecyclerView grid = genero.findViewById(R.id.RecyclerViewGenero);
        Support.row(grid, 2);
        // Zona Cero is added only after the first page is shown, so it can only arrive through a
        // request for the next page.
        StubServer.data.add("programa", "codigo", "P08", "nombre", "Zona Cero", "genero", "G01",
                "calendario", "no", "temporadas", "no", "peliculas", "no", "img", "");

        // The thread count is taken before scrolling; fewer than 4 new threads afterwards means
        // paging started no new queue.
        int hilos = Support.volleyThreads();
        grid.smoothScrollBy(0, 200);
        // Scrolling down 200 pixels and letting 600 ms pass on the main looper brings on the
        // request for the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Support.await("the next page", () -> grid.getAdapter().getItemCount() == 4);
        // The only new row is the added program; none of the first three comes again.
        assertEquals(List.of("7 Detectives", "Amor en la Costa", "Barrio Alegre", "Zona Cero"), nombres(grid));
        assertNotEquals(View.VISIBLE, genero.findViewById(R.id.cargadofiltro).getVisibility());
        assertTrue(Support.volleyThreads() - hilos < 4);
    }

    @Test
    public void aGenreThatFailsSaysSoAndLoadsOnReload() {
        // A program without a name: the server fails the genre's list until it is gone.
        Map<String, String> roto = StubServer.data.add("programa", "genero", "G01");
        Contenidoo genero = genero("G01", "Series", "no", "1");
        Support.await("the message", () -> genero.findViewById(R.id.mensalefiltro).getVisibility() == View.VISIBLE);
        // The failure shows the mensalefiltro message and must leave the cargadoBuss8 loader not
        // visible.
        assertNotEquals(View.VISIBLE, genero.findViewById(R.id.cargadoBuss8).getVisibility());

        StubServer.data.rows("programa").remove(roto);
        // Reload is pressed once the broken row is gone, and the grid then lists the three
        // programs.
        genero.findViewById(R.id.btnrecargar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView grid = genero.findViewById(R.id.RecyclerViewGenero);
        Support.row(grid, 2);
        assertEquals(List.of("7 Detectives", "Amor en la Costa", "Barrio Alegre"), nombres(grid));
    }

    @Test
    public void aCalendarProgramOpensAtTheMonthOfItsLastEpisode() {
        // G02 is a calendar genre (si) with filter 2; its row 1 is Noticiero Central, P04, which
        // must open the calendar with the month 12 and year 2026 extras.
        Contenidoo genero = genero("G02", "Noticias y programas", "si", "2");
        RecyclerView grid = genero.findViewById(R.id.RecyclerViewGenero);
        Support.row(grid, 1).findViewById(R.id.cardview_id).performClick();
        Intent calendario = awaitStart(genero, ProgramacionCalendario.class);
        assertEquals("Noticiero Central", calendario.getStringExtra("titulo"));
        assertEquals("P04", calendario.getStringExtra("codigoo"));
        assertEquals("12", calendario.getStringExtra("mesultimo"));
        assertEquals("2026", calendario.getStringExtra("anoultimo"));
    }
}
