/*
 * Hosts two tabs, TvFragment and ProgramaFragment, in a ViewPager linked to a TabLayout. A bottom
 * navigation bar opens the app's other sections. The saved theme is applied before setContentView,
 * so the layout inflates in the chosen mode. Without an active connection, the activity opens
 * SinConexion and finishes during onCreate. onRestart and onResume reselect the TV item so the bar
 * points at this screen after returning.
 */
package com.example.solotevetv.Tv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.example.solotevetv.Buscador.PrincipalBucar;
import com.example.solotevetv.Configuracion.configuracion;
import com.example.solotevetv.Principal.Principal;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;
import com.example.solotevetv.Tv.Fragment.ProgramaFragment;
import com.example.solotevetv.Tv.Fragment.TvFragment;
import com.example.solotevetv.Tv.TvVivo.ViewPagerAdapterTv;
import com.example.solotevetv.Usuario.PrincipalUsuario;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public class PrincipalTV extends AppCompatActivity {
    private ViewPagerAdapterTv adapterTv;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BottomNavigationView mMainNav;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        // A stored value other than 1 or 2 matches neither case and leaves the night mode
        // unchanged.
        int tema = sharedPreferences.getInt("THEME", 1); // Default mode is 1 // Light Mode

        // Uses switch case to find the mode
        switch (tema) {
            // Case 1 : Light Mode
            case 1:
                // setDefaultNightMode applies to the whole process, not just this activity.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            // Case 2 : Dark Mode
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        setContentView(R.layout.activity_principal_tv);
        // Replaces the default entry transition with system fades.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        tabLayout = findViewById(R.id.tablayout_id);
        viewPager = findViewById(R.id.viewpager_id);

        //Añadiendo menu inicio
        mMainNav = findViewById(R.id.main_nav);

        //Declaracion de vista extra
        adapterTv = new ViewPagerAdapterTv(getSupportFragmentManager());
        // Tabs follow the order added, "Tv en vivo" at position 0 and "Programación" at 1;
        // setupWithViewPager takes each tab label from the adapter's page titles.
        adapterTv.AddFragment(new TvFragment(), "Tv en vivo");
        adapterTv.AddFragment(new ProgramaFragment(), "Programación");
        viewPager.setAdapter(adapterTv);
        tabLayout.setupWithViewPager(viewPager);

        // Zero elevation removes the shadow line between the action bar and the tab row.
        getSupportActionBar().setElevation(0);
        // finish() inside internet() does not end onCreate, so the navigation setup below still
        // runs when the activity is leaving.
        internet();

        //Menu Fijo
        mMainNav.setSelectedItemId(R.id.nav_tv);

        //Menu Inicio
        mMainNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            //Seleccionar Menu
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        Intent ho = new Intent(PrincipalTV.this, Principal.class);
                        // With CLEAR_TOP, activities above an existing Principal, this one
                        // included, are removed from the back stack.
                        ho.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(ho);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_lupa:
                        Intent s = new Intent(PrincipalTV.this, PrincipalBucar.class);
                        startActivity(s);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_notificacion:
                        Intent i = new Intent(PrincipalTV.this, configuracion.class);
                        i.putExtra("ess", "0");
                        startActivity(i);
                        overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                        return true;
                    // Returning true keeps the TV item highlighted without starting anything.
                    case R.id.nav_tv:
                        return true;
                    case R.id.nav_user:
                        Intent a = new Intent(PrincipalTV.this, PrincipalUsuario.class);
                        startActivity(a);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    default:
                        // Returning false leaves the current selection unchanged for unknown
                        // items.
                        return false;
                }
            }
        });
    }

    /**
     * A null NetworkInfo means no active network; both null and disconnected route to SinConexion,
     * and finish keeps Back from returning here.
     */
    private void internet() {
        ConnectivityManager conectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Intent i = new Intent(PrincipalTV.this, SinConexion.class);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // setSelectedItemId fires the listener, which for nav_tv returns true without navigating;
        // onResume then repeats the same selection.
        mMainNav.setSelectedItemId(R.id.nav_tv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainNav.setSelectedItemId(R.id.nav_tv);
    }

    @Override
    public void onBackPressed() {
        // Finishing directly instead of calling super lets the custom fade pair play on exit.
        finish();
        overridePendingTransition(R.anim.desvanecer, R.anim.desvanecerregreso);
    }
}
