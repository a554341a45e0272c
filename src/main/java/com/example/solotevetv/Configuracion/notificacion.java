/*
 * Screen that lists notifications fetched from the server. onCreate applies the saved theme,
 * builds the layout with an empty RecyclerView, and then calls perseJSON, which sends one Volley
 * GET request. When the response arrives, the parsed items fill mNotificacionItems, and only then
 * is an adapter created and attached. The switch only shows the notification state held in
 * GlobalClass as a toast. Both the toolbar's up button and system back close the screen with the
 * same slide animation.
 */
package com.example.solotevetv.Configuracion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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
import com.example.solotevetv.Configuracion.Notificacion.NotificacionAdapter;
import com.example.solotevetv.Configuracion.Notificacion.NotificacionItem;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class notificacion extends AppCompatActivity {
    GlobalClass globalClass;
    Switch stadonotificacion;
    SharedPreferences sharedPreferences;
    private Context thisContext = this;

    private RequestQueue mRequestQueue;
    private RecyclerView mRecyclerView;
    private NotificacionAdapter mNotificacionAdapter;
    private ArrayList<NotificacionItem> mNotificacionItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //condicion para modo oscuro o claro
        super.onCreate(savedInstanceState);
        // A missing THEME key counts as 1, which means light mode, and 2 means dark. Any other
        // value leaves the app-wide night mode as it was. This runs before setContentView, so the
        // layout inflates in the chosen mode.
        int i = (sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE)).getInt("THEME", 1);
        if (i != 1) {
            if(i == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        setContentView(R.layout.activity_notificacion);

        globalClass = (GlobalClass) getApplicationContext();

        ActionBar actionBar = this.getSupportActionBar();

        // Activa el boton de retroceso
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.mi_titulo2);

        stadonotificacion = findViewById(R.id.switchSNN);

        mRecyclerView = findViewById(R.id.recycler_mensaje);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list is created empty here and filled later by the response callback, which then
        // hands it to the adapter.
        mNotificacionItems = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);

        stadonotificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // The empty-string prefix turns the stored state into text for the toast,
                   // whatever its type.
                   Toast.makeText(getApplicationContext(),"" + globalClass.getNotificacionestado(),Toast.LENGTH_SHORT).show();
            }
        });


        perseJSON();
    }

    private void perseJSON(){
        String url = "http://backend.example/apk/notificacion/notificacion.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Expects an object holding a "lista" array whose entries each carry
                            // "tipo", "mensaje" and "titulo". A missing key throws JSONException,
                            // which ends the loop before an adapter is attached, so no rows are
                            // shown.
                            JSONArray jsonArray = response.getJSONArray("lista");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);
                                String tipo = list.getString("tipo");
                                String mensaje = list.getString("mensaje");
                                String titulo = list.getString("titulo");

                                mNotificacionItems.add(new NotificacionItem("" + titulo, "" + mensaje, "" + tipo));
                            }

                            // The adapter is built after the loop, so it is created once, with
                            // every parsed item already in the list.
                            mNotificacionAdapter = new NotificacionAdapter(notificacion.this,mNotificacionItems);
                            mRecyclerView.setAdapter(mNotificacionAdapter);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, and the list stays empty.
                error.printStackTrace();
            }
        });

        mRequestQueue.add(request);
    }


    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();

        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
        // Returning false reports the up event as not handled, but the activity is already
        // finishing by this point.
        return false;
    }

    @Override
    public void onBackPressed() {

        // Closes the screen instead of using the default back handling, and the next call replaces
        // the default exit transition with the slide animations.
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }
}
