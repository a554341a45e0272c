/*
 * Shows the user's section: three tabbed pages for list, favorites and genres, a bottom navigation
 * bar that jumps to other sections, and a toolbar menu entry for downloads. onCreate applies the
 * saved theme, builds the pages, checks network access and then wires the bottom bar. onResume and
 * onRestart reselect the user item, so the bar matches this screen after returning from another
 * one. With no active connection the activity hands over to the offline screen and closes.
 */
package com.example.solotevetv.Usuario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.example.solotevetv.Buscador.PrincipalBucar;
import com.example.solotevetv.Configuracion.configuracion;
import com.example.solotevetv.Descarga.Listadescarga.ListaDescartgados;
import com.example.solotevetv.Principal.Principal;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;
import com.example.solotevetv.Tv.PrincipalTV;
import com.example.solotevetv.Usuario.AdapterPrincipalU.ViewPagerAdapterUsuario;
import com.example.solotevetv.Usuario.FragmentUsuario.FavoritoFragment;
import com.example.solotevetv.Usuario.FragmentUsuario.GeneroUsuarioFragment;
import com.example.solotevetv.Usuario.FragmentUsuario.ListaUsuarioFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public class PrincipalUsuario extends AppCompatActivity {

    //INICIAR VARIABLE
    private BottomNavigationView mMainNav;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapterUsuario adapterUsuario;

    SharedPreferences sharedPreferences ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme 1, also the default when nothing is stored, forces day mode and 2 forces night
        // mode; any other stored number leaves the current mode as is. This runs before
        // setContentView, so the layout inflates with the chosen mode.
        sharedPreferences = getSharedPreferences("VALUES",MODE_PRIVATE);
        int theme = sharedPreferences.getInt("THEME",1);
        switch (theme){
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(R.layout.activity_principal_usuario);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        //tabLayout
        tabLayout = findViewById(R.id.tablayout_id);
        viewPager = findViewById(R.id.viewpager_id);
        mMainNav = findViewById(R.id.main_nav);


        // Pages are added in tab order, so index 0 is the list page, 1 favorites and 2 genres; the
        // string beside each is passed in as that page's title.
        adapterUsuario = new ViewPagerAdapterUsuario(getSupportFragmentManager());

        //AGREGAR LOS FRANMENT EN ADAPTER
        adapterUsuario.AddFragment(new ListaUsuarioFragment(), "Mi Lista");
        adapterUsuario.AddFragment(new FavoritoFragment(), "Mis Favoritos");
        adapterUsuario.AddFragment(new GeneroUsuarioFragment(), "Mis generos");


        //SETEAR ADAPTER
        viewPager.setAdapter(adapterUsuario);
        // Called after setAdapter, so the tabs are built from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);

        getSupportActionBar().setElevation(0);

        //VERIFICAR CONEXION CON LA RED
        internet();

        // Selected before the listener is attached, so this first highlight triggers no
        // navigation.
        mMainNav.setSelectedItemId(R.id.nav_user);

        mMainNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the item as selected. nav_user does nothing else, which
                // keeps the reselection in onResume and onRestart harmless. Unknown ids return
                // false and stay unselected.
                switch (item.getItemId()) {
                    case R.id.nav_home:

                        Intent intent = new Intent(PrincipalUsuario.this, Principal.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_user:
                        return true;
                    case R.id.nav_tv:

                        Intent intent2 = new Intent(PrincipalUsuario.this, PrincipalTV.class);
                        startActivity(intent2);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_lupa:

                        Intent intent3 = new Intent(PrincipalUsuario.this, PrincipalBucar.class);
                        startActivity(intent3);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;


                    case R.id.nav_notificacion:


                        Intent intent4 = new Intent(PrincipalUsuario.this, configuracion.class);
                        // The settings screen receives ess set to 0.
                        intent4.putExtra("ess", "0");
                        startActivity(intent4);
                        ///Agregar movimiento en perciana
                        overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);

                        return true;


                }


                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Leaving through the bar highlights another item while this activity stays in the back
        // stack, so the user item is selected again on return.
        mMainNav.setSelectedItemId(R.id.nav_user);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainNav.setSelectedItemId(R.id.nav_user);

    }

    //FUNCION AL DAR ATRAS
    @Override
    public void onBackPressed() {
        // The transition is set right after finish, so it animates this closing.
        finish();
        overridePendingTransition(R.anim.desvanecer, R.anim.desvanecerregreso);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.descargas, menu);
        return true;
    }
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the downloads item is handled here; any other item goes to the superclass.
        switch (id) {
            case R.id.action_descargas:
                Intent intent = new Intent(this, ListaDescartgados.class);
                startActivity(intent);
                overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                break;


            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }


    //SI LA CONEXION A INTERNET FALLA
    private void internet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so both null and a network
        // that is not connected count as offline.
        NetworkInfo wifi = connec.getActiveNetworkInfo();
        if (!(wifi != null && wifi.isConnected())) {

            Intent i = new Intent(this, SinConexion.class);
            startActivity(i);
            // finish does not stop onCreate; the rest of the setup still runs before the activity
            // closes.
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);

        }

    }
}
