/*
 * Builds the directory screen from an alphabet grid and a grid of titles fetched from a web
 * service. alfabetica fills the letter list locally, and AlfabeticoAdapter shows it in the
 * recycler_directorio view, while recycler_alfavetico starts with an empty grid. A Volley request
 * then downloads a JSON array, and its callback turns each object into a DirectorioItem and sets a
 * DirectorioAdapter on that grid. Column counts come from screen width, and on rotation only the
 * title grid is rebuilt with a new count.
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Buscador.Directorioo.AlfabeticoAdapter;
import com.example.solotevetv.Buscador.Directorioo.DirectorioAdapter;
import com.example.solotevetv.Buscador.Directorioo.DirectorioItem;
import com.example.solotevetv.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectorioFragment extends Fragment {



    /**
     * Letter labels built by alfabetica; AlfabeticoAdapter holds this same list.
     */
    ArrayList<String> listDatos;
    /**
     * Despite its id, this view shows the letters; the titles go to recycler_alfavetico.
     */
    RecyclerView recycler;
    String URL ="http://directorio.example/apk/buscador/drectorio.php";
    /**
     * Filled only in the response callback, and the adapter is created after the loop, so it gets
     * the complete list.
     */
    List<DirectorioItem> lsDirectorio;
    private RequestQueue mQueue;
    private Parcelable recyclerViewState;
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //codigo tema oscuro y claro de la app
        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // 1, the default, means light mode and 2 dark; other values change nothing.
        int theme = sharedPreferences.getInt("THEME",1);

        switch (theme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }



        View view  = inflater.inflate(R.layout.activity_directorio,null);

        //recycler alfabetico
        recycler = view.findViewById(R.id.recycler_directorio);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        // Directory grid. Its layout manager is replaced, and its adapter set, once the web service answers.
        ((RecyclerView) view.findViewById(R.id.recycler_alfavetico)).setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));



        listDatos = new ArrayList<>();

        // Must fill listDatos before the adapter below is created, since no change notification
        // follows.
        alfabetica();

        AlfabeticoAdapter adapett = new AlfabeticoAdapter(listDatos);
        recycler.setAdapter(adapett);

        //framegment para llamar al servicio web
        mQueue = Volley.newRequestQueue(getContext());
        lsDirectorio = new ArrayList<>();

        // Built with only a URL, this request sends a GET, and Volley delivers the parsed array on
        // the main thread, so the listener can touch views directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The reply can arrive after the fragment has left its activity; returning then
                // avoids a null activity in getSpanCount and a null context for the adapter.
                if (getActivity() == null) {
                    return;
                }
                for (int i = 0; i < response.length(); i++){
                    // The try is inside the loop, so an object missing any of the six keys is
                    // skipped while the rest are still added.
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);

                        String nombre = jsonObject.getString("nombre");
                        String codigoo = jsonObject.getString("codigoo");
                        String SC_NC = jsonObject.getString("SC_NC");
                        String calendario = jsonObject.getString("calendario");
                        String imgg = jsonObject.getString("img");
                        String filtro = jsonObject.getString("filtro");

                        // Arguments follow the DirectorioItem constructor order; SC_NC becomes the
                        // type that picks the screen when a title is tapped.
                        lsDirectorio.add(new DirectorioItem(codigoo+"",nombre+"",SC_NC+"",calendario+"",imgg+"",filtro+""));

                    }catch (JSONException e){
                    }

                }
                // view is the inflated root captured from onCreateView, so this lookup still works
                // when the reply arrives later.
                RecyclerView myrv = view.findViewById(R.id.recycler_alfavetico);
                DirectorioAdapter myAdapter = new DirectorioAdapter(getContext(),lsDirectorio);
                // Replaces the placeholder grid with one sized for the current width.
                myrv.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                myrv.setAdapter(myAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Replaces the queue created earlier; the request runs on this one.
        mQueue = Volley.newRequestQueue(getContext());
        mQueue.add(jsonArrayRequest);

        return view;
    }

    /**
     * Adds 27 labels in display order: "0-9" first, then A to Z.
     */
    public void alfabetica(){
        listDatos.add("0-9");
        listDatos.add("A");
        listDatos.add("B");
        listDatos.add("C");
        listDatos.add("D");
        listDatos.add("E");
        listDatos.add("F");
        listDatos.add("G");
        listDatos.add("H");
        listDatos.add("I");
        listDatos.add("J");
        listDatos.add("K");
        listDatos.add("L");
        listDatos.add("M");
        listDatos.add("N");
        listDatos.add("O");
        listDatos.add("P");
        listDatos.add("Q");
        listDatos.add("R");
        listDatos.add("S");
        listDatos.add("T");
        listDatos.add("U");
        listDatos.add("V");
        listDatos.add("W");
        listDatos.add("X");
        listDatos.add("Y");
        listDatos.add("Z");

    }
    private int getSpanCount() {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int anchuraPantalla = metrics.widthPixels;

        // 100 es la anchura mínima (en dp) disponible para los elementos del RecyclerView
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
        // For example, at 1080 px and density 2.625, 100 dp is 262.5 px, and 1080 / 262.5 = 4.11
        // truncates to 4 columns; twice that width gives 8.
        return (int) (anchuraPantalla / anchuraMinimaElements);
    }

    // Solo es necesario actualizar el número de columnas del RecyclerView cuando cambia la orientación de la pantalla
    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        // The fragment's view must exist here, because getView() is used for the lookup.
        super.onConfigurationChanged(myConfig);

        switch (this.getResources().getConfiguration().orientation) {

            case Configuration.ORIENTATION_PORTRAIT:
                RecyclerView myrv = getView().findViewById(R.id.recycler_alfavetico);
                recyclerViewState = myrv.getLayoutManager().onSaveInstanceState();
                // Only the title grid gets a new column count; the letter grid keeps the count set
                // in onCreateView.
                myrv.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                myrv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                // The state restored into the letter grid is the one saved from the title grid.
                recycler.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;

            // Same steps as the portrait case; only the span count differs, because the screen
            // width has changed.
            case Configuration.ORIENTATION_LANDSCAPE:
                RecyclerView myrv2 = getView().findViewById(R.id.recycler_alfavetico);
                recyclerViewState = myrv2.getLayoutManager().onSaveInstanceState();
                myrv2.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                myrv2.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                recycler.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
        }
    }





}
