package com.example.solotevetv.Buscador;

import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J11 the "lo último" and "Popular" tabs, J12 the directory of sections. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalBucarTest {

    private PrincipalBucar tab;

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
        tab = Robolectric.buildActivity(PrincipalBucar.class).setup().get();
    }

    private static List<String> texts(View row) {
        return Support.texts(row, new ArrayList<>());
    }

    @Test
    public void latestAndPopularTabsOpenTheirPrograms() {
        Support.row(tab.findViewById(R.id.RecyclerSeries), 0).performClick();
        Intent serie = awaitStart(tab, ProgramacionSinCalendario.class);
        assertEquals("7 Detectives", serie.getStringExtra("titulo"));
        assertEquals("P02", serie.getStringExtra("codigoo"));

        // The calendar program with the latest episode first, opened at that episode's month.
        RecyclerView calendarios = tab.findViewById(R.id.RecyclerReciente);
        View ultimo = Support.row(calendarios, 1);
        assertTrue(texts(ultimo).contains("Cocina con Rosa"));
        Support.row(calendarios, 0).findViewById(R.id.cardview_reciente2).performClick();
        Intent calendario = awaitStart(tab, ProgramacionCalendario.class);
        assertEquals("Noticiero Central", calendario.getStringExtra("titulo"));
        assertEquals("P04", calendario.getStringExtra("codigoo"));
        assertEquals("12", calendario.getStringExtra("mesultimo"));
        assertEquals("2026", calendario.getStringExtra("anoultimo"));

        RecyclerView populares = tab.findViewById(R.id.recycler_popular);
        assertTrue(texts(Support.row(populares, 1)).contains("Amor en la Costa 2x01"));
        View masVisto = Support.row(populares, 0);
        assertEquals(List.of("El Último Tren", "Numero de Vistas 510"), texts(masVisto));
        masVisto.findViewById(R.id.cardiviewpopular).performClick();
        Intent player = awaitStart(tab, ReproductorWeb.class);
        assertEquals("http://media-host.example:1935/vod/", player.getStringExtra("streamer"));
        assertEquals("mp4:ultimo-tren.mp4", player.getStringExtra("puntowowza"));
    }

    @Test
    public void eachKindOfSectionOpensItsScreen() throws Exception {
        ((TabLayout) tab.findViewById(R.id.tablayout_id)).getTabAt(2).select();
        await("the directory", () -> tab.findViewById(R.id.recycler_alfavetico) != null);
        RecyclerView secciones = tab.findViewById(R.id.recycler_alfavetico);
        // From A to Z: Documentales (Nimg), Noticias y programas (SCNC), Películas (Simg), Series (SCNC).
        Support.row(secciones, 3).findViewById(R.id.txt_direcctorio).performClick();
        Intent contenido = awaitStart(tab, Contenidoo.class);
        assertEquals(List.of("Series", "G01", "no", "1"), List.of(contenido.getStringExtra("nombre"),
                contenido.getStringExtra("codigo"), contenido.getStringExtra("calendario"), contenido.getStringExtra("filtro")));

        Support.row(secciones, 2).findViewById(R.id.txt_direcctorio).performClick();
        Intent conImg = awaitStart(tab, CapitulosConImg.class);
        assertEquals(List.of("Películas", "G03"), List.of(conImg.getStringExtra("nombre"), conImg.getStringExtra("codigo")));

        Support.row(secciones, 0).findViewById(R.id.txt_direcctorio).performClick();
        Intent sinImg = awaitStart(tab, CapitulosSinImg.class);
        assertEquals(List.of("Documentales", "G04"), List.of(sinImg.getStringExtra("nombre"), sinImg.getStringExtra("codigo")));
        GlobalClass global = (GlobalClass) Support.app();
        assertEquals("Documentales", global.getNombreDescarga());
        assertEquals(StubServer.data.image("documental.png"), global.getImgDescarga());
    }
}
