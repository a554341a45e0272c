/*
 * Checks that the offline screen's retry button starts Login once the stub server is running.
 */
package com.example.solotevetv.SinConexion;

import static com.example.solotevetv.Support.awaitStart;

import com.example.solotevetv.Support;

import com.example.solotevetv.Login.Login;
import com.example.solotevetv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offline screen's retry opens Login once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class SinConexionTest {

    @Test
    public void retryOpensLogin() throws Exception {
        // The stub server is started before the offline screen is built, so the retry has a server
        // to reach.
        Support.server();
        SinConexion offline = Robolectric.buildActivity(SinConexion.class).setup().get();
        offline.findViewById(R.id.btn_coneciona).performClick();
        awaitStart(offline, Login.class);
    }
}
