/*
 * Follows an episode download from end to end under Robolectric against the stub server. The path
 * runs from the home list through a program and its second season to an episode row, then to the
 * download screen, the file written under the app's files directory and the record kept on the
 * server. Setup signs in a paid user, grants the phone-state permission, and fixes the device's
 * Android ID, its device id and its file-system stats. The helpers capitulos, fila and descargar
 * reach the same row and download screen the same way in each test. Other tests cover refusals, a
 * transfer that fails and deleting several list cards at once.
 */
package com.example.solotevetv.Descarga;

import static com.example.solotevetv.Support.app;
import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.awaitStart;
import static com.example.solotevetv.Support.dialogTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Buscador.PrincipalBucar;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.Contenido.Temporadas.CapitulosUno;
import com.example.solotevetv.Descarga.Listadescarga.ListaDescartgados;
import com.example.solotevetv.Principal.Principal;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorDescargas;
import com.example.solotevetv.Support;
import com.example.solotevetv.Usuario.PrincipalUsuario;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Download an episode from its row, find it in the downloads, play it and delete it. */
@RunWith(RobolectricTestRunner.class)
public class DescargaTest {

    /** Where Desdargando saves the second episode of season T02. */
    private File archivo;

    /** Signed in on a phone that has let the app read its identity, with room to spare. */
    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device string that the server records in the first test, a1b2c3-356938035643809, is
        // these two values joined by a dash, so changing either value changes the expected record.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Registers 25600 blocks as the total, free and available counts for the files directory,
        // so any space query the download screen makes there sees fixed numbers.
        ShadowStatFs.registerStats(app().getFilesDir(), 25600, 25600, 25600);
        // The file name is the episode name from the download Intent plus .mp4, inside the
        // SoloteveDescargas folder.
        archivo = new File(app().getFilesDir(), "SoloteveDescargas/Amor en la Costa 2x02.mp4");
    }

    /** The episodes of season 2 of Amor en la Costa, reached from the home list as a user does. */
    private CapitulosUno capitulos() {
        // Each call builds a fresh home screen, so the rows reflect the state at that moment; the
        // first test calls it a second time to see the row after the download. Row 1 of the home
        // list is Amor en la Costa: Temporada 2, and row 1 of its seasons is season 2.
        Principal home = Robolectric.buildActivity(Principal.class).setup().get();
        Support.row(home.findViewById(R.id.recycler_principal), 1).findViewById(R.id.cardview_id).performClick();
        ProgramacionSinCalendario programa = (ProgramacionSinCalendario) Support.open(awaitStart(home, ProgramacionSinCalendario.class));
        Support.row(programa.findViewById(R.id.recycler_temporadas), 1).findViewById(R.id.cardT).performClick();
        return (CapitulosUno) Support.open(awaitStart(programa, CapitulosUno.class));
    }

    private View fila(CapitulosUno capitulos) {
        // This is the second episode row of the season, the one whose file every test here
        // downloads.
        return Support.row(capitulos.findViewById(R.id.recycler_viewcapitulo), 1);
    }

    /** Taps the row's download button and opens the screen it starts, named for the program, once the size is known. */
    private Button descargar(CapitulosUno capitulos, View fila) {
        fila.findViewById(R.id.descarga).performClick();
        Intent intent = awaitStart(capitulos, Desdargando.class);
        // Both ruta and ruta2 must equal the standard Base64 encoding of the stub video's path.
        String ruta = Base64.getEncoder().encodeToString("/mnt/videos/amor-2x02.mp4".getBytes(StandardCharsets.UTF_8));
        assertEquals(ruta, intent.getStringExtra("ruta"));
        assertEquals(ruta, intent.getStringExtra("ruta2"));
        assertEquals("Amor en la Costa 2x02", intent.getStringExtra("nombre"));
        Desdargando descarga = (Desdargando) Support.open(intent);
        assertEquals("Amor en la Costa", ((TextView) descarga.findViewById(R.id.txtTitulo)).getText().toString());
        Button boton = descarga.findViewById(R.id.btnDescagar);
        // The await polls until the button becomes enabled; the label checked afterwards includes
        // the size.
        await("the size", boton::isEnabled);
        return boton;
    }

    private List<String> textos(View view) {
        return Support.texts(view, new ArrayList<>());
    }

    @Test
    public void anEpisodeIsDownloadedListedPlayedAndDeleted() throws Exception {
        CapitulosUno capitulos = capitulos();
        View fila = fila(capitulos);
        // Before any download the second download indicator is hidden.
        assertEquals(View.GONE, fila.findViewById(R.id.descarga2).getVisibility());
        Button boton = descargar(capitulos, fila);
        // The label is Descargar followed by two spaces and the size shown for the stub file.
        assertEquals("Descargar  2 KB", boton.getText().toString());
        boton.performClick();
        // The wait is for the server's record, and only then are the saved bytes compared with the
        // stub video byte for byte. The record must name the device string, the user and the file
        // name.
        await("the server's record", () -> !StubServer.data.where("descarga", "user", "maria").isEmpty());
        assertArrayEquals(StubServer.data.file("video.mp4"), Files.readAllBytes(archivo.toPath()));
        assertEquals(Map.of("dispositivo", "a1b2c3-356938035643809", "user", "maria", "video", "Amor en la Costa 2x02.mp4"),
                StubServer.data.first("descarga", "user", "maria"));

        // When the season is reopened from home, the row has switched: the download button is gone
        // and the downloaded marker is visible.
        fila = fila(capitulos());
        assertEquals(View.GONE, fila.findViewById(R.id.descarga).getVisibility());
        assertEquals(View.VISIBLE, fila.findViewById(R.id.descarga2).getVisibility());

        PrincipalBucar buscar = Robolectric.buildActivity(PrincipalBucar.class).setup().get();
        ((TabLayout) buscar.findViewById(R.id.tablayout_id)).getTabAt(3).select();
        // Tab index 3 holds the downloads list, and its list view is awaited after selection
        // rather than read at once.
        await("the Descargas tab", () -> buscar.findViewById(R.id.idLsitadescargas) != null);
        assertEquals(List.of("Amor en la Costa 2x02", "2 KB"), textos(Support.row(buscar.findViewById(R.id.idLsitadescargas), 0)));

        PrincipalUsuario usuario = Robolectric.buildActivity(PrincipalUsuario.class).setup().get();
        // The action view is looked up through the window's decor view, not through the activity's
        // content layout.
        usuario.getWindow().getDecorView().findViewById(R.id.action_descargas).performClick();
        ListaDescartgados lista = (ListaDescartgados) Support.open(awaitStart(usuario, ListaDescartgados.class));
        RecyclerView descargas = lista.findViewById(R.id.idLsitadescargas);
        View tarjeta = Support.row(descargas, 0);
        assertEquals(List.of("Amor en la Costa 2x02", "2 KB"), textos(tarjeta));

        tarjeta.findViewById(R.id.btnPlayDEs).performClick();
        // Play passes the file's absolute path, not the Base64 path that the download screen
        // received.
        assertEquals(archivo.getPath(), awaitStart(lista, ReproductorDescargas.class).getStringExtra("ruta"));

        tarjeta.findViewById(R.id.btnEliminarDEs).performClick();
        // Delete must remove the server's record, the file on disk and the card; each of these is
        // awaited or checked separately.
        await("the server's record deleted", () -> StubServer.data.where("descarga", "user", "maria").isEmpty());
        await("the file deleted", () -> !archivo.exists());
        assertEquals(0, descargas.getAdapter().getItemCount());
    }

    @Test
    public void aDownloadIsRefusedWithoutThePhonesPermissionAtTheLimitAndForAFileTheServerLacks() {
        // Three server records for maria, all naming another device, come before the download; the
        // second tap below is refused with a limit of 3.
        for (int i = 1; i <= 3; i++) {
            StubServer.data.add("descarga", "dispositivo", "otro-1", "user", "maria", "video", "Otro " + i + ".mp4");
        }
        // With the permission denied, the first tap must show the device-information dialog; the
        // file must still not exist after both taps.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        CapitulosUno capitulos = capitulos();
        View fila = fila(capitulos);
        Button boton = descargar(capitulos, fila);
        boton.performClick();
        assertTrue(dialogTexts().contains("Información del dispositivo"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        boton.performClick();
        assertTrue(dialogTexts().contains("Limite de descargas: 3"));
        assertFalse(archivo.exists());

        // Pointing V104 at a file name the server lacks makes a fresh download screen report the
        // episode's file as not found.
        StubServer.data.first("video", "codigo", "V104").put("archivo", "otro.mp4");
        descargar(capitulos, fila);
        assertTrue(dialogTexts().contains("Tenemos Problemas para Encontrar el Archivo Amor en la Costa 2x02"));
    }

    /** The server loses the file after its size was shown: nothing is recorded and the screen is free again. */
    @Test
    public void aFailedDownloadIsNotRecordedAndLeavesNoDialog() {
        CapitulosUno capitulos = capitulos();
        Button boton = descargar(capitulos, fila(capitulos));
        // The file is changed only after the size was shown, so the transfer itself fails. The
        // test expects a toast with the episode name, no dialog left open, no file and no server
        // record.
        StubServer.data.first("video", "codigo", "V104").put("archivo", "otro.mp4");
        boton.performClick();
        await("the failure told", () -> "Amor en la Costa 2x02 no se descargo".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), dialogTexts());
        assertFalse(archivo.exists());
        assertTrue(StubServer.data.where("descarga", "user", "maria").isEmpty());
    }

    /** Three downloads listed; two deleted at once; the last file gone before a refresh. */
    @Test
    public void theListDeletesTheCardsTappedAndEmptiesOnRefresh() throws Exception {
        // Seeds three downloads directly. Each has a file under SoloteveDescargas, a local
        // descarga row with the device string and size, and a matching server record, so the list
        // starts with three cards.
        SQLiteDatabase db = new ConexionSQLite(app(), "bd_soloteve", null, 1).getWritableDatabase();
        for (String nombre : List.of("Uno.mp4", "Dos.mp4", "Tres.mp4")) {
            File file = new File(app().getFilesDir(), "SoloteveDescargas/" + nombre);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), StubServer.data.file("video.mp4"));
            ContentValues fila = new ContentValues();
            fila.put("iddescarga", "a1b2c3-356938035643809");
            fila.put("nombrearchivo", nombre);
            fila.put("pesoarchivo", "2 KB");
            db.insert("descarga", null, fila);
            StubServer.data.add("descarga", "dispositivo", "a1b2c3-356938035643809", "user", "maria", "video", nombre);
        }
        db.close();
        // The thread count is taken before the list screen is built. Loading three cards must then
        // add fewer than 4 * 3 = 12 threads.
        int hilos = Support.volleyThreads();
        ListaDescartgados lista = Robolectric.buildActivity(ListaDescartgados.class).setup().get();
        RecyclerView descargas = lista.findViewById(R.id.idLsitadescargas);
        List<String> tercera = textos(Support.row(descargas, 2));
        assertTrue(Support.volleyThreads() - hilos < 4 * 3);

        // The two deletes are tapped back to back without waiting. Afterwards one server record
        // and one card remain, and that card's texts equal those read earlier from the third card.
        Support.row(descargas, 0).findViewById(R.id.btnEliminarDEs).performClick();
        Support.row(descargas, 1).findViewById(R.id.btnEliminarDEs).performClick();
        await("two deleted", () -> StubServer.data.where("descarga", "user", "maria").size() == 1);
        await("two cards gone", () -> descargas.getAdapter().getItemCount() == 1);
        assertEquals(tercera, textos(Support.row(descargas, 0)));

        // Deletes the remaining card's file, named from its first text plus .mp4, so the refresh
        // finds a record without a file.
        new File(app().getFilesDir(), "SoloteveDescargas/" + tercera.get(0) + ".mp4").delete();
        SwipeRefreshLayout refresco = lista.findViewById(R.id.refressh2);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, in place of a swipe.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresco, "mListener").onRefresh();
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its children. Zero
        // children means the refresh dropped the card whose file was gone.
        descargas.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        descargas.layout(0, 0, 1080, 1920);
        assertEquals(0, descargas.getChildCount());
    }
}
