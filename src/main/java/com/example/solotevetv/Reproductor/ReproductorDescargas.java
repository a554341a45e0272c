/*
 * Full-screen activity that plays the video at the path given in the "ruta" extra. It uses a
 * VideoView with the standard MediaController, starts playback as soon as it is created, and reads
 * that path once.
 */
package com.example.solotevetv.Reproductor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.solotevetv.R;

public class ReproductorDescargas extends Activity {
    String Ruta;
    VideoView Reproductor ;
    public ReproductorDescargas(){
        // Empty until onCreate reads the path from the intent.
        Ruta = "";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reproductor_descargas);
        // Hides the status bar for full-screen playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // The launching intent must carry extras, because getExtras returns null otherwise and
        // this line throws. A missing "ruta" key gives a null path for setVideoPath.
        Ruta = intent.getExtras().getString("ruta");
        Reproductor = findViewById(R.id.ReproductorDescarga);
        Reproductor.setMediaController(new MediaController (this));
        Reproductor.setVideoPath (Ruta);
        Reproductor.start();
        Reproductor.requestFocus();
    }
}
