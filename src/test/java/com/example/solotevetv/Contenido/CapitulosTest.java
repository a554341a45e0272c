/*
 * Exercises the section, movie, episode and season screens against the stub server for a signed-in
 * paying user, opening each with the extras its opener sends. Rows are reached by index and the
 * buttons inside them clicked. The outcome is checked three ways: the Intent started, which
 * buttons are shown, and the rows in the stub server's lista and favorito tables. Failure cases
 * add an incomplete row to the server data so the list request fails, then remove it and press
 * reload. Thread counts from Support.volleyThreads, taken before and after, bound how many request
 * queues a screen starts.
 */
package com.example.solotevetv.Contenido;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.Temporadas.CapitulosUno;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A section's programs with images, the movie and episode lists, their play, list and favourite buttons. */
@RunWith(RobolectricTestRunner.class)
public class CapitulosTest {

    /**
     * Base of the file URLs the internal player receives as ruta; each expected ruta is this base
     * plus a file name.
     */
    private static final String VIDEOS = "http://media-host.example/videos/";

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /** Whether maria's table (lista, favorito) holds the code on the server. */
    private static boolean marcado(String tabla, String columna, String codigo) {
        // True when any of the user's rows in tabla holds codigo in columna; lista keeps the code
        // under video and favorito under codigo.
        return StubServer.data.where(tabla, "user", "maria").stream().anyMatch(row -> row.get(columna).equals(codigo));
    }

    private static boolean visible(View fila, int boton) {
        // A button counts as shown only when VISIBLE, so both INVISIBLE and GONE read as hidden.
        return fila.findViewById(boton).getVisibility() == View.VISIBLE;
    }

