/*
 * Drives the program screen under Robolectric against the stub server, with a paid, signed-in user
 * set up before each test. The test opens a program with the extras the home list passes. It
 * checks the season rows and the recommended rows by their visible texts, then follows each tap to
 * the Intent it starts and checks that Intent's extras. The recommendation's Intent is then opened
 * in turn, so the same screen is also checked for a program with no seasons, whose only listed row
 * is the program itself.
 */
package com.example.solotevetv.Contenido;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.Contenido.Temporadas.CapitulosUno;
import com.example.solotevetv.R;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A program without calendar, its seasons and the programs recommended beside it. */
@RunWith(RobolectricTestRunner.class)
public class ProgramacionSinCalendarioTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /**
     * Reads the visible texts of the first rows rows in order, then asserts that the adapter holds
     * exactly rows items. A list with extra items therefore fails even though only its first rows
     * were read.
     */
    private static List<String> textos(RecyclerView list, int rows) {
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            Support.texts(Support.row(list, i), textos);
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        return textos;
    }

    @Test
    public void seasonsOpenTheirEpisodesAndARecommendationOpensItsProgram() throws Exception {
        // As the home list opens it.
        ProgramacionSinCalendario programa = Robolectric.buildActivity(ProgramacionSinCalendario.class,
                new Intent(Support.app(), ProgramacionSinCalendario.class).putExtra("titulo", "Amor en la Costa")
                        .putExtra("img", StubServer.data.image("serie1.png")).putExtra("codigoo", "P01")).setup().get();
        RecyclerView temporadas = programa.findViewById(R.id.recycler_temporadas);
        assertEquals(List.of("Temporada 1", "Temporada 2"), textos(temporadas, 2));
        // The tap lands on the card inside the second season row, and the started screen must
        // carry that season's code T02 and its name as extras.
        Support.row(temporadas, 1).findViewById(R.id.cardT).performClick();
        Intent capitulos = awaitStart(programa, CapitulosUno.class);
        assertEquals("T02", capitulos.getStringExtra("codigo"));
        assertEquals("Temporada 2", capitulos.getStringExtra("nombre"));

        RecyclerView recomendados = programa.findViewById(R.id.recycler_recomendados);
        assertEquals(List.of("7 Detectives", "Barrio Alegre"), textos(recomendados, 2));
        // For a recommendation the whole row takes the tap, and the Intent carries the program's
        // title and its stub image as extras.
        Support.row(recomendados, 1).performClick();
        Intent otro = awaitStart(programa, ProgramacionSinCalendario.class);
        assertEquals("Barrio Alegre", otro.getStringExtra("titulo"));
        assertEquals(StubServer.data.image("serie3.png"), otro.getStringExtra("img"));

        // A program without seasons lists itself, its episodes hanging from it.
        ProgramacionSinCalendario barrio = (ProgramacionSinCalendario) Support.open(otro);
        RecyclerView suyas = barrio.findViewById(R.id.recycler_temporadas);
        // With no seasons the list holds a single row titled with the program, and tapping it
        // passes the program's own code P03 as the episodes' code.
        assertEquals(List.of("Barrio Alegre"), textos(suyas, 1));
        Support.row(suyas, 0).findViewById(R.id.cardT).performClick();
        assertEquals("P03", awaitStart(barrio, CapitulosUno.class).getStringExtra("codigo"));
    }
}
