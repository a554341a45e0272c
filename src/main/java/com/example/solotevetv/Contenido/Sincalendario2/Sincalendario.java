/*
 * Shows the activity_sincalendario layout and makes its toolbar the action bar;
 * setSupportActionBar comes after setContentView because the toolbar lives in that layout.
 */
package com.example.solotevetv.Contenido.Sincalendario2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.solotevetv.R;

public class Sincalendario extends AppCompatActivity {
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sincalendario);

        toolbar=findViewById(R.id.toolbarrr);
        setSupportActionBar(toolbar);
    }
}
