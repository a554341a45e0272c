/*
 * Checks the favourites tab (tab 1) of PrincipalUsuario for maria. Three rows load. Row 1 opens
 * ProgramacionCalendario with its title, code and image, and row 0's play button opens
 * ReproductorInterno2 on its file. Deleting row 2 removes its entry from StubServer's favorito
 * table. As in the list test, the new Volley threads counted under the server lock must stay below
 * four per row.
 */
package com.example.solotevetv.Usuario;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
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
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The user's favourites: a calendar program opens its calendar, a video plays, one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MisFavoritosTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    @Test
    public void favouritesOpenPlayAndAreDeleted() throws Exception {
        PrincipalUsuario zona;
        int threads;
        // The tab is selected and the thread baseline taken while answers are held back, so the
        // count comes before any work those answers cause.
        synchronized (StubServer.data) { // the server answers, and the rows come, after this count
            zona = Robolectric.buildActivity(PrincipalUsuario.class).setup().get();
            ((TabLayout) zona.findViewById(R.id.tablayout_id)).getTabAt(1).select();
            threads = Support.volleyThreads();
        }
        RecyclerView list = zona.findViewById(R.id.recycler_favorito);
        // Awaiting row 2 first means all three rows are present before the count is checked.
        assertEquals(List.of("Océanos del Sur", "Documentales"), Support.texts(Support.row(list, 2), new ArrayList<>()));
        assertEquals(3, list.getAdapter().getItemCount());
        // Fewer than 12 new dispatcher threads means the screen did not open a four-thread queue
        // for each row.
        assertTrue("threads for 3 rows", Support.volleyThreads() - threads < 4 * 3);

        Support.row(list, 1).findViewById(R.id.cardiviewfavorito).performClick();
        Intent calendario = awaitStart(zona, ProgramacionCalendario.class);
        assertEquals("Noticiero Central", calendario.getStringExtra("titulo"));
        assertEquals("P04", calendario.getStringExtra("codigoo"));
        // The image extra must equal what StubServer.data.image gives for the seed file, the same
        // value the server sends.
        assertEquals(StubServer.data.image("noticiero.png"), calendario.getStringExtra("img"));

        Support.row(list, 0).findViewById(R.id.btnplayf).performClick();
        ReproductorInterno2 player = (ReproductorInterno2) Support.open(awaitStart(zona, ReproductorInterno2.class));
        VideoView video = player.findViewById(R.id.film1);
        assertEquals("http://media-host.example/videos/amor-1x01.mp4", shadowOf(video).getVideoURIString());

        // Deleting row 2 (Océanos del Sur) must leave two rows on screen.
        Support.row(list, 2).findViewById(R.id.btneliminarf).performClick();
        Support.await("the delete", () -> list.getAdapter().getItemCount() == 2);
        // The server's remaining favourite codes are checked in table order, not the rows on
        // screen.
        assertEquals(List.of("V101", "P04", "P07", "P01"),
                StubServer.data.where("favorito", "user", "maria").stream().map(row -> row.get("codigo")).collect(Collectors.toList()));
    }
}
