/*
 * Fetches the user's list with one Volley GET and reads it into two lists of the same length, one
 * of video URIs and one of titles. It then plays them by index through reproducir, starting at 0.
 * The completion listener, set before the request, is what moves playback along; actual is the
 * only state it reads. Nothing plays until the whole answer has been parsed.
 */
package com.example.solotevetv.Reproductor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the videos of the user's list (extra "user") one after the other, and closes after the
 * last one.
 */
public class ReproductorLista extends AppCompatActivity {

    private VideoView videoView;
    private TextView Titulo;
    /**
     * Filled in the same loop iteration as mNombres, so index i of each describes the same entry.
     */
    private ArrayList<String> mVideos = new ArrayList<>();
    private ArrayList<String> mNombres = new ArrayList<>();
    /**
     * Index of the entry now playing; after the last video it equals the list size.
     */
    private int actual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reproductor_lista);
        getSupportActionBar().hide();
        videoView = findViewById(R.id.videoLista);
        Titulo = findViewById(R.id.txt_TituloLista);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        // With three entries the calls go 0, 1, 2, then 3, and because 3 is not below the size of
        // 3, the screen closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reproducir(actual + 1);
            }
        });

        Intent intent = getIntent();
        // getExtras() is null when the Intent carries no extras, so such a launch throws here.
        String usuario = intent.getExtras().getString("user");
        // Uri.encode escapes the name so that spaces or an ampersand stay inside the usuu value.
        String url = "http://tvapp.example/apk/Usuario/lista.php?usuu=" + Uri.encode(usuario);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "listauser", "video" or "de_prog" key throws JSONException, which
                    // skips reproducir(0); the screen then stays open with nothing playing.
                    JSONArray jsonArray = response.getJSONArray("listauser");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject list = jsonArray.getJSONObject(i);
                        mVideos.add(list.getString("video"));
                        mNombres.add(list.getString("de_prog"));
                    }
                    // An empty array reaches this call with no entries, so the screen closes at
                    // once.
                    reproducir(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the lists stay empty and nothing plays, but the
                // screen stays open.
                error.printStackTrace();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    /** Plays the video at that place of the list, or closes when the list is over. */
    private void reproducir(int posicion) {
        // Set before the bounds check, so the completion listener always builds on the last
        // requested index.
        actual = posicion;
        if (posicion >= mVideos.size()) {
            finish();
            return;
        }
        Titulo.setText(mNombres.get(posicion));
        videoView.setVideoURI(Uri.parse(mVideos.get(posicion)));
        videoView.start();
    }
}
