/*
 * Drives PrincipalTV against StubServer, with user maria paid and signed in before each test.
 * Tests build the screen and wait, through Support.row or Support.await, until the channel list
 * (recyclerview_id) or the schedule (recycler_view) is filled. They then click rows and check what
 * follows: a ReproductorWeb player, a toast, or SinConexion. Other tests hold StubServer.data's
 * lock to delay answers, remove a seed field to force an error, or remove the network.
 */
package com.example.solotevetv.Tv;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;
import com.example.solotevetv.SinConexion.SinConexion;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** The live channels and the TV schedule, and the player they open. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTVTest {

    /**
     * Order matters here: start the server first, then mark the subscription, then write the
     * seccion row, because signedIn reads maria's password from the server's data.
     */
    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    /** Opens the player the screen started and returns the address it plays, after checking the name it shows. */
    private static String plays(PrincipalTV tv, String name) {
        // awaitStart drains started intents until a ReproductorWeb one appears, so earlier starts
        // are lost. The player is then built from that intent so its title label and VideoView
        // address can be read.
        ReproductorWeb player = (ReproductorWeb) Support.open(awaitStart(tv, ReproductorWeb.class));
        assertEquals(name, ((TextView) player.findViewById(R.id.lbl_titulo_tv)).getText().toString());
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
    }

    @Test
    public void channelsPlayTheLiveOneAndToastTheOthers() {
        PrincipalTV tv = Robolectric.buildActivity(PrincipalTV.class).setup().get();
        RecyclerView list = tv.findViewById(R.id.recyclerview_id);
        // Awaiting row 2 first means at least three channels have arrived before the count is
        // checked.
        assertEquals(Arrays.asList("Cine Plus"), Support.texts(Support.row(list, 2), new ArrayList<>()));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("TV Andina"), Support.texts(Support.row(list, 0), new ArrayList<>()));

        // The click goes to the card view inside the row, not to the row's root view.
        Support.row(list, 0).findViewById(R.id.cardview_id).performClick();
        assertEquals("http://media-host.example:1935/live/andina/playlist.m3u8", plays(tv, "TV Andina"));
        Support.row(list, 2).findViewById(R.id.cardview_id).performClick();
        // The third channel starts no player; only the toast's text is checked.
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleOpensTheLiveEntryAndToastsTheOthers() {
        PrincipalTV tv = Robolectric.buildActivity(PrincipalTV.class).setup().get();
        RecyclerView list = tv.findViewById(R.id.recycler_view);
        // Texts are collected depth first from the row's visible views, so their order follows the
        // layout.
        assertEquals(Arrays.asList("Vóley", "Semifinal del Torneo", "Domingo 20", "16:00"),
                Support.texts(Support.row(list, 1), new ArrayList<>()));
        assertEquals(2, list.getAdapter().getItemCount());

        Support.row(list, 0).findViewById(R.id.cardview_id2).performClick();
        assertEquals("http://media-host.example:1935/live/deportes/playlist.m3u8", plays(tv, "Fútbol (Final de la Liga)"));
        Support.row(list, 1).findViewById(R.id.cardview_id2).performClick();
        // The second entry starts no player and only toasts its title.
        assertEquals("Vóley", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeTheListsArriveCrashesNothing() {
        // While this block holds StubServer.data's monitor, the requests the screen sent on setup
        // get no answer. Their callbacks therefore run only after destroy.
        synchronized (StubServer.data) { // the server answers once the screen is gone
            ActivityController<PrincipalTV> left = Robolectric.buildActivity(PrincipalTV.class).setup();
            // Idling runs whatever setup posted to the main thread, before the teardown.
            shadowOf(Looper.getMainLooper()).idle();
            left.pause().stop().destroy();
        }
        // A second screen must still fill both lists. Any crash from the first screen's late
        // callbacks would surface while these waits idle the main looper.
        PrincipalTV tv = Robolectric.buildActivity(PrincipalTV.class).setup().get();
        Support.row(tv.findViewById(R.id.recyclerview_id), 2);
        Support.row(tv.findViewById(R.id.recycler_view), 1);
    }

    @Test
    public void aFailedChannelListIsTold() {
        // The test expects the toast to read the class name of Volley's ServerError.
        StubServer.data.rows("canal").get(0).remove("streamer"); // the server answers 500
        Robolectric.buildActivity(PrincipalTV.class).setup();
        // The error arrives asynchronously, so the test polls for it and fails after 15 seconds.
        Support.await("a message", () -> "com.android.volley.ServerError".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStreamThatFailsToLoadClosesItsLoadingDialog() {
        PrincipalTV tv = Robolectric.buildActivity(PrincipalTV.class).setup().get();
        Support.row(tv.findViewById(R.id.recyclerview_id), 0).findViewById(R.id.cardview_id).performClick();
        ReproductorWeb player = (ReproductorWeb) Support.open(awaitStart(tv, ReproductorWeb.class));
        // The latest dialog right after the player opens is taken to be its loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Calls the VideoView's registered error listener directly, as a playback failure would,
        // with a null player and an extra of 0.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void withoutNetworkOpensSinConexion() {
        ConnectivityManager connectivity = (ConnectivityManager) Support.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrincipalTV tv = Robolectric.buildActivity(PrincipalTV.class).setup().get();
        // Only the start of SinConexion is checked; awaitStart fails after 15 seconds if it never
        // comes.
        awaitStart(tv, SinConexion.class);
    }
}
