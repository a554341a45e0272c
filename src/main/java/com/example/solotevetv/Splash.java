/*
 * Launch screen: it reads the estado column of the scren row whose id is 1, plays a bouncing logo
 * animation, then after DURACION ms opens PrincipalScren when estado is "0" and Login otherwise.
 * Any failed lookup sets estado to "0", so a database with no such table or row leads to
 * PrincipalScren.
 */
package com.example.solotevetv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.BaseDedatos.Utilidades.Utilidades;
import com.example.solotevetv.Login.Login;
import com.example.solotevetv.Scren.PrincipalScren;

public class Splash extends Activity {
    ImageView logo;
    /**
     * Delay in milliseconds before the next screen opens.
     */
    private final int DURACION = 1700;
    ConexionSQLite conn;
    String estado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Landscape and full screen are set before the content view is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        conn = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);

        SQLiteDatabase db = conn.getReadableDatabase();

        String[] paramertro = {"1"};
        String[] campo = {Utilidades.CAMPO_ESTADO};

        try {

            // estado is an INTEGER column read with getString, so a stored 0 comes back as "0".
            Cursor cursor = db.query(Utilidades.TABLA_SCREN, campo, Utilidades.CAMPO_ID + "=?", paramertro, null, null, null);
            cursor.moveToFirst();
            estado = cursor.getString(0);
            cursor.close();
        } catch (Exception e) {

            // Any exception, such as a missing table or an empty cursor, counts as state "0".
            estado = "0";
        }

        setContentView(R.layout.splash);
        logo = findViewById(R.id.imageView);

        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Use bounce interpolator with amplitude 0.2 and frequency 20
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        logo.startAnimation(myAnim);

        //Agregamos el temporizador
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The constant comes first in the comparison, so a NULL estado does not throw; it
                // is not "0" and leads to Login.
                if ("0".equals(estado)) {
                    Intent intent = new Intent(Splash.this, PrincipalScren.class);
                    startActivity(intent);
                    // Finishing the splash keeps it out of the back stack.
                    finish();
                } else {
                    Intent intent = new Intent(Splash.this, Login.class);
                    startActivity(intent);
                    finish();
                }
            }

        }, DURACION);

    }

    /**
     * Damped cosine: value = 1 − e^(−t/amplitude) · cos(frequency · t), where a smaller amplitude
     * damps faster and a higher frequency gives more oscillations.
     */
    class MyBounceInterpolator implements Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        @Override
        public float getInterpolation(float time) {
            // With amplitude 0.2 and frequency 20: at t = 0 the value is 1 − 1·cos 0 = 0, and at t
            // = 1, e^(−5) ≈ 0.0067, so the value stays within about 0.007 of 1 and the bounce has
            // settled.
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }
}
