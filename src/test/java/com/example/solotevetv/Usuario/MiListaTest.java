/*
 * Exercises the list tab of PrincipalUsuario for maria. It loads her two list rows and plays them
 * all in ReproductorLista until the player finishes. It then deletes one row and deletes all,
 * checking each step on the screen and in StubServer's lista table. A Volley thread count taken
 * under the server lock bounds how many request queues the screen opens for its rows.
 */
package com.example.solotevetv.Usuario;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorLista;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The user's list, its deletes, and playing it all. */
@RunWith(RobolectricTestRunner.class)
public class MiListaTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    @Test
    public void theListPlaysAllAndIsDeletedOneByOneOrAll() {
        PrincipalUsuario zona;
        int threads;
        // The baseline is counted while answers are held back, so threads that answers could
        // trigger are not yet included.
        synchronized (StubServer.data) { // the server answers, and the rows come, after this count
            zona = Robolectric.buildActivity(PrincipalUsuario.class).setup().get();
            threads = Support.volleyThreads();
        }
        RecyclerView list = zona.findViewById(R.id.recycler_listauser);
        // Awaiting row 1 first ensures both rows exist; each row shows a name and a date.
        assertEquals(List.of("Noticiero Central", "2026-11-21"), Support.texts(Support.row(list, 1), new ArrayList<>()));
        assertEquals(List.of("Amor en la Costa 2x01", "2026-11-20"), Support.texts(Support.row(list, 0), new ArrayList<>()));
        // volleyThreads counts NetworkDispatcher threads, four per request queue. Fewer than 8 new
        // ones means the screen did not open a queue for each of the 2 rows.
        assertTrue("threads for 2 rows", Support.volleyThreads() - threads < 4 * 2);

        // arrowBtn2 is clicked before btnplaytodo, and the test relies on that order.
        zona.findViewById(R.id.arrowBtn2).performClick();
        zona.findViewById(R.id.btnplaytodo).performClick();
        ReproductorLista player = (ReproductorLista) Support.open(awaitStart(zona, ReproductorLista.class));
        VideoView video = player.findViewById(R.id.videoLista);
        // The first address is set asynchronously, so the test waits for it.
        Support.await("the first video", () -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://media-host.example/videos/amor-2x01.mp4", shadowOf(video).getVideoURIString());
        // Firing the completion listener by hand moves to the next video. After the second video,
        // the player is finishing.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("http://media-host.example/videos/noticiero-2026-10-05.mp4", shadowOf(video).getVideoURIString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        // Deleting row 0 (Amor en la Costa 2x01) leaves only V202 in maria's server list.
        Support.row(list, 0).findViewById(R.id.btneliminar).performClick();
        Support.await("the delete", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Amor en la Costa 2x01 Eliminado de mi Listas", ShadowToast.getTextOfLatestToast());
        assertEquals("V202", StubServer.data.where("lista", "user", "maria").get(0).get("video"));

        // Deleting all empties both the adapter and the server table, and makes idMensaje visible.
        zona.findViewById(R.id.btnelimnartodo).performClick();
        Support.await("the list emptied", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, zona.findViewById(R.id.idMensaje).getVisibility());
        assertTrue(StubServer.data.where("lista", "user", "maria").isEmpty());
    }
}
