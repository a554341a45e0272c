/*
 * Shows a grid of programs for one code passed in the launching intent and opens the matching
 * detail screen when one is tapped. onCreate applies the saved theme, checks connectivity, reads
 * the "codigo" and "nombre" extras and calls consulta, which downloads a JSON array with Volley.
 * Only when that response arrives are the item list, adapter and grid layout built, with the
 * column count taken from screen width. onItemClick reads the clicked item from that same list by
 * position, so list and adapter must stay in step. A configuration change rebuilds the grid layout
 * while keeping the scroll position.
 */
package com.example.solotevetv.Contenido;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Contenido.CapituCImg.CanImgItem;
import com.example.solotevetv.Contenido.CapituCImg.ConImgAdapter;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class CapitulosConImg extends AppCompatActivity implements ConImgAdapter.OnItemClickListener {
    GifImageView caragdob;
    TextView Tituloc;
    ImageButton atrasc;
    /**
     * Volley queue; both request paths replace it with a new queue before adding their request.
     */
    private RequestQueue mQueue;
    /**
     * Base endpoint; consulta appends the query string to this field itself, so any later read of
     * URL sees the extended address.
     */
    String URL = "http://videoapp.example/apk/principal/listaconimg.php";
    String Codigo = "";
    String Nombre = "";
    /**
     * Backing list for the adapter built in consulta; onItemClick indexes into it with adapter
     * positions.
     */
    List<CanImgItem> lsCanalgc;
    GlobalClass globalClass;
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    String usuario = "";
    SharedPreferences sharedPreferences;
    LinearLayoutManager manager;
    /**
     * Row limit sent to the server: consulta sets it to 60 and fetchData raises it by 60 per call.
     */
    int limite;
    private ConImgAdapter adapterc;
    private Parcelable recyclerViewState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme choice is read before setContentView so the layout inflates in the right mode: 1
        // gives light, 2 gives dark, and any other stored value leaves the current default.
        sharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        switch (sharedPreferences.getInt("THEME", 1)) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        setContentView(R.layout.activity_capitulos_con_img);
        getSupportActionBar().hide();

        atrasc = findViewById(R.id.btnatrasc);
        Tituloc = findViewById(R.id.txt_TituloGeneroc);
        caragdob = findViewById(R.id.cargadoBusssi7);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            atrasc.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
        }
        // If there is no active connection, this starts SinConexion and finishes this screen.
        internet();
        Intent intent = getIntent();
        // The launching intent must carry extras; codigo selects the content to load and nombre
        // becomes the title.
        Codigo = intent.getExtras().getString("codigo");
        Nombre = intent.getExtras().getString("nombre");
        Tituloc.setText(Nombre);
        mQueue = Volley.newRequestQueue(this);
        atrasc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);

            }
        });

        // Starts the first load; the grid stays empty until its response arrives.
        consulta(Codigo);
    }

    /**
     * Paged reload after a 500 ms delay: raises limite by 60, requests URL, and hands the
     * de-duplicated result to adapterc.filterList.
     */
    private void fetchData(final String codigo, final String usua) {
        limite = limite + 60;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new list on each run, so the duplicate check below only compares entries of
                // this one response.
                lsCanalgc = new ArrayList<CanImgItem>();
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                String codigoo = jsonObject.getString("genero");
                                String nombre = jsonObject.getString("nombre");
                                String img = jsonObject.getString("imagen");
                                String conimg = jsonObject.getString("rutaimg");

                                // skip items whose code is already in the list
                                boolean encontrado=false;
                                // Linear search by the "genero" code; n entries cost up to n²/2
                                // comparisons.
                                for( int x = 0 ; x<lsCanalgc.size() ; x++){
                                    CanImgItem p = lsCanalgc.get(x);
                                    if(p.getIdprogramag().equals(codigoo)){
                                        encontrado=true;
                                        break;
                                    }
                                }
                                if(!encontrado){
                                    lsCanalgc.add(new CanImgItem(
                                            "" + nombre,
                                            "" + img,
                                            "" + codigoo,
                                            "" + conimg

                                    ));
                                }


                            } catch (JSONException e) {
                                // A malformed entry hides the loader and the loop goes on to the
                                // next one.
                                caragdob.setVisibility(View.GONE);
                            }

                        }
                        adapterc.filterList((ArrayList<CanImgItem>) lsCanalgc);
                        caragdob.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        caragdob.setVisibility(View.GONE);
                    }
                });
                mQueue = Volley.newRequestQueue(getApplicationContext());
                mQueue.add(jsonArrayRequest);
            }

        }, 500);
    }

    /**
     * Initial load: the request asks for at most 60 rows, e.g. codigo "7" yields
     * "...listaconimg.php?codigo=7&limit=60".
     */
    public void consulta(String codigo) {
        limite = 60;
        URL += "?codigo=" + codigo + "&limit=" + limite;


        lsCanalgc = new ArrayList<CanImgItem>();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    // Each entry parses on its own; a JSONException skips only that entry and the
                    // rest are still added.
                    try {

                        JSONObject jsonObject = response.getJSONObject(i);
                        String codigoo = jsonObject.getString("genero");
                        String nombre = jsonObject.getString("nombre");
                        String img = jsonObject.getString("imagen");
                        String conimg = jsonObject.getString("rutaimg");

                        lsCanalgc.add(new CanImgItem(
                                "" + nombre,
                                "" + img,
                                "" + codigoo,
                                "" + conimg

                        ));


                    } catch (JSONException e) {
                    }
                }
                // The grid is built here rather than in onCreate, so the RecyclerView has no
                // adapter or layout manager until the server answers.
                RecyclerView myrvc = findViewById(R.id.RecyclerViewGeneroc);
                ConImgAdapter myAdapterc = new ConImgAdapter(getApplicationContext(), lsCanalgc);
                myrvc.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));

                myrvc.setAdapter(myAdapterc);
                // The click listener is set through a static method on the adapter class, not on
                // this adapter instance.
                ConImgAdapter.setOnItemClickListener(CapitulosConImg.this);
                caragdob.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The loader is hidden on failure too, and the Volley error text is shown as a
                // toast.
                caragdob.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        mQueue = Volley.newRequestQueue(this);
        mQueue.add(jsonArrayRequest);
    }
    private void internet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Intent intent = new Intent(CapitulosConImg.this,
                    SinConexion.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
        }

    }
    /**
     * Columns = screen width in pixels / 100 dp in pixels, truncated. Example: 1080 px wide at
     * density 2.625 gives 100 dp = 262.5 px, and 1080 / 262.5 = 4.11, so 4 columns.
     */
    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int anchuraPantalla = displayMetrics.widthPixels;
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        int cuenta = (int) (anchuraPantalla / anchuraMinimaElements);


        return cuenta; //columnas
    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);

    }

    /**
     * Both orientation branches do the same: save the layout manager state, install a new
     * GridLayoutManager with a span count recomputed for the new width, then restore the saved
     * scroll position into it.
     */
    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);

        int orient = getResources().getConfiguration().orientation;

        switch (orient) {
            case Configuration.ORIENTATION_PORTRAIT:
            RecyclerView myrv = findViewById(R.id.RecyclerViewGeneroc);
            recyclerViewState = myrv.getLayoutManager().onSaveInstanceState();
            myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(), getSpanCount()));
            myrv.getLayoutManager().onRestoreInstanceState(recyclerViewState); // restore recycler view at same position
            break;

            case Configuration.ORIENTATION_LANDSCAPE:
                RecyclerView myrv2 = findViewById(R.id.RecyclerViewGeneroc);
                recyclerViewState = myrv2.getLayoutManager().onSaveInstanceState();
                myrv2.setLayoutManager(new GridLayoutManager(getApplicationContext(), getSpanCount()));
                myrv2.getLayoutManager().onRestoreInstanceState(recyclerViewState); // restore recycler view at same position
                break;
        }
    }
    /**
     * Records the clicked item's image and title in the application-wide GlobalClass, then chooses
     * the next screen by the item's flag.
     */
    @Override
    public void onItemClick(int position) {
        final CanImgItem clickedItem = lsCanalgc.get(position);
        globalClass = (GlobalClass)getApplicationContext();
        globalClass.setImgDescarga(clickedItem.getImgg());
        globalClass.setNombreDescarga(clickedItem.getTitleg());

        // "no" opens the episode list CapitulosSinImg and "si" opens Pelicula, both with the
        // item's name and code; any other value leaves the user here.
        if (clickedItem.getImg().equals("no")) {
            Intent intent = new Intent(CapitulosConImg.this, CapitulosSinImg.class);
            intent.putExtra("nombre",clickedItem.getTitleg());
            intent.putExtra("codigo",clickedItem.getIdprogramag());
            startActivity(intent);
        }
        if (clickedItem.getImg().equals("si")) {
            Intent intent = new Intent(CapitulosConImg.this, Pelicula.class);
            intent.putExtra("nombre",clickedItem.getTitleg());
            intent.putExtra("codigo",clickedItem.getIdprogramag());
            startActivity(intent);
        }

    }


}
