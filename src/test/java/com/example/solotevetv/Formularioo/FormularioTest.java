/*
 * Drives the sign-up form under Robolectric against the stub server, which is started before each
 * test. The form checks the user name as it is typed and keeps the result in its cantidad field,
 * which the tests poll. The field is above zero once a name is found free and 0 for a taken one. A
 * user saved by the form then tries to sign in at Login, which shows that a new account starts
 * unpaid.
 */
package com.example.solotevetv.Formularioo;

import static com.example.solotevetv.Support.await;
import static com.example.solotevetv.Support.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.solotevetv.Login.Login;
import com.example.solotevetv.R;
import com.example.solotevetv.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Signing up, with the live check of the user name. */
@RunWith(RobolectricTestRunner.class)
public class FormularioTest {

    @Before
    public void server() throws Exception {
        Support.server();
    }

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void aFreeNameIsSavedUnpaid() {
        Formulario form = Robolectric.buildActivity(Formulario.class).setup().get();
        type(form, R.id.txtUsuarioF, "lucia");
        // Saving is attempted only after the typed name is found free.
        await("the name found free", () -> form.cantidad > 0);
        // With the password blank the save is refused: only the password field is marked, and the
        // free user name carries no error.
        form.findViewById(R.id.btnGuardarF).performClick();
        assertEquals("Ingrese Contraseña", ((EditText) form.findViewById(R.id.txtPasswordF)).getError().toString());
        assertNull(((EditText) form.findViewById(R.id.txtUsuarioF)).getError());
        type(form, R.id.txtPasswordF, "lucia789");
        type(form, R.id.txtNombreF, "Lucía");
        type(form, R.id.txtApellidoF, "Flores");
        type(form, R.id.txtCelularF, "944556677");
        type(form, R.id.txtSmartP, "SP-2001");
        form.findViewById(R.id.btnGuardarF).performClick();
        // Both waits pass only once the server holds the new row and the form is finishing.
        await("the user saved", () -> StubServer.data.first("usuario", "user", "lucia") != null);
        await("the form closed", form::isFinishing);

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.txt_usuario, "lucia");
        type(login, R.id.input_password, "lucia789");
        login.findViewById(R.id.btn_login).performClick();
        // The new account has no subscription, so Login answers with the not-in-force dialog.
        await("not in force", () -> dialogTexts().contains("Su suscripción no está vigente"));
    }

    @Test
    public void aTakenNameIsMarked() {
        Formulario form = Robolectric.buildActivity(Formulario.class).setup().get();
        // Threads are counted from here, after the form is built, so only the lookups for ma, mar
        // and maria add to the count.
        int threads = Support.volleyThreads();
        type(form, R.id.txtUsuarioF, "ma");
        await("ma found free", () -> form.cantidad > 0);
        type(form, R.id.txtUsuarioF, "mar");
        // Half a second passes with mar typed, so its lookup can run before maria replaces it; the
        // form shows nothing to await for that lookup.
        long end = System.currentTimeMillis() + 500;
        await("mar looked up", () -> System.currentTimeMillis() > end);
        type(form, R.id.txtUsuarioF, "maria");
        EditText user = form.findViewById(R.id.txtUsuarioF);
        await("Usuario Existe", () -> user.getError() != null && "Usuario Existe".contentEquals(user.getError()));
        // After the taken name, cantidad is back to 0, so the form cannot save it.
        assertEquals("the taken name can't be saved", 0, form.cantidad);
        assertTrue("threads for 3 keys", Support.volleyThreads() - threads < 4 * 3);
    }
}
