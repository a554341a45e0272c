/*
 * Shows a single button that writes one row to the local SQLite database. It then replaces this
 * screen with Login. All the work happens inside the click handler.
 */
package com.example.solotevetv.Scren;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.BaseDedatos.Utilidades.Utilidades;
import com.example.solotevetv.Login.Login;
import com.example.solotevetv.R;

/**
 * The intro shown on the first start. Its button marks the intro as seen (row 1 of scren, estado 1),
 * so Splash goes straight to Login from then on, and opens Login.
 */
public class PrincipalScren extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal_scren);
        Button comenzar = findViewById(R.id.btnComenzar);
        comenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is opened on every tap and closed again before leaving, so no
                // connection is held by the activity.
                ConexionSQLite conn = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);
                SQLiteDatabase db = conn.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Utilidades.CAMPO_ID, 1);
                values.put(Utilidades.CAMPO_NOMBRE, "intro");
                values.put(Utilidades.CAMPO_ESTADO, 1);
                // insert() returns -1 instead of throwing when the row cannot be stored, and Login
                // opens whatever it returns.
                db.insert(Utilidades.TABLA_SCREN, null, values);
                db.close();
                startActivity(new Intent(PrincipalScren.this, Login.class));
                // finish() drops this screen from the back stack, so Back from Login does not
                // return here.
                finish();
            }
        });
    }
}
