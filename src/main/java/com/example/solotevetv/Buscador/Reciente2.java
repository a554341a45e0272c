/*
 * Shows two lists fetched from fixed URLs: a horizontal carousel built from the "listar" array and
 * a grid built from the "lista" array. onCreate sets up both RecyclerViews and one Volley queue,
 * then queues both GET requests, whose responses can arrive in either order and each fill only
 * their own list and adapter. The grid's column count is the screen width divided by 120dp, or
 * 160dp on large screens, and onConfigurationChanged rebuilds the grid with a new count while
 * keeping its scroll state.
 */
package com.example.solotevetv.Buscador;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Buscador.RecienteCarucel.RecienteCalendarioAdapter;
import com.example.solotevetv.Buscador.RecienteCarucel.RecienteCalendarioItem;
import com.example.solotevetv.Buscador.RecienteCarucel.RecienteCarucelAdpter;
import com.example.solotevetv.Buscador.RecienteCarucel.RecienteCarucelItem;
import com.example.solotevetv.R;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reciente2 extends AppCompatActivity {
    private RecyclerView mRecyclerViewSeries;
    private RecyclerView mRecyclerViewCalendario;
    private RecienteCarucelAdpter mRecienteCarucelAdpter;
    private RecienteCalendarioAdapter mRecienteCalendarioAdapter;
    private ArrayList<RecienteCarucelItem> mRecienteCarucelItemArrayList;
    private ArrayList<RecienteCalendarioItem> mRecienteCalendarioItemArrayList;
    private RequestQueue mRequestQueue;
    /**
     * Holds the grid layout manager's saved state only between saving and restoring inside
     * onConfigurationChanged.
     */
    private Parcelable recyclerViewState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciente2);

        mRecyclerViewSeries = findViewById(R.id.RecyclerSeries);
        mRecyclerViewSeries.setHasFixedSize(true);
        mRecyclerViewSeries.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerViewSeries.setItemAnimator(new SlideInUpAnimator());


        mRecienteCarucelItemArrayList = new ArrayList<>();


        mRecyclerViewCalendario = findViewById(R.id.RecyclerReciente);
        mRecyclerViewCalendario.setHasFixedSize(true);
        // This linear manager is a placeholder; the calendar response replaces it with a
        // GridLayoutManager before attaching the adapter.
        mRecyclerViewCalendario.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewCalendario.setItemAnimator(new SlideInUpAnimator());
        // With nested scrolling off, this list does not dispatch nested scroll events to a
        // scrolling parent.
        mRecyclerViewCalendario.setNestedScrollingEnabled(false);

        mRecienteCalendarioItemArrayList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);

        // The two requests are independent; neither waits for the other and a failure of either is
        // only logged.
        consulta();
        consulta2();
    }
    public void consulta(){
        String url = "http://streaming-app.example/apk/buscador/recienteseries.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The series endpoint uses the key "listar" while the calendar endpoint uses
                    // "lista"; each must match its own response. A missing key throws and the
                    // catch leaves the carousel without an adapter.
                    JSONArray jsonArray = response.getJSONArray("listar");
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject list = jsonArray.getJSONObject(i);
                        String url = list.getString("img");
                        String nombre = list.getString("nombre");
                        String nombre2 = list.getString("nombrepadre");
                        String codigo = list.getString("codigo");

                        mRecienteCarucelItemArrayList.add(new RecienteCarucelItem(""+url,
                                ""+nombre, ""+nombre2, ""+codigo));
                    }
                    // The adapter is built once after the loop, so it sees the full list; a
                    // JSONException midway skips this and the parsed items are never shown.
                    mRecienteCarucelAdpter = new RecienteCarucelAdpter(Reciente2.this, mRecienteCarucelItemArrayList);
                    mRecyclerViewSeries.setAdapter(mRecienteCarucelAdpter);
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
    public void consulta2(){
        String url = "http://streaming-app.example/apk/buscador/recientecalendario.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("lista");
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject list = jsonArray.getJSONObject(i);
                        String url1 = list.getString("imgcalendario");
                        String nombre = list.getString("nombrecalendario");
                        String nombre2 = list.getString("nombrepadrecalendario");
                        String codigo = list.getString("codigocalendario");
                        // Calendar elements carry two more keys than carousel elements, and all
                        // six are required.
                        String mesultimo = list.getString("mesultimo");
                        String anoultimo = list.getString("anoultimo");

                        mRecienteCalendarioItemArrayList.add(new RecienteCalendarioItem(""+url1,
                                ""+nombre, ""+nombre2, ""+codigo,""+mesultimo,""+anoultimo));
                    }
                    mRecienteCalendarioAdapter = new RecienteCalendarioAdapter(Reciente2.this, mRecienteCalendarioItemArrayList);
                    // Large and extra-large screens get 160dp columns, others 120dp, so tablets
                    // get wider cells. Setting the grid manager before setAdapter means the first
                    // layout already uses columns.
                    if(esTablet(Reciente2.this)){
                        mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(Reciente2.this, getSpanCount2()));
                    }else{
                        mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(Reciente2.this, getSpanCount()));
                    }
                    mRecyclerViewCalendario.setAdapter(mRecienteCalendarioAdapter);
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
    /**
     * Columns are the screen width in pixels divided by 120dp converted to pixels, truncated.
     * Example: 1080 px at density 3.0 gives 120dp = 360 px, so 1080 / 360 = 3 columns; in
     * landscape at 2340 px it gives 6.
     */
    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int anchuraPantalla = displayMetrics.widthPixels;
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, displayMetrics);
        return (int) (anchuraPantalla / anchuraMinimaElements);
    }
    /**
     * Same as getSpanCount with 160dp per column. Example: 2560 px at density 2.0 gives 160dp =
     * 320 px, so 8 columns; 1600 px gives 5.
     */
    private int getSpanCount2() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int anchuraPantalla = displayMetrics.widthPixels;
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, displayMetrics);
        return (int) (anchuraPantalla / anchuraMinimaElements);
    }
    /**
     * Masks screenLayout down to its size bits; the size constants rise from small to xlarge, so
     * >= LARGE is true for large and extra-large screens only.
     */
    public static boolean esTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
        // The orientation is read from the resources rather than from myConfig; both cases do the
        // same work, so the switch only filters out undefined orientations.
        int orient = getResources().getConfiguration().orientation;
        switch (orient) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // Saving the old manager's state and restoring it into the new one keeps the
                // scroll position across the column change; getLayoutManager is never null here
                // because onCreate set one.
                recyclerViewState =mRecyclerViewCalendario.getLayoutManager().onSaveInstanceState();



                // If this runs before the calendar response, it still swaps the placeholder linear
                // manager for a grid.
                if(esTablet(getApplicationContext())){
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(this, getSpanCount2()));
                }else{
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
                }

                mRecyclerViewCalendario.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                recyclerViewState =mRecyclerViewCalendario.getLayoutManager().onSaveInstanceState();
                if(esTablet(Reciente2.this)){
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(this, getSpanCount2()));
                }else{
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
                }
                mRecyclerViewCalendario.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
        }
    }

}
