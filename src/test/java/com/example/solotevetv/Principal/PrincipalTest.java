/*
 * Checks the home screen under Robolectric with a paid, signed-in user against the stub server.
 * Its series list shows two rows, each labelled with a program and season. Tapping a card starts
 * the program screen with the program's title, code and image, and each bottom-bar item starts its
 * own section.
 */
package com.example.solotevetv.Principal;

import static com.example.solotevetv.Support.awaitStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.Buscador.PrincipalBucar;
import com.example.solotevetv.Configuracion.configuracion;
import com.example.solotevetv.Contenido.Sincalendario.ProgramacionSinCalendario;
import com.example.solotevetv.R;
import com.example.solotevetv.Support;
import com.example.solotevetv.Tv.PrincipalTV;
import com.example.solotevetv.Usuario.PrincipalUsuario;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

/** The home screen's series and its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    @Before
    public void signedIn() throws Exception {
        Support.server();
        Support.pay("maria");
        Support.signedIn("maria");
    }

    @Test
    public void homeListsTheLatestSeriesAndOpensOne() throws Exception {
        Principal home = Robolectric.buildActivity(Principal.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_principal);
        // Row 1 is Amor en la Costa and row 0 is 7 Detectives; each row's texts are collected and
        // searched for the program name joined to its season by a colon.
        View first = Support.row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Support.texts(Support.row(list, 0), new ArrayList<>()).contains("7 Detectives: Temporada 1"));
        assertTrue(Support.texts(first, new ArrayList<>()).contains("Amor en la Costa: Temporada 2"));

        // The tap goes to the card inside the row. The Intent's codigoo extra carries the program
        // code P02, and img carries the stub's image for serie2.png.
        Support.row(list, 0).findViewById(R.id.cardview_id).performClick();
        Intent program = awaitStart(home, ProgramacionSinCalendario.class);
        assertEquals("7 Detectives", program.getStringExtra("titulo"));
        assertEquals("P02", program.getStringExtra("codigoo"));
        assertEquals(StubServer.data.image("serie2.png"), program.getStringExtra("img"));
    }

    @Test
    public void theBottomBarOpensEachSection() {
        Principal home = Robolectric.buildActivity(Principal.class).setup().get();
        BottomNavigationView bar = home.findViewById(R.id.main_nav);
        // Items are selected one after another on the same bar, and each selection is followed by
        // a wait for its own screen before the next.
        bar.setSelectedItemId(R.id.nav_tv);
        awaitStart(home, PrincipalTV.class);
        bar.setSelectedItemId(R.id.nav_lupa);
        awaitStart(home, PrincipalBucar.class);
        bar.setSelectedItemId(R.id.nav_user);
        awaitStart(home, PrincipalUsuario.class);
        bar.setSelectedItemId(R.id.nav_notificacion);
        // The notifications item opens configuracion with the extra ess set to 0.
        assertEquals("0", awaitStart(home, configuracion.class).getStringExtra("ess"));
    }
}
