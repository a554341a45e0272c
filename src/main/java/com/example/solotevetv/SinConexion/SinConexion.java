/*
 * Shown when no network is available, with a retry button whose icon is set in code. btnconeciona
 * shows a spinner and checks connectivity on a background thread after a one-second pause. If a
 * connected network exists, it opens Login and closes this screen; otherwise it only dismisses the
 * spinner so the user can try again.
 */
package com.example.solotevetv.SinConexion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;

import com.example.solotevetv.Login.Login;
import com.example.solotevetv.R;

public class SinConexion extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sin_conexion);
        Button button = findViewById(R.id.btn_coneciona);
        // Below API 19 the button keeps whatever drawable the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// for build version 19 and above
            Drawable icobtn = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_autorenew_black_24dp); //  ic custom drawable
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(icobtn, null, null, null);
        }
    }

    /**
     * The dialog is shown right after the thread starts, so the one-second sleep keeps it on
     * screen before the connectivity check.
     */
    public void btnconeciona(View view) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("RECONECTANDO");
        progressDialog.setMessage("Cargando...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectivityManager conectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = conectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so both a null
                // result and a disconnected network keep the user here.
                if (info != null && info.isConnected()) {
                    Intent i = new Intent(SinConexion.this, Login.class);
                    startActivity(i);
                    // finish removes this screen, so Back from Login does not return to it.
                    finish();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }
        }).start();
        progressDialog.show();
    }
}
