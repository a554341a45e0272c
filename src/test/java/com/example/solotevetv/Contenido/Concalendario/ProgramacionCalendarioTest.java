/*
 * Opens a program's calendar with the extras one of its openers sends, then checks which year and
 * month it opens at, the videos each month page lists, and a row's watched colour and list
 * buttons. The screen pairs a year spinner with a month TabLayout and a ViewPager whose adapter
 * holds one page per month. Choosing a tab and idling the main looper lets that page load before
 * its RecyclerView is read. Choosing another year reloads the months, and an empty month shows a
 * message instead of rows.
 */
package com.example.solotevetv.Contenido.Concalendario;

import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdaptadorSpinner;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ViewPagerAdapter;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Support;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * A program's calendar. Each test starts at the calendar opened with the extras exactly as one of
 * its openers (Contenidoo, FavoritoAdapter, BuscadorAdapter, RecienteCalendarioAdapter) sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramacionCalendarioTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /**
     * The calendar as Contenidoo opens a program (the month and year of its last video) or as
     * FavoritoAdapter does (mesultimo and anoultimo "no").
     */
    private static ProgramacionCalendario calendario(String codigo, String mesultimo, String anoultimo) throws Exception {
        // Title and image come from the stub server's program row, so the extras match what the
        // server holds for that code.
        Map<String, String> programa = StubServer.data.first("programa", "codigo", codigo);
        Intent intent = new Intent(Support.app(), ProgramacionCalendario.class).putExtra("titulo", programa.get("nombre"))
                .putExtra("img", StubServer.data.image(programa.get("img"))).putExtra("codigoo", codigo)
                .putExtra("mesultimo", mesultimo).putExtra("anoultimo", anoultimo);
        // mesultimo and anoultimo pass through as given: a month and a year, or no for both.
        return Robolectric.buildActivity(ProgramacionCalendario.class, intent).setup().get();
    }

    /** The page of a month (0 is enero), once its tab is chosen. */
    private static View mes(ProgramacionCalendario screen, int mes) {
        ((TabLayout) screen.findViewById(R.id.tlTab)).getTabAt(mes).select();
        // Idling carries the tab selection through to the ViewPager before the page is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is read through the adapter's getItem(mes), so the index is also the month: 9
        // is octubre, 10 noviembre, 11 diciembre.
        return ((ViewPagerAdapter) ((ViewPager) screen.findViewById(R.id.vpContenido)).getAdapter()).getItem(mes).getView();
    }

    /** A video of a month, once the month's page lists it. */
    private static View video(ProgramacionCalendario screen, int mes, int i) {
        return Support.row(mes(screen, mes).findViewById(R.id.ReciclerCalendario), i);
    }

    private static List<String> textos(View view) {
        return Support.texts(view, new ArrayList<>());
    }

    private static void elegirAnio(ProgramacionCalendario screen, String anio) {
        Spinner anios = screen.findViewById(R.id.idSpinnerFecha);
        // The year is chosen by its string, looked up in the spinner's adapter, and idling lets
        // the months load for it.
        anios.setSelection(((AdaptadorSpinner) anios.getAdapter()).getPosition(anio));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int fondo(View video) {
        // Reads the row's background colour, which tells a watched video from an unwatched one;
        // the background must be a plain ColorDrawable.
        return ((ColorDrawable) video.findViewById(R.id.liniarCa).getBackground()).getColor();
    }

    @Test
    public void abreEnElMesYAnioDelUltimoVideoYLoReproduce() throws Exception {
        // With month 11 and year 2025, the spinner shows 2025 and tab 10 is chosen, because tabs
        // count months from 0.
        ProgramacionCalendario screen = calendario("P05", "11", "2025");
        assertEquals("2025", ((Spinner) screen.findViewById(R.id.idSpinnerFecha)).getSelectedItem());
        assertEquals(10, ((TabLayout) screen.findViewById(R.id.tlTab)).getSelectedTabPosition());
        assertEquals(List.of("Cocina con Rosa 5", "miércoles 5 noviembre 2025"), textos(video(screen, 10, 0)));

        View octubre = video(screen, 9, 0);
        assertEquals(List.of("Cocina con Rosa 1", "miércoles 1 octubre 2025"), textos(octubre));
        // Octubre's first video goes to the internal player with the direct file URL and also with
        // the streamer and mp4: path.
        octubre.findViewById(R.id.btn_playCaa).performClick();
        Intent player = awaitStart(screen, ReproductorInterno2.class);
        assertEquals("http://media-host.example/videos/cocina-2025-10-01.mp4", player.getStringExtra("ruta"));
        assertEquals("Cocina con Rosa 1", player.getStringExtra("nombre"));
        assertEquals("http://media-host.example:1935/vod/", player.getStringExtra("streamer"));
        assertEquals("mp4:cocina-2025-10-01.mp4", player.getStringExtra("puntowowza"));
    }

    @Test
    public void otroAnioCargaSusMesesYUnMesVacioLoDice() throws Exception {
        // With no for both, the calendar falls back to today's year and month, so these two checks
        // follow the clock.
        ProgramacionCalendario screen = calendario("P04", "no", "no");
        Calendar hoy = Calendar.getInstance();
        assertEquals(String.valueOf(hoy.get(Calendar.YEAR)), ((Spinner) screen.findViewById(R.id.idSpinnerFecha)).getSelectedItem());
        assertEquals(hoy.get(Calendar.MONTH), ((TabLayout) screen.findViewById(R.id.tlTab)).getSelectedTabPosition());

        // Choosing 2025 loads that year: diciembre lists a video from 1 December 2025, and
        // noviembre is empty.
        elegirAnio(screen, "2025");
        assertTrue(textos(video(screen, 11, 0)).contains("lunes 1 diciembre 2025"));
        View noviembre = mes(screen, 10);
        // An empty month is waited for by its message; after that the loader must be GONE and the
        // list's adapter empty.
        await("txt_mensaje", () -> noviembre.findViewById(R.id.txt_mensaje).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, noviembre.findViewById(R.id.loandig8).getVisibility());
        assertEquals(0, ((RecyclerView) noviembre.findViewById(R.id.ReciclerCalendario)).getAdapter().getItemCount());
    }

    @Test
    public void marcaLoVistoYLosBotonesDeListaCambianLaListaDelUsuario() throws Exception {
        // P04's October holds a watched video at row 0 and an unwatched one at row 1.
        ProgramacionCalendario screen = calendario("P04", "12", "2026");
        View visto = video(screen, 9, 0);
        View noVisto = video(screen, 9, 1);
        assertEquals(screen.getColor(R.color.colorVisto), fondo(visto));
        assertEquals(View.VISIBLE, visto.findViewById(R.id.btn_vistoCaa).getVisibility());
        assertEquals(screen.getColor(R.color.colorWhite), fondo(noVisto));
        assertEquals(View.GONE, noVisto.findViewById(R.id.btn_vistoCaa).getVisibility());

        // In maria's list: its button takes it out (http host).
        assertEquals(View.GONE, visto.findViewById(R.id.btn_listaNoCaa).getVisibility());
        // The row starts in the list, so only the Si button shows; clicking it asks the server to
        // remove V202, after which No shows.
        visto.findViewById(R.id.btn_listaSiCaa).performClick();
        await("quitado", () -> visto.findViewById(R.id.btn_listaNoCaa).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, visto.findViewById(R.id.btn_listaSiCaa).getVisibility());
        assertEquals("N", enLista("V202"));
        // Drawn again (scrolled away and back) in a new holder, the row keeps its new state, and
        // the holder starts no request queue of its own (each starts 4 threads).
        RecyclerView octubre = (RecyclerView) visto.getParent();
        int hilos = Support.volleyThreads();
        // notifyItemChanged(0) makes the list draw row 0 again, and the new view object shows it
        // was bound in a fresh holder.
        octubre.getAdapter().notifyItemChanged(0);
        View otraVez = Support.row(octubre, 0);
        assertTrue(otraVez != visto);
        // One new queue would add 4 threads, so fewer than 4 means the fresh holder started none.
        assertTrue(Support.volleyThreads() - hilos < 4);
        assertEquals(View.VISIBLE, otraVez.findViewById(R.id.btn_listaNoCaa).getVisibility());
        assertEquals(View.GONE, otraVez.findViewById(R.id.btn_listaSiCaa).getVisibility());

        // Not in it: its button adds it (noviembre posts to an https host).
        View nuevo = video(screen, 10, 0);
        // November's first video starts outside the list, so only No shows; clicking it adds V204.
        assertEquals(View.GONE, nuevo.findViewById(R.id.btn_listaSiCaa).getVisibility());
        nuevo.findViewById(R.id.btn_listaNoCaa).performClick();
        await("agregado", () -> nuevo.findViewById(R.id.btn_listaSiCaa).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nuevo.findViewById(R.id.btn_listaNoCaa).getVisibility());
        assertEquals("S", enLista("V204"));
    }

    private static String enLista(String video) {
        // Returns S or N depending on whether the user's lista rows on the stub server hold the
        // video code.
        return StubServer.data.where("lista", "user", "maria").stream().anyMatch(row -> row.get("video").equals(video)) ? "S" : "N";
    }
}