    private static String titulo(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    @Test
    public void aSectionWithImagesOpensMoviesOrEpisodesByTheRowsFlag() {
        // As the Directorio tab opens a section of kind Simg.
        CapitulosConImg seccion = Robolectric.buildActivity(CapitulosConImg.class, new Intent(Support.app(), CapitulosConImg.class)
                .putExtra("nombre", "Películas").putExtra("codigo", "G03")).setup().get();
        // In the G03 grid, row 0 is the movie collection and row 1 Saga Andina, a program of
        // episodes; clicks on the same grid open either Pelicula or CapitulosSinImg depending on
        // the row.
        RecyclerView grid = seccion.findViewById(R.id.RecyclerViewGeneroc);
        assertEquals("Saga Andina", titulo(Support.row(grid, 1), R.id.canal_title_id));
        Support.row(grid, 1).findViewById(R.id.cardview_id).performClick();
        Intent episodios = awaitStart(seccion, CapitulosSinImg.class);
        assertEquals("P07", episodios.getStringExtra("codigo"));
        assertEquals("Saga Andina", episodios.getStringExtra("nombre"));

        Support.row(grid, 0).findViewById(R.id.cardview_id).performClick();
        // Support.open gives back the screen the Intent starts, cast here to Pelicula so its list
        // can be read.
        Pelicula peliculas = (Pelicula) Support.open(awaitStart(seccion, Pelicula.class));
        RecyclerView posters = peliculas.findViewById(R.id.recycler_viewsinimg);
        assertEquals("La Montaña", titulo(Support.row(posters, 0), R.id.canal_title_id));
        assertEquals("El Último Tren", titulo(Support.row(posters, 1), R.id.canal_title_id));
        ((EditText) peliculas.findViewById(R.id.buscarsinimg)).setText("tren");
        // Typing tren filters as the text changes, with no search button: only El Último Tren
        // stays, now as row 0, and its card opens the player with the file URL.
        assertEquals(1, posters.getAdapter().getItemCount());
        Support.row(posters, 0).findViewById(R.id.cardview_id).performClick();
        Intent reproductor = awaitStart(peliculas, ReproductorInterno2.class);
        assertEquals("El Último Tren", reproductor.getStringExtra("nombre"));
        assertEquals(VIDEOS + "ultimo-tren.mp4", reproductor.getStringExtra("ruta"));
    }

    @Test
    public void episodesPlayAndTheirButtonsChangeTheUsersListAndFavourites() {
        // As the section's grid opens a program of episodes.
        int hilos = Support.volleyThreads();
        // The thread count is taken before the screen is built, so the difference below covers the
        // screen and both of its rows.
        CapitulosSinImg capitulos = Robolectric.buildActivity(CapitulosSinImg.class, new Intent(Support.app(), CapitulosSinImg.class)
                .putExtra("nombre", "Saga Andina").putExtra("codigo", "P07")).setup().get();
        RecyclerView lista = capitulos.findViewById(R.id.recycler_viewsinimg);
        View fila = Support.row(lista, 0);
        assertEquals("Saga Andina 1: El Inicio", titulo(fila, R.id.txt_tituloooo));
        assertEquals("Saga Andina 2: La Travesía", titulo(Support.row(lista, 1), R.id.txt_tituloooo));
        // The screen's own queue, and no queue of its own for each of the two rows.
        assertTrue(Support.volleyThreads() - hilos < 4 * 3);
        fila.findViewById(R.id.btn_play).performClick();
        assertEquals(VIDEOS + "saga-andina-1.mp4", awaitStart(capitulos, ReproductorInterno2.class).getStringExtra("ruta"));

        // After each click the test waits for the Si button to show and the No button to hide,
        // then checks the server row for V401, the first episode's code.
        fila.findViewById(R.id.btn_listaNo).performClick();
        Support.await("added to the list", () -> visible(fila, R.id.btn_listaSi) && !visible(fila, R.id.btn_listaNo));
        assertTrue(marcado("lista", "video", "V401"));
        fila.findViewById(R.id.btn_favoritoNo).performClick();
        Support.await("made a favourite", () -> visible(fila, R.id.btn_favoritoSi) && !visible(fila, R.id.btn_favoritoNo));
        assertTrue(marcado("favorito", "codigo", "V401"));

        ((EditText) capitulos.findViewById(R.id.buscarsinimg)).setText("travesía");
        // Searching travesía, accent included, leaves a single row: the second episode, now at
        // position 0.
        assertEquals("Saga Andina 2: La Travesía", titulo(Support.row(lista, 0), R.id.txt_tituloooo));
        assertEquals(1, lista.getAdapter().getItemCount());
        // Shown again, the first episode keeps its new marks.
        ((EditText) capitulos.findViewById(R.id.buscarsinimg)).setText("");
        // Clearing the search binds the first episode again, so its list and favourite marks must
        // come from the row's kept data and not from the first holder.
        View otraVez = Support.row(lista, 0);
        assertTrue(visible(otraVez, R.id.btn_listaSi) && visible(otraVez, R.id.btn_favoritoSi));
    }

    @Test
    public void aListThatFailsHidesItsLoaderSaysSoAndLoadsOnReload() {
        // A video without a date: the server fails the list of its program until it is gone.
        for (Class<? extends Activity> pantalla : List.of(CapitulosSinImg.class, Pelicula.class)) {
            // P06 is the movie program for Pelicula and P07 the episode program for
            // CapitulosSinImg; the same steps run for both screens.
            String codigo = pantalla == Pelicula.class ? "P06" : "P07";
            // The added row has only padre set, so it is a video without a date; it is kept so it
            // can be removed later.
            Map<String, String> roto = StubServer.data.add("video", "padre", codigo);
            // The failure is seen as a toast: the count is taken first, and the wait ends once a
            // new toast has been shown.
            int avisos = ShadowToast.shownToastCount();
            Activity lista = Robolectric.buildActivity(pantalla, new Intent(Support.app(), pantalla)
                    .putExtra("nombre", "Lista").putExtra("codigo", codigo)).setup().get();
            Support.await("the failure told", () -> ShadowToast.shownToastCount() > avisos);
            assertNotEquals(View.VISIBLE, lista.findViewById(R.id.cargadoBusssi2).getVisibility());

            // With the broken row removed, reload is pressed and 600 ms pass on the main looper;
            // reaching row 1 and finding the search field enabled show that the list loaded.
            StubServer.data.rows("video").remove(roto);
            lista.findViewById(R.id.btnrecargar).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Support.row(lista.findViewById(R.id.recycler_viewsinimg), 1);
            assertTrue(lista.findViewById(R.id.buscarsinimg).isEnabled());
        }
        // A program row with only genero G03 makes the section grid's own request fail in the same
        // way, which is checked by a toast and by its loader cargadoBusssi7.
        StubServer.data.add("programa", "genero", "G03");
        int avisos = ShadowToast.shownToastCount();
        CapitulosConImg seccion = Robolectric.buildActivity(CapitulosConImg.class, new Intent(Support.app(), CapitulosConImg.class)
                .putExtra("nombre", "Películas").putExtra("codigo", "G03")).setup().get();
        Support.await("the failure told", () -> ShadowToast.shownToastCount() > avisos);
        assertNotEquals(View.VISIBLE, seccion.findViewById(R.id.cargadoBusssi7).getVisibility());
    }

    @Test
    public void aSeasonsEpisodesShowTheUsersMarksAndTheirButtonsTakeThemOff() {
        // As a program's season opens it.
        CapitulosUno temporada = Robolectric.buildActivity(CapitulosUno.class, new Intent(Support.app(), CapitulosUno.class)
                .putExtra("codigo", "T01").putExtra("nombre", "Temporada 1")).setup().get();
        RecyclerView lista = temporada.findViewById(R.id.recycler_viewcapitulo);
        View visto = Support.row(lista, 0);
        View otro = Support.row(lista, 1);
        assertEquals("Amor en la Costa 1x01", titulo(visto, R.id.txt_tituloooo));
        // Row 0, episode 1x01, starts out watched, a favourite and not in the list; row 1 starts
        // out neither watched nor a favourite.
        assertTrue(visible(visto, R.id.btn_visto) && visible(visto, R.id.btn_favoritoSi) && visible(visto, R.id.btn_listaNo));
        assertFalse(visible(otro, R.id.btn_visto) || visible(otro, R.id.btn_favoritoSi));

        // Removal is checked in reverse: clicking the Si button must bring No back, and the server
        // row for V101 must be gone.
        visto.findViewById(R.id.btn_favoritoSi).performClick();
        Support.await("no longer a favourite", () -> visible(visto, R.id.btn_favoritoNo) && !visible(visto, R.id.btn_favoritoSi));
        assertFalse(marcado("favorito", "codigo", "V101"));
        otro.findViewById(R.id.btn_listaNo).performClick();
        Support.await("added to the list", () -> visible(otro, R.id.btn_listaSi));
        // Row 1 is added and then removed, so the list button is toggled both ways on the same
        // holder before V102 is checked as absent.
        otro.findViewById(R.id.btn_listaSi).performClick();
        Support.await("taken off the list", () -> visible(otro, R.id.btn_listaNo) && !visible(otro, R.id.btn_listaSi));
        assertFalse(marcado("lista", "video", "V102"));

        // Here the episode's name, not a play button, starts the player.
        visto.findViewById(R.id.nombrecap).performClick();
        assertEquals(VIDEOS + "amor-1x01.mp4", awaitStart(temporada, ReproductorInterno2.class).getStringExtra("ruta"));
    }
}
