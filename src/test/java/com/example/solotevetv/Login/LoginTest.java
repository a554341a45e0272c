/*
 * Exercises the sign-in screen under Robolectric against the stub server. Its effects are read
 * back in three places: the local SQLite database bd_soloteve, the Preferences shared preferences
 * and the stub server's tables. The tests cover the refusal dialogs, a paid sign-in with remember
 * checked and the empty-field checks. They also cover a saved session that is resumed or closed at
 * launch, and the clean-up of download records whose files are gone. savedSession seeds the same
 * session code in all three places, and its estado value is what the resume and close tests vary.
 */
package com.example.solotevetv.Login;

import static com.example.solotevetv.Support.app;
import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.awaitStart;
import static com.example.solotevetv.Support.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Principal.Principal;
import com.example.solotevetv.R;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.StubServer;

/** Sign-in, the remembered session, the download records' clean-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void server() throws Exception {
        Support.server();
    }

    private SQLiteDatabase db() {
        // Opens a new helper on each call, so each query sees whatever Login has written by then.
        return new ConexionSQLite(app(), "bd_soloteve", null, 1).getWritableDatabase();
    }

    private void signIn(Login login, String user, String pass) {
        ((EditText) login.findViewById(R.id.txt_usuario)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
    }

    private void awaitDialog(String message) {
        // Polls until the texts of a shown dialog include the message, since answers arrive
        // asynchronously.
        await("dialog " + message, () -> dialogTexts().contains(message));
    }

    @Test
    public void eachRefusalShowsItsDialog() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // One screen is reused for three attempts in order: an unknown user, a wrong password,
        // then the right password without payment. Each attempt must show its own dialog.
        signIn(login, "nadie", "x");
        awaitDialog("El usuario no existe");
        signIn(login, "maria", "otra");
        awaitDialog("Contraseña incorrecta");
        signIn(login, "maria", "clave123");
        awaitDialog("Su suscripción no está vigente");
    }

    @Test
    public void aPaidUserReachesHomeWithTheSessionSaved() {
        // Paying first is what lets the correct password reach Principal.
        Support.pay("maria");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((CheckBox) login.findViewById(R.id.chec_recordar)).setChecked(true);
        signIn(login, "maria", "clave123");
        awaitStart(login, Principal.class);

        // The saved session is row id 1 of seccion. Its codigo must equal the code the server
        // stored for maria, and its estado must be OK.
        Cursor row = db().rawQuery("SELECT codusuario, codigo, estado FROM seccion WHERE id=1", null);
        assertTrue(row.moveToFirst());
        assertEquals("maria", row.getString(0));
        assertEquals("OK", row.getString(2));
        Map<String, String> session = StubServer.data.first("seccion", "user", "maria");
        assertEquals(row.getString(1), session.get("codigo"));
        assertEquals("maria", login.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("usuario", null));
        // The pass preference is stored as an empty string, so the key exists but holds no
        // password.
        assertEquals("", login.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("pass", null));
        // Decoding the server's code with android.util.Base64 checks that it contains the user
        // name but not the password.
        String code = new String(Base64.decode(session.get("codigo"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(code, code.contains("maria") && !code.contains("clave123"));
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        signIn(login, "", "");
        assertEquals("Ingrese Usuario", ((EditText) login.findViewById(R.id.txt_usuario)).getError().toString());
        assertEquals("Ingrese Contraseña", ((EditText) login.findViewById(R.id.input_password)).getError().toString());
        assertNull(Support.started(login));
    }

    /**
     * Seeds a session for maria with the given estado in seccion row 1, in the preferences and on
     * the server, all three with the same codigo.
     */
    private void savedSession(String estado) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("codusuario", "maria");
        values.put("password", "clave123");
        values.put("nomusuario", "TWFyw61h");
        values.put("codigo", "Mm1hcmlh\nY2xhdmUx\n");
        values.put("estado", estado);
        db().insert("seccion", "id", values);
        app().getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit()
                .putString("usuario", "maria").putString("codigo", "Mm1hcmlh\nY2xhdmUx\n").commit();
        StubServer.data.add("seccion", "user", "maria", "codigo", "Mm1hcmlh\nY2xhdmUx\n");
    }

    @Test
    public void aRememberedSessionResumes() {
        Support.pay("maria");
        savedSession("OK");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        awaitStart(login, Principal.class);
        // Waits one more second after Principal starts; a null from Support.started afterwards
        // shows that nothing else was started.
        long end = System.currentTimeMillis() + 1000;
        await("a second for any other answer", () -> System.currentTimeMillis() > end);
        assertNull("Principal opened once", Support.started(login));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsClosed() {
        Support.pay("maria");
        savedSession("OK");
        // Clearing the server's seccion rows leaves the local session unknown to the server. Login
        // must then show the invalid-session dialog and delete the local row.
        StubServer.data.rows("seccion").clear();
        Robolectric.buildActivity(Login.class).setup();
        awaitDialog("Su sesión ya no es válida, ingrese de nuevo");
        await("the local session deleted", () -> db().rawQuery("SELECT * FROM seccion", null).getCount() == 0);
    }

    @Test
    public void aSessionNotRememberedIsClosed() {
        // With estado NO and no payment, the launch closes the session: the server's row, the
        // usuario preference and the local row all go.
        savedSession("NO");
        Robolectric.buildActivity(Login.class).setup();
        await("the server's session closed", () -> StubServer.data.rows("seccion").isEmpty());
        await("the preferences cleared", () ->
                !app().getSharedPreferences("Preferences", Context.MODE_PRIVATE).contains("usuario"));
        assertEquals(0, db().rawQuery("SELECT * FROM seccion", null).getCount());
    }

    @Test
    public void downloadRecordsWhoseFilesAreGoneAreCleared() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        ContentValues values = new ContentValues();
        values.put("iddescarga", "a1b2c3-356938035643809");
        values.put("nombrearchivo", "Episodio 1.mp4");
        db().insert("descarga", null, values);
        // One server record belongs to this device's string and one to another device; only the
        // first may be removed.
        StubServer.data.add("descarga", "dispositivo", "a1b2c3-356938035643809", "user", "maria", "video", "Episodio 1.mp4");
        StubServer.data.add("descarga", "dispositivo", "otro-1", "user", "jose", "video", "Episodio 2.mp4");
        // The first launch runs without READ_PHONE_STATE and must leave the local record in place.
        Robolectric.buildActivity(Login.class).setup();
        assertEquals("kept until the phone permission is granted", 1, db().rawQuery("SELECT * FROM descarga", null).getCount());

        // Once the permission is granted, a second launch clears the local record, whose file was
        // never created, and its server record. The other device's record is kept.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(Login.class).setup();
        await("the local records cleared", () -> db().rawQuery("SELECT * FROM descarga", null).getCount() == 0);
        assertEquals(1, StubServer.data.rows("descarga").size());
        assertEquals("otro-1", StubServer.data.rows("descarga").get(0).get("dispositivo"));
    }
}
