/*
 * Search screen that applies the stored theme, fills a tabbed pager, and routes the user to other
 * screens. onCreate sets night mode from the "THEME" preference before inflating the layout, turns
 * the search text view into a tap target that opens Buscador, checks connectivity through
 * internet(), and wires the bottom bar. Other sections open with startActivity without finishing
 * this activity, so onResume and onRestart put the search item back as selected.
 */
package com.example.solotevetv.Buscador;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;

import com.example.solotevetv.Buscador.Buscar.ViewPagerAdapterBuscar;
import com.example.solotevetv.Buscador.FragmentBuscador.DescargadosFragment;
import com.example.solotevetv.Buscador.FragmentBuscador.DirectorioFragment;
import com.example.solotevetv.Buscador.FragmentBuscador.PopularFragment;
import com.example.solotevetv.Buscador.FragmentBuscador.Reciente2Fragment;
import com.example.solotevetv.Configuracion.configuracion;
import com.example.solotevetv.Principal.Principal;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;
import com.example.solotevetv.Tv.PrincipalTV;
import com.example.solotevetv.Usuario.PrincipalUsuario;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Search screen with four tabs, a search box that opens the search activity, and the shared bottom
 * navigation bar.
 */
public class PrincipalBucar extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    private ViewPagerAdapterBuscar adapterBuscar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BottomNavigationView mMainNav;
    private TextView buscarr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme value 1, also the default when unset, selects light mode and 2 dark mode; any
        // other value leaves the night mode unchanged. It is set before setContentView so the
        // layout is inflated under the chosen mode.
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        int activateTheme = sharedPreferences.getInt("THEME",1);
        switch (activateTheme){
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        setContentView(R.layout.activity_principal_bucar);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        tabLayout = findViewById(R.id.tablayout_id);
        viewPager = findViewById(R.id.viewpager_id);
        mMainNav = findViewById(R.id.main_nav);
        buscarr = findViewById(R.id.id_buscar);

        // Turning off focus and the cursor keeps the text view from taking input, so a tap only
        // reaches the click listener below that opens Buscador.
        buscarr.clearFocus();
        buscarr.setFocusableInTouchMode(false);
        buscarr.setFocusable(false);
        buscarr.setCursorVisible(false);
        // The relative variant puts the magnifier icon at the start edge, which follows the layout
        // direction rather than always the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable drawableLeft = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_lupa);
            buscarr.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft, null, null, null);
        }

        adapterBuscar= new ViewPagerAdapterBuscar(getSupportFragmentManager());


        // Tabs appear in the order they are added: "lo último", "Popular", "Directorio", "Descargas".
        adapterBuscar.AddFragment(new Reciente2Fragment(),"lo último");
        adapterBuscar.AddFragment(new PopularFragment(),"Popular");
        adapterBuscar.AddFragment(new DirectorioFragment(),"Directorio");
        adapterBuscar.AddFragment(new DescargadosFragment(),"Descargas");

        // setupWithViewPager links the tab strip to the pager, so tabs and swipes stay in sync and
        // the tab labels come from the adapter.
        viewPager.setAdapter(adapterBuscar);
        tabLayout.setupWithViewPager(viewPager);
        getSupportActionBar().setElevation(0);
        // When offline, internet() starts SinConexion and finishes this activity, but onCreate
        // still continues and attaches the listeners below.
        internet();

        // Selecting the item before the listener is attached means this call triggers no
        // navigation.
        mMainNav.setSelectedItemId(R.id.nav_lupa);
        mMainNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as selected while the target opens on top;
                // nav_lupa launches nothing because this is already the search screen. Unknown ids
                // return false, which leaves the selection unchanged.
                switch (item.getItemId()) {

                    case R.id.nav_home:
                        Intent IntentPrincipal = new Intent(PrincipalBucar.this, Principal.class);
                        startActivity(IntentPrincipal);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_user:
                        Intent IntentUser = new Intent(PrincipalBucar.this, PrincipalUsuario.class);
                        startActivity(IntentUser);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_lupa:

                        return true;
                    case R.id.nav_tv:
                        Intent IntentTv = new Intent(PrincipalBucar.this, PrincipalTV.class);

                        startActivity(IntentTv);
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_notificacion:
                        Intent IntentConfiguracion = new Intent(PrincipalBucar.this, configuracion.class);
                        // configuracion receives the extra "ess" with the value "0".
                        IntentConfiguracion.putExtra("ess","0");
                        startActivity(IntentConfiguracion);
                        overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                        return true;

                    default:
                        return false;
                }

            }
        });
        buscarr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Buscador.class);
                startActivity(intent);
                overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
            }
        });


    }
    private void internet(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so both null and a
        // not-connected network count as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null ||
                !networkInfo.isConnected()) {
            Intent intent = new Intent(PrincipalBucar.this, SinConexion.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desvanecer, R.anim.desvanecerregreso);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // After coming back from a screen opened from the bottom bar, that screen's item is still
        // marked selected; re-selecting nav_lupa restores it, and since the listener is attached
        // it hits the nav_lupa case, so nothing is launched.
        mMainNav.setSelectedItemId(R.id.nav_lupa);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // onResume also runs after onRestart and on first start, so this repeats the reset; the
        // nav_lupa case makes the repeat harmless.
        mMainNav.setSelectedItemId(R.id.nav_lupa);
    }
}
