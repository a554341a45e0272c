/*
 * Loads a list from a fixed URL when the screen is created and shows it in a vertical
 * RecyclerView. onCreate wires the views, the empty item list and a Volley queue, then calls
 * perseJSON, which queues one GET request. The response listener turns each element of the
 * "listar" array into a PopularItem, appends it to the shared list and only then attaches the
 * adapter; the error listener logs the error and shows the gif view.
 */
package com.example.solotevetv.Buscador;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Buscador.Popularrr.PopularAdapter;
import com.example.solotevetv.Buscador.Popularrr.PopularItem;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Popular extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private PopularAdapter mPopularAdapter;
    private ArrayList<PopularItem> mPopularItemArrayList;
    private RequestQueue mRequestQueue;
    ProgressBar caragdob2;
    GifImageView caragdob;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular);

        mRecyclerView = findViewById(R.id.recycler_popular);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        caragdob2 = findViewById(R.id.cargadoPopular);
        caragdob = findViewById(R.id.cargadoPopular2);
        mPopularItemArrayList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);
        // Must run after the list and queue exist, since the response listener appends to
        // mPopularItemArrayList and the request goes through mRequestQueue.
        perseJSON();
    }
    private void perseJSON(){
        String url = "http://streaming-app.example/apk/buscador/popular.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A response without a "listar" array throws here; the catch below only logs
                    // it, no adapter is ever set, and the list stays blank.
                    JSONArray jsonArray = response.getJSONArray("listar");
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject list = jsonArray.getJSONObject(i);
                        String cantidad = list.getString("cantidad");
                        String invertido = list.getString("invertido");
                        String server = list.getString("server");
                       String video = list.getString("video");

                        // Each element needs all four keys; a missing one throws mid-loop, so
                        // items already added stay in the list but the adapter creation below is
                        // skipped.
                        mPopularItemArrayList.add(new PopularItem(""+cantidad,
                                ""+invertido, ""+server, ""+video));
                    }
                    // An empty array leaves the gif view as it is; it is hidden only once at least
                    // one item was parsed.
                    if(mPopularItemArrayList.size()>0){
                        caragdob.setVisibility(View.GONE);
                    }

                    mPopularAdapter = new PopularAdapter(Popular.this, mPopularItemArrayList);
                    mRecyclerView.setAdapter(mPopularAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                caragdob.setVisibility(View.VISIBLE);
            }
        });
        mRequestQueue.add(request);
    }
}
