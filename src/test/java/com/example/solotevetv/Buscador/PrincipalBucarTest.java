/*
 * Drives the PrincipalBucar screen under Robolectric against a stub server. Each test starts
 * signed in as a paying user, then clicks rows in the screen's lists or switches tabs and checks
 * the Intent the click starts and its extras. awaitStart takes the screen and the expected target
 * class and hands back that Intent. List rows are reached by index through Support.row and read as
 * their text views' strings. The directory checks run twice through one shared helper: once on the
 * tab and once on the Directorio screen. The last two tests cover server answers arriving after
 * the screen is destroyed, and a download list refreshed after its file is deleted.
 */
package com.example.solotevetv.Buscador;

import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Contenido.CapitulosConImg;
import com.example.solotevetv.Contenido.CapitulosSinImg;
import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.Contenido.Contenidoo;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;
import com.example.solotevetv.Support;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The "lo último" and "Popular" tabs, the directory of sections (the tab and its own screen), the Descargas tab. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalBucarTest {

    private PrincipalBucar tab;

    /**
     * Order matters here: the stub server is started and the user paid and signed in before the
     * activity is built, so whatever the screen asks for as it is created meets a signed-in,
     * paying user.
     */
    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
        // setup() takes the activity through create, start and resume, so the tabs are already
        // shown when each test begins.
        tab = Robolectric.buildActivity(PrincipalBucar.class).setup().get();
    }

    /**
     * Collects the strings of the row's text views into a fresh list; an equality check on it
     * depends on the order in which Support.texts adds them.
     */
    private static List<String> texts(View row) {
        return Support.texts(row, new ArrayList<>());
    }

    @Test
    public void latestAndPopularTabsOpenTheirPrograms() {
        // Row 0 of the series list is 7 Detectives with code P02, which must open the screen for
        // programs without a calendar, passing its title and code as extras.
        Support.row(tab.findViewById(R.id.RecyclerSeries), 0).performClick();
        Intent serie = awaitStart(tab, ProgramacionSinCalendario.class);
        assertEquals("7 Detectives", serie.getStringExtra("titulo"));
        assertEquals("P02", serie.getStringExtra("codigoo"));

        // The calendar program with the latest episode first, opened at that episode's month.
        RecyclerView calendarios = tab.findViewById(R.id.RecyclerReciente);
        View ultimo = Support.row(calendarios, 1);
        assertTrue(texts(ultimo).contains("Cocina con Rosa"));
        // The click goes to the card inside the row rather than the row itself; the month and year
        // extras arrive as the strings 12 and 2026.
        Support.row(calendarios, 0).findViewById(R.id.cardview_reciente2).performClick();
        Intent calendario = awaitStart(tab, ProgramacionCalendario.class);
        assertEquals("Noticiero Central", calendario.getStringExtra("titulo"));
        assertEquals("P04", calendario.getStringExtra("codigoo"));
        assertEquals("12", calendario.getStringExtra("mesultimo"));
        assertEquals("2026", calendario.getStringExtra("anoultimo"));

        RecyclerView populares = tab.findViewById(R.id.recycler_popular);
        assertTrue(texts(Support.row(populares, 1)).contains("Amor en la Costa 2x01"));
        // The first popular row must hold exactly two texts, in this order: the title and its view
        // count of 510.
        View masVisto = Support.row(populares, 0);
        assertEquals(List.of("El Último Tren", "Numero de Vistas 510"), texts(masVisto));
        masVisto.findViewById(R.id.cardiviewpopular).performClick();
        // A popular video opens the web player with the stream split over two extras: the host's
        // vod base in streamer and the mp4:-prefixed file name in puntowowza.
        Intent player = awaitStart(tab, ReproductorWeb.class);
        assertEquals("http://media-host.example:1935/vod/", player.getStringExtra("streamer"));
        assertEquals("mp4:ultimo-tren.mp4", player.getStringExtra("puntowowza"));
    }

    @Test
    public void eachKindOfSectionOpensItsScreen() throws Exception {
        ((TabLayout) tab.findViewById(R.id.tablayout_id)).getTabAt(2).select();
        // The tab's content is built after the select, so the test waits for the directory's list
        // to exist before looking into it.
        await("the directory", () -> tab.findViewById(R.id.recycler_alfavetico) != null);
        abrirSecciones(tab);
        // The directory screen of its own lists the same sections.
        abrirSecciones(Robolectric.buildActivity(Directorio.class).setup().get());
    }

    /**
     * Clicks the rows out of list order (3, 2, 0) and checks each target; row 1 is not clicked
     * because it is the same SCNC kind as row 3. Each kind must start a different screen: SCNC
     * opens Contenidoo with code, calendar flag and filter, Simg opens CapitulosConImg, and Nimg
     * opens CapitulosSinImg.
     */
    private static void abrirSecciones(Activity pantalla) throws Exception {
        RecyclerView secciones = pantalla.findViewById(R.id.recycler_alfavetico);
        // From A to Z: Documentales (Nimg), Noticias y programas (SCNC), Películas (Simg), Series (SCNC).
        Support.row(secciones, 3).findViewById(R.id.txt_direcctorio).performClick();
        Intent contenido = awaitStart(pantalla, Contenidoo.class);
        assertEquals(List.of("Series", "G01", "no", "1"), List.of(contenido.getStringExtra("nombre"),
                contenido.getStringExtra("codigo"), contenido.getStringExtra("calendario"), contenido.getStringExtra("filtro")));

        Support.row(secciones, 2).findViewById(R.id.txt_direcctorio).performClick();
        Intent conImg = awaitStart(pantalla, CapitulosConImg.class);
        assertEquals(List.of("Películas", "G03"), List.of(conImg.getStringExtra("nombre"), conImg.getStringExtra("codigo")));

        Support.row(secciones, 0).findViewById(R.id.txt_direcctorio).performClick();
        Intent sinImg = awaitStart(pantalla, CapitulosSinImg.class);
        assertEquals(List.of("Documentales", "G04"), List.of(sinImg.getStringExtra("nombre"), sinImg.getStringExtra("codigo")));
        // Opening a Nimg section also leaves its name and image in the application's GlobalClass,
        // read back here as the download name and image.
        GlobalClass global = (GlobalClass) Support.app();
        assertEquals("Documentales", global.getNombreDescarga());
        assertEquals(StubServer.data.image("documental.png"), global.getImgDescarga());
    }

    @Test
    public void answersComingAfterTheScreenClosedAreLeftAlone() {
        // The test has no assertion of its own; it passes if nothing that arrives for the
        // destroyed screen during the wait makes the run fail.
        ActivityController<PrincipalBucar> pantalla = Robolectric.buildActivity(PrincipalBucar.class).setup();
        TabLayout tabs = pantalla.get().findViewById(R.id.tablayout_id);
        // Moving a tab at a time makes the directory and the latest tab anew, each asking the server,
        // and the screen closes before they hear back.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        tabs.getTabAt(1).select();
        pantalla.pause().stop().destroy();
        long fin = System.currentTimeMillis() + 2000;
        // The condition turns true only once two seconds have passed on the clock, which gives the
        // late answers time to come in.
        await("the answers", () -> System.currentTimeMillis() > fin);
    }

    @Test
    public void refreshAfterTheDownloadWasRemovedListsNone() throws Exception {
        // The download exists both as a file under SoloteveDescargas in the app's files directory
        // and as a row in the descarga table; the list then shows the name Cine for Cine.mp4.
        File archivo = new File(Support.app().getFilesDir(), "SoloteveDescargas/Cine.mp4");
        archivo.getParentFile().mkdirs();
        archivo.createNewFile();
        SQLiteDatabase db = new ConexionSQLite(Support.app(), "bd_soloteve", null, 1).getWritableDatabase();
        ContentValues fila = new ContentValues();
        fila.put("iddescarga", "1");
        fila.put("nombrearchivo", "Cine.mp4");
        db.insert("descarga", null, fila);
        // The row is written and the database closed before the Descargas tab is selected, so the
        // tab finds the row when it first loads.
        db.close();
        ((TabLayout) tab.findViewById(R.id.tablayout_id)).getTabAt(3).select();
        await("the Descargas tab", () -> tab.findViewById(R.id.idLsitadescargas) != null);
        RecyclerView descargas = tab.findViewById(R.id.idLsitadescargas);
        // subList(0, 1) checks only the row's first text, the name.
        assertEquals(List.of("Cine"), texts(Support.row(descargas, 0)).subList(0, 1));
        // Idling the main looper runs any work the tab posted after its first load, before the
        // file is removed.
        shadowOf(Looper.getMainLooper()).idle();

        // The file is gone, and the user pulls the list down.
        archivo.delete();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(tab.findViewById(R.id.refressh2), "mListener")).onRefresh();
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull would call it; idling lets the reload finish, after which the
        // row whose file is gone is not listed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, descargas.getChildCount());
    }
}
