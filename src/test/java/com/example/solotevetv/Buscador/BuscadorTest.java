/*
 * Robolectric tests of the search screen, run against the stub server. Each test opens Buscador
 * from the search tab and sets the query text, then checks three things: the rows of the
 * RecyclerView, the extras of the Intent that a click starts, and the stub server's tables after
 * the row buttons are clicked. StubServer.data is shared between the app's requests and the tiene
 * checks.
 */
package com.example.solotevetv.Buscador;

import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The search box, its results, and their list and favourite buttons. */
@RunWith(RobolectricTestRunner.class)
public class BuscadorTest {

    /**
     * Runs before each test, so both tests begin from the same server state with the same
     * signed-in user.
     */
    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /** Opens the search from the search tab's box and types the text. */
    private Buscador buscar(String texto) {
        PrincipalBucar tab = Robolectric.buildActivity(PrincipalBucar.class).setup().get();
        tab.findViewById(R.id.id_buscar).performClick();
        // awaitStart waits for the Intent the tab starts, and Support.open builds the activity
        // from it.
        Buscador buscador = (Buscador) Support.open(awaitStart(tab, Buscador.class));
        ((TextView) buscador.findViewById(R.id.txt_buscar)).setText(texto);
        return buscador;
    }

    /**
     * A fresh list each call; the tests read index 0 as the row's title.
     */
    private static List<String> texts(View row) {
        return Support.texts(row, new ArrayList<>());
    }

    @Test
    public void typedTextFindsTheProgramsAndEpisodesAndOpensThem() throws Exception {
        Buscador buscador = buscar("noti");
        RecyclerView list = buscador.findViewById(R.id.RecyclerViewBuscar);
        View programa = Support.row(list, 0);
        // The calendar program, not its episodes: they are found through its calendar.
        assertEquals(1, list.getAdapter().getItemCount());
        // Program rows hide the list and favourite buttons; only episode rows use them.
        assertEquals(View.GONE, programa.findViewById(R.id.botonesBuss).getVisibility());
        programa.findViewById(R.id.cardBuscar).performClick();
        Intent calendario = awaitStart(buscador, ProgramacionCalendario.class);
        assertEquals("Noticiero Central", calendario.getStringExtra("titulo"));
        assertEquals("P04", calendario.getStringExtra("codigoo"));
        assertEquals(StubServer.data.image("noticiero.png"), calendario.getStringExtra("img"));
        assertEquals("12", calendario.getStringExtra("mesultimo"));
        assertEquals("2026", calendario.getStringExtra("anoultimo"));

        // Typed a letter at a time, each letter searching: only the last search's answer is listed.
        int hilos = Support.volleyThreads();
        for (String texto : new String[] {"A", "AM", "AMO", "AMOR"}) {
            ((TextView) buscador.findViewById(R.id.txt_buscar)).setText(texto);
        }
        // A fixed wait of 2000 ms, because no single condition marks the moment when the answers
        // for all four letters have arrived.
        long fin = System.currentTimeMillis() + 2000;
        await("every answer", () -> System.currentTimeMillis() > fin);
        View episodio = Support.row(list, 3);
        // Four rows, all episodes of the last query, so no earlier query's answer was appended or
        // left over.
        assertEquals(4, list.getAdapter().getItemCount());
        // Its rows start no request queue of their own (each would start 4 threads).
        assertTrue(Support.volleyThreads() - hilos < 4 * 4);
        assertEquals("Amor en la Costa 1x01", texts(Support.row(list, 0)).get(0));
        assertEquals("Amor en la Costa 2x02", texts(episodio).get(0));
        episodio.findViewById(R.id.btn_playBuss).performClick();
        Intent player = awaitStart(buscador, ReproductorWeb.class);
        assertEquals("http://media-host.example:1935/vod/", player.getStringExtra("streamer"));
        // ReproductorWeb appends puntowowza straight after streamer, so the streamer value carries
        // its own trailing slash.
        assertEquals("mp4:amor-2x02.mp4", player.getStringExtra("puntowowza"));
    }

    private static boolean tiene(String tabla, String columna, String codigo) {
        // True when any of the user's rows in the table has that code in the given column.
        return StubServer.data.where(tabla, "user", "maria").stream().anyMatch(row -> row.get(columna).equals(codigo));
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    private static boolean visible(View row, int button) {
        return row.findViewById(button).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listAndFavouriteButtonsChangeTheUsersState() {
        // The query "1x01" is expected to list this episode first.
        View row = Support.row(buscar("1x01").findViewById(R.id.RecyclerViewBuscar), 0);
        // Amor en la Costa 1x01: seen by maria, her favourite, not in her list.
        assertEquals("Amor en la Costa 1x01", texts(row).get(0));
        assertEquals(true, visible(row, R.id.btn_vistoBuss));
        row.findViewById(R.id.btn_listaNoBuss).performClick();
        // Each wait needs both the server row and the swapped button, so the request has been
        // answered and the row has been redrawn before the next click.
        await("added to the list", () -> tiene("lista", "video", "V101") && visible(row, R.id.btn_listaSiBuss));
        row.findViewById(R.id.btn_favoritoSiBuss).performClick();
        await("removed from the favourites", () -> !tiene("favorito", "codigo", "V101") && visible(row, R.id.btn_favoritoNoBuss));
        row.findViewById(R.id.btn_listaSiBuss).performClick();
        await("removed from the list", () -> !tiene("lista", "video", "V101") && visible(row, R.id.btn_listaNoBuss));
        row.findViewById(R.id.btn_favoritoNoBuss).performClick();
        // Add to list, remove favourite, remove from list, add favourite: this order leaves the
        // user's data as it started.
        await("a favourite again", () -> tiene("favorito", "codigo", "V101") && visible(row, R.id.btn_favoritoSiBuss));
    }
}
