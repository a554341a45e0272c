/*
 * Settings screen that applies the stored night-mode choice before inflating its layout, binds a
 * switch that saves a new choice, and opens the notificacion screen with a slide animation. The
 * choice is an int under THEME in the private "VALUES" preferences. This screen reads it only in
 * onCreate, so flipping the switch stores the value without changing the mode here until the
 * screen is created again.
 */
package com.example.solotevetv.Configuracion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.solotevetv.R;

/**
 * Settings: the dark mode that every screen reads as it opens (THEME in "VALUES": 1 light, 2 dark),
 * and the way to the notifications.
 */
public class configuracion extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    Switch modoOscuro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        // A missing key falls back to 1. Any value other than 1 or 2 matches no case and leaves
        // the current night mode untouched.
        int theme = sharedPreferences.getInt("THEME", 1);
        switch (theme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        // The night mode is set first so the layout inflates under the chosen mode.
        setContentView(R.layout.activity_configuracion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Configuración");

        modoOscuro = findViewById(R.id.switchModoOscuro);
        // This is set before the listener is attached, so the initial state is not written back to
        // the preferences.
        modoOscuro.setChecked(theme == 2);
        modoOscuro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores 2 and unchecked stores 1; apply() writes in the background
                // without blocking the UI.
                sharedPreferences.edit().putInt("THEME", isChecked ? 2 : 1).apply();
            }
        });

        findViewById(R.id.btnNotificaciones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(configuracion.this, notificacion.class));
                overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both ways out finish with the same slide animation.
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }
}
