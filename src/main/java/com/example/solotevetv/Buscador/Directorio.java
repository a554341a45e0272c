/*
 * Shows a directory screen with two grids: a fixed alphabet index and a list of programs loaded
 * from a web service. onCreate fills listDatos through alfabetica() before building
 * AlfabeticoAdapter, then sends one GET request for a JSON array. Its callback turns the array
 * into DirectorioItem objects and attaches them to a second RecyclerView. Both grids take their
 * column count from getSpanCount(), so it follows the screen width. The error listener is empty,
 * so a failed request leaves the second grid with no adapter.
 */
package com.example.solotevetv.Buscador;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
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

public class Directorio extends AppCompatActivity {
    /**
     * Filled only inside the response callback.
     */
    List<DirectorioItem> lsDirectorio;
    RecyclerView recycler;
    /**
     * Labels for the index grid: "0-9" followed by A to Z, 27 entries in all.
     */
    ArrayList<String> listDatos;
    String URL = "http://media-portal.example/apk/buscador/drectorio.php";
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directorio);

        recycler = findViewById(R.id.recycler_directorio);
        recycler.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        listDatos = new ArrayList<>();

        // Runs before the adapter is built, so the list is already full when it is handed over.
        alfabetica();

        AlfabeticoAdapter adapett = new AlfabeticoAdapter(listDatos);
        recycler.setAdapter(adapett);

        mQueue = Volley.newRequestQueue(this);
        lsDirectorio = new ArrayList<>();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                for (int i = 0; i < response.length(); i++) {
                    // The try sits inside the loop, so a bad element is skipped and the remaining
                    // elements are still added.
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);

                        String nombre = jsonObject.getString("nombre");
                        String codigoo = jsonObject.getString("codigoo");
                        String SC_NC = jsonObject.getString("SC_NC");
                        String calendario = jsonObject.getString("calendario");
                        String imgg = jsonObject.getString("img");
                        String filtro = jsonObject.getString("filtro");

                        lsDirectorio.add(new DirectorioItem("" + codigoo, "" + nombre, "" + SC_NC, "" + calendario, "" + imgg, "" + filtro));


                    } catch (JSONException e) {

                    }
                }

                // The second grid gets its adapter only after every element has been parsed.
                RecyclerView myrv = findViewById(R.id.recycler_alfavetico);
                DirectorioAdapter myAdapter = new DirectorioAdapter(Directorio.this, lsDirectorio);
                myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(), getSpanCount()));
                // Turns off nested scrolling for this grid.
                myrv.setNestedScrollingEnabled(false);
                myrv.setAdapter(myAdapter);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        mQueue = Volley.newRequestQueue(this);
        mQueue.add(jsonArrayRequest);

    }

    public void alfabetica() {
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

    /**
     * Column count is the screen width divided by 100dp, truncated toward zero. For example, a
     * 1080 px screen at density 3.0 gives 100dp = 300 px and 1080 / 300 = 3.6, so 3 columns. A
     * screen narrower than 100dp gives 0, which GridLayoutManager does not accept as a span count.
     */
    private int getSpanCount() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float anchuraPantalla = displayMetrics.widthPixels;

        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);

        return (int) (anchuraPantalla / anchuraMinimaElements);

    }
}
