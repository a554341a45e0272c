/*
 * Shows two lists fed by separate Volley GET requests: a horizontal carousel of series and a grid
 * of calendar entries, after applying the saved light or dark theme. onCreateView gives both
 * RecyclerViews linear layout managers and empty backing lists and creates one request queue. It
 * then fires consulta and consulta2 independently, so either list may fill first. consulta2
 * replaces the calendar's linear layout with a GridLayoutManager whose column count is the screen
 * width divided by a minimum cell width: 150dp on large screens and 120dp otherwise.
 * onConfigurationChanged rebuilds that grid on rotation and keeps its scroll position.
 */
package com.example.solotevetv.Buscador.FragmentBuscador;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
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

public class Reciente2Fragment extends Fragment {
    SharedPreferences sharedPreferences;

    private RecyclerView mRecyclerViewCalendario;
    private ArrayList<RecienteCalendarioItem> mRecienteCalendarioItemArrayList;
    private RecienteCalendarioAdapter mRecienteCalendarioAdapter;

    private RecyclerView mRecyclerViewSeries;
    private ArrayList<RecienteCarucelItem> mRecienteCarucelItemArrayList;
    private RecienteCarucelAdpter mRecienteCarucelAdpter;

    private RequestQueue mRequestQueue;

    /**
     * Scroll state of the calendar grid, held only across the layout manager swap in
     * onConfigurationChanged.
     */
    private Parcelable recyclerViewState;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int theme;
        sharedPreferences = this.getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // Same preference rule: a missing key counts as 1 (light) and 2 selects dark; other values
        // leave the night mode unchanged.
        theme = sharedPreferences.getInt("THEME", 1);
        switch (theme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        View v = inflater.inflate(R.layout.activity_reciente2, null);

        mRecyclerViewSeries = v.findViewById(R.id.RecyclerSeries);
        mRecyclerViewSeries.setHasFixedSize(true);
        // The layout is horizontal and not reversed, so the series carousel scrolls sideways from
        // the first item.
        mRecyclerViewSeries.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewSeries.setItemAnimator(new SlideInUpAnimator());
        mRecienteCarucelItemArrayList = new ArrayList<>();

        //calendario

        mRecyclerViewCalendario = v.findViewById(R.id.RecyclerReciente);
        mRecyclerViewCalendario.setHasFixedSize(true);
        // This is a placeholder layout manager. consulta2 replaces it with a grid once data
        // arrives, and onConfigurationChanged relies on some manager already being set.
        mRecyclerViewCalendario.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewCalendario.setItemAnimator(new SlideInUpAnimator());
        mRecyclerViewCalendario.setNestedScrollingEnabled(false);
        mRecienteCalendarioItemArrayList = new ArrayList<>();


        // A single queue serves both requests below.
        mRequestQueue = Volley.newRequestQueue(getContext());

        // The two requests are queued back to back and answered independently; neither reads the
        // other's result.
        consulta();
        consulta2();


        return v;
    }

    public void consulta() {
        String url = "http://media-host.example/apk/buscador/recienteseries.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The series endpoint lists rows under "listar". A missing key or
                            // field throws JSONException, which skips setting the adapter and
                            // leaves the carousel empty, though rows read earlier remain in the
                            // list.
                            JSONArray jsonArray = response.getJSONArray("listar");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);
                                String img = list.getString("img");
                                String nombre = list.getString("nombre");
                                String nombrepadre = list.getString("nombrepadre");
                                String codigo = list.getString("codigo");

                                mRecienteCarucelItemArrayList.add(new RecienteCarucelItem(""
                                        + img, ""
                                        + nombre, ""
                                        + nombrepadre, ""
                                        + codigo));
                            }

                            mRecienteCarucelAdpter = new RecienteCarucelAdpter(getContext(), mRecienteCarucelItemArrayList);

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
        String url = "http://media-host.example/apk/buscador/recientecalendario.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Returns early when the fragment has no activity, since getContext and
                        // the span methods below need it.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // The calendar endpoint uses the key "lista", not "listar" as the
                            // series endpoint does.
                            JSONArray jsonArray = response.getJSONArray("lista");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);
                                String imgcalendario = list.getString("imgcalendario");
                                String nombrecalendario = list.getString("nombrecalendario");
                                String nombrepadrecalendario = list.getString("nombrepadrecalendario");
                                String codigocalendario = list.getString("codigocalendario");
                                // "mesultimo" and "anoultimo" are passed to the item unchanged,
                                // after the other four fields and in that order.
                                String ultimes = list.getString("mesultimo");
                                String ultiano = list.getString("anoultimo");

                                mRecienteCalendarioItemArrayList.add(new RecienteCalendarioItem(""
                                        + imgcalendario, ""
                                        + nombrecalendario, ""
                                        + nombrepadrecalendario, ""
                                        + codigocalendario, ""
                                        + ultimes, ""
                                        + ultiano));
                            }

                            mRecienteCalendarioAdapter = new RecienteCalendarioAdapter(getContext(), mRecienteCalendarioItemArrayList);

                            // The column count depends on the screen size class: large or bigger
                            // screens use 150dp cells, and the rest use 120dp.
                            if(esTablet(getContext())){
                                mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount2()));
                            }else {
                                mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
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
     * Converts 120dp to pixels for the current density and divides the window width by it,
     * truncating. For example, a 1080px width at density 3.0 gives 120dp = 360px and 1080/360 = 3
     * columns; a 1200px width gives 3.33, which truncates to 3.
     */
    private int getSpanCount(){
        DisplayMetrics metricDisplay = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metricDisplay);
        int anchuraPantalla = metricDisplay.widthPixels;

        float anchuraMinimaElements = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 120, metricDisplay);
        return (int) (anchuraPantalla / anchuraMinimaElements);
    }

    /**
     * Works like getSpanCount but with a 150dp minimum cell, giving fewer, wider columns. At
     * density 2.0, 150dp = 300px, so a 1600px width gives 1600/300 = 5.33, or 5 columns.
     */
    private int getSpanCount2(){
        DisplayMetrics metricDisplay = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metricDisplay);
        int anchuraPantalla = metricDisplay.widthPixels;

        float anchuraMinimaElements = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 150, metricDisplay);
        return (int) (anchuraPantalla / anchuraMinimaElements);
    }

    /**
     * Masks the size bits of screenLayout and compares them with LARGE. The size constants are
     * ordered, so both LARGE and XLARGE count as tablets, while NORMAL and SMALL do not.
     */
    public static boolean esTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Rebuilds the calendar grid after a configuration change so that the column count fits the
     * new width. The old layout manager's state is saved first and then restored into the new one,
     * so the scroll position survives the swap. Both orientation branches do the same thing, and
     * an undefined orientation leaves the layout unchanged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration myConfig) {
        super.onConfigurationChanged(myConfig);

        switch (this.getResources().getConfiguration().orientation){
            case Configuration.ORIENTATION_PORTRAIT:
                // This state must be read before setLayoutManager replaces the manager, or the old
                // scroll position is lost.
                recyclerViewState = mRecyclerViewCalendario.getLayoutManager().onSaveInstanceState();
                if(esTablet(getContext())){
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount2()));
                }else {
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                }
                mRecyclerViewCalendario.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Same steps as the portrait case; the span methods read the current window width,
                // so wider landscape screens get more columns.
                recyclerViewState = mRecyclerViewCalendario.getLayoutManager().onSaveInstanceState();
                if(esTablet(getContext())){
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount2()));
                }else {
                    mRecyclerViewCalendario.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                }
                mRecyclerViewCalendario.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                break;
        }
    }
}
