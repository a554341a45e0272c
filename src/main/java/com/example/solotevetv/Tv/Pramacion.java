/*
 * Lists scheduled programmes. A single Volley GET fetches a JSON object, and its "lista" array
 * becomes ProgramacionItem objects shown by a ProgramacionAdapter in a vertical RecyclerView. The
 * "streamer" and "punto_wowza" fields arrive Base64-encoded and are decoded as UTF-8; all other
 * fields are stored as received. The list stays empty until the response arrives, and a failed
 * request leaves it empty.
 */
package com.example.solotevetv.Tv;

import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.R;
import com.example.solotevetv.Tv.ProgramacionTv.ProgramacionAdapter;
import com.example.solotevetv.Tv.ProgramacionTv.ProgramacionItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pramacion extends AppCompatActivity {
    private RequestQueue mRequestQueue;
    private ArrayList<ProgramacionItem> mProgramacionList;
    //RecyclerView
    private RecyclerView mRecyclerView;
    private ProgramacionAdapter mProgramacionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pramacion);

        // Recibir objete
        mRecyclerView =  findViewById(R.id.recycler_view);
        // A fixed size lets RecyclerView skip relaying out itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //Creando array list

        mProgramacionList = new ArrayList<>();
        //Declarar mrequest
        mRequestQueue = Volley.newRequestQueue(this);

        // The queue and the list must exist before this call, because the response listener adds
        // to both.
        perseJSON();
    }

    private void perseJSON() {
        String url = "https://streaming.example/apk/tvenvivo/programacion.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,url,null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If "lista" is missing, getJSONArray throws JSONException before any item is
                    // read, so no adapter is set.
                    JSONArray jsonArray = response.getJSONArray("lista");
                    for(int i = 0; i<jsonArray.length(); i++){

                        // A missing key in any element throws and leaves the loop; earlier items
                        // stay in the list, but the adapter lines are never reached, so nothing is
                        // shown.
                        JSONObject lista = jsonArray.getJSONObject(i);

                        String creatorPrograma = lista.getString("deporte");
                        String creatorCanal = lista.getString("evento");
                        String imageUrl = lista.getString("img");
                        String creatorDia = lista.getString("dia");
                        String creatorHora = lista.getString("hora");
                        String creatorStremen6 = lista.getString("streamer");
                        // Base64.DEFAULT accepts line breaks in the encoded text; malformed input
                        // makes Base64.decode throw IllegalArgumentException.
                        byte[] data6 = Base64.decode(creatorStremen6.getBytes("UTF-8"), Base64.DEFAULT);
                        String creatorStremen = new String(data6, "UTF-8");
                        String creatorPuntow7 = lista.getString("punto_wowza");
                        byte[] data7 = Base64.decode(creatorPuntow7.getBytes("UTF-8"), Base64.DEFAULT);
                        String creatorPuntow = new String(data7, "UTF-8");
                        String creatorEstado = lista.getString("estado");

                        // Argument order is img, evento, deporte, dia, hora, decoded streamer,
                        // decoded punto_wowza, estado; this differs from the order the fields are
                        // read.
                        mProgramacionList.add(new ProgramacionItem(imageUrl, creatorCanal, creatorPrograma, creatorDia, creatorHora,creatorStremen, creatorPuntow, creatorEstado));
                    }
                    mProgramacionAdapter = new ProgramacionAdapter(Pramacion.this, mProgramacionList);
                    mRecyclerView.setAdapter(mProgramacionAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged; there is no retry.
                error.printStackTrace();
            }
        });
        mRequestQueue.add(request);
    }

}
