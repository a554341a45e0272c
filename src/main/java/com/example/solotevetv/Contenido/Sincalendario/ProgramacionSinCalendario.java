/*
 * Shows one program without a calendar. It reads the title, code and a Base64 image from the
 * intent extras, draws the image, then fills two lists from two JSON requests keyed by that code.
 * Both requests go on one Volley queue. Each response appends to the list its adapter already
 * holds and then notifies that adapter, so both lists start empty and fill in whatever order the
 * answers arrive. Tapping a recommendation starts another instance of this same activity with that
 * program's extras.
 */
package com.example.solotevetv.Contenido.Sincalendario;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Contenido.Sincalendario.AdapterSinCalendario.AdapterTemporadas;
import com.example.solotevetv.Contenido.Sincalendario.AdapterSinCalendario.Temporadas;
import com.example.solotevetv.Contenido.Sincalendario.Recomendaciones.ApapterRecomenda;
import com.example.solotevetv.Contenido.Sincalendario.Recomendaciones.Recomenda;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A program without calendar: its title and image, its seasons (a tap opens the season's episodes)
 * and the programs recommended beside it (a tap opens that program here).
 */
public class ProgramacionSinCalendario extends AppCompatActivity implements ApapterRecomenda.OnItemClickListener {

    /**
     * The adapters keep these same list objects, so rows appear only after a response adds to them
     * and notifies. Nothing clears them, so a repeated request adds its rows again.
     */
    private ArrayList<Temporadas> mTemporadas = new ArrayList<>();
    private ArrayList<Recomenda> mRecomendados = new ArrayList<>();
    private AdapterTemporadas mAdapterTemporadas;
    private ApapterRecomenda mAdapterRecomenda;
    private RequestQueue mRequestQueue;
    ImageButton atras;
    TextView Titulo;
    ImageView Img;
    String Codigo;
    SharedPreferences sharedPreferences;
    GlobalClass globalClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        // 1 forces light and is also the default when nothing is stored, 2 forces dark, and any
        // other value leaves the night mode as it is.
        switch (sharedPreferences.getInt("THEME", 1)) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(R.layout.activity_programacion_sin_calendario);
        // This relies on the theme providing an action bar; without one getSupportActionBar()
        // returns null.
        getSupportActionBar().hide();

        Titulo = findViewById(R.id.txt_TituloSinCalendario);
        Img = findViewById(R.id.ImgSinCalendario);
        atras = findViewById(R.id.btnatrass);
        atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);

        Intent intent = getIntent();
        // getExtras() is null when the activity starts without extras. The keys "titulo", "img"
        // and "codigoo" are the same ones onItemClick puts.
        Titulo.setText(intent.getExtras().getString("titulo"));
        Codigo = intent.getExtras().getString("codigoo");
        globalClass = (GlobalClass) getApplicationContext();
        globalClass.setImgDescarga(intent.getExtras().getString("img"));
        globalClass.setNombreDescarga(intent.getExtras().getString("titulo"));
        // The image arrives as a Base64 string
        Bitmap imagen = null;
        try {
            // String.valueOf turns a missing "img" into the text "null" instead of null.
            // Base64.decode throws on malformed input, which is caught here. decodeByteArray
            // returns null when the bytes are not an image, so both cases end on the placeholder.
            byte[] byteCode = Base64.decode(String.valueOf(intent.getExtras().getString("img")), Base64.DEFAULT);
            imagen = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imagen != null) {
            Img.setImageBitmap(imagen);
        } else {
            Img.setImageResource(R.drawable.logoerrro);
        }

        RecyclerView temporadas = findViewById(R.id.recycler_temporadas);
        temporadas.setLayoutManager(new LinearLayoutManager(this));
        mAdapterTemporadas = new AdapterTemporadas(this, mTemporadas);
        temporadas.setAdapter(mAdapterTemporadas);

        RecyclerView recomendados = findViewById(R.id.recycler_recomendados);
        // Recommendations scroll as a horizontal row, while seasons use the default vertical list.
        recomendados.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapterRecomenda = new ApapterRecomenda(this, mRecomendados);
        // Taps on a recommendation come back to this activity's onItemClick with the row position.
        mAdapterRecomenda.setOnItemClickListener(this);
        recomendados.setAdapter(mAdapterRecomenda);

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both requests are sent from one queue without waiting for each other. Volley delivers
        // responses on the main thread, so the lists and adapters are touched only there.
        mRequestQueue = Volley.newRequestQueue(this);
        consultaTemporadas(Codigo);
        consultaRecomendados(Codigo);
    }

    public void consultaTemporadas(String codigo) {
        // Uri.encode escapes the code, so characters such as & or spaces cannot break the query
        // string.
        String url = "http://streaming.example/apk/principal/temporadas.php?codigo=" + Uri.encode(codigo);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without a "temporadas" array throws here and leaves the
                            // list unchanged. An entry missing "titulo" or "codigo" throws
                            // mid-loop: earlier entries stay in the list, but notifyDataSetChanged
                            // is skipped.
                            JSONArray jsonArray = response.getJSONArray("temporadas");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temporada = jsonArray.getJSONObject(i);
                                mTemporadas.add(new Temporadas(temporada.getString("titulo"), temporada.getString("codigo")));
                            }
                            mAdapterTemporadas.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only printed, so the seasons list simply stays empty.
                error.printStackTrace();
            }
        });

        mRequestQueue.add(request);
    }

    public void consultaRecomendados(String codigo) {
        String url = "http://streaming.example/apk/principal/recomendaciones.php?codigo=" + Uri.encode(codigo);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The same rules apply here to "recomendaciones" and the keys
                            // "nombre", "img" and "codigoo".
                            JSONArray jsonArray = response.getJSONArray("recomendaciones");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject programa = jsonArray.getJSONObject(i);
                                mRecomendados.add(new Recomenda(programa.getString("nombre"), programa.getString("img"), programa.getString("codigoo")));
                            }
                            mAdapterRecomenda.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        mRequestQueue.add(request);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mRecomendados, the same list the adapter shows.
        Recomenda recomendado = mRecomendados.get(position);
        // The new instance stacks on top of this one, so its back button returns here.
        Intent intent = new Intent(this, ProgramacionSinCalendario.class);
        intent.putExtra("titulo", recomendado.getTitleR());
        intent.putExtra("img", recomendado.getImgR());
        intent.putExtra("codigoo", recomendado.getIdprogramaR());
        startActivity(intent);
        overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
    }

    @Override
    public void onBackPressed() {
        // The transition is set after finish() so that it applies to this exit.
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }
}
