/*
 * Shows a searchable grid of entries, each carrying an image value, for the code and name passed
 * in the launching intent, and grows it as the user reaches the end. onCreate applies the saved
 * theme, hides the action bar, checks connectivity, locks the search box and reads the user code
 * from local SQLite. consulta then loads the first 299 rows from the second list endpoint.
 * fetchData, fired by reload or by stopping at the bottom, extends the page by 299 and merges rows
 * by code. getSpanCount sets the column count whenever a grid layout manager is built, and
 * mImgItemArrayList is the one full list the filter searches.
 */
package com.example.solotevetv.Contenido;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Contenido.Peliculas.PeliculaAdapter;
import com.example.solotevetv.Contenido.Peliculas.PeliculaItem;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Pelicula extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    ImageButton atras, recargar;
    TextView Titulo;
    EditText buscador;
    ProgressBar carga2;
    GifImageView carga;

    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    LinearLayoutManager manager;

    /**
     * usuario is filled by usu() and sent as usuu in every request; Codigo and Nombre come from
     * the launching intent.
     */
    String usuario = "", Codigo = "", Nombre = "";
    private PeliculaAdapter mPeliculaAdapter;
    private ArrayList<PeliculaItem> mImgItemArrayList;
    private RequestQueue mRequestQueue;
    /**
     * Row count asked of the server: consulta sets it to 299 and each fetchData call adds 299, so
     * loads ask for 299, 598, 897 and so on.
     */
    int limite;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("VALUES",Context.MODE_PRIVATE);
        int Intetema = sharedPreferences.getInt("THEME",1);
        // Only 1 and 2 change the night mode; any other stored value leaves whatever mode was
        // already in effect.
        switch (Intetema){
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        setContentView(R.layout.activity_capitulos_sin_img);
        // Keeps the keyboard closed on entry even though the layout contains the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().hide();
        mRecyclerView = findViewById(R.id.recycler_viewsinimg);
        mRecyclerView.setHasFixedSize(true);
        // This linear manager is replaced by a GridLayoutManager below, before any data arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Titulo = findViewById(R.id.txt_TituloCapitulos);
        atras = findViewById(R.id.btnatrascss);
        recargar = findViewById(R.id.btnrecargar);
        buscador = findViewById(R.id.buscarsinimg);
        carga2 = findViewById(R.id.cargadoBusssi);
        carga = findViewById(R.id.cargadoBusssi2);

        // On API 19 and up the search icon and button images are set in code through
        // AppCompatResources; on older versions the layout's own images remain.
        if (Build.VERSION.SDK_INT >= 19) {
            Drawable drawable = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_lupa);
            buscador.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
            recargar.setImageResource(R.drawable.cast_ic_notification_forward);
        }
        internet(); //verifica la conexion
        disableEditText();//inhabilita el edittext mientras carga los datos
        mImgItemArrayList = new ArrayList<>();
        mPeliculaAdapter = new PeliculaAdapter(Pelicula.this, mImgItemArrayList);
        // The grid gets as many columns as 100dp-wide cells fit across the screen, from
        // getSpanCount.
        mRecyclerView.setLayoutManager(new GridLayoutManager(Pelicula.this.getApplicationContext(), getSpanCount()));
        mRecyclerView.setAdapter(mPeliculaAdapter);
        mRequestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        // Precondition: the launching screen must supply extras holding both codigo and nombre.
        Codigo = intent.getExtras().getString("codigo");
        Nombre = intent.getExtras().getString("nombre");

        Titulo.setText(Nombre);
        buscador.setHint("Buscar " + Nombre + "....");

        //btn para recargar la lista
        recargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carga.setVisibility(View.VISIBLE);
                // Reload does not clear the grid; it asks for a larger page through fetchData,
                // which skips rows already held.
                fetchData(Codigo, usuario);
            }
        });
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The slide animation is set right after finish so the closing uses it instead of
                // the default transition.
                Pelicula.this.overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
            }
        });

        buscador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering runs after every edit, deletions included; an empty box matches every
                // name because any string contains the empty string.
                filter(s.toString());

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only at the bottom, and the idle check makes
                // this fire once when scrolling stops there rather than on every scroll event.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    carga.setVisibility(View.VISIBLE);
                    fetchData(Codigo, usuario);
                }

            }
        });

        // usu must run before consulta because the user code is copied into the first request URL;
        // it runs synchronously on the main thread.
        usu();//bsucar el usuario
        consulta(Codigo, usuario);
    }


    /**
     * Reads column codusuario of the row with id 1 in table seccion into usuario; only index 0 of
     * the seven requested columns is used. If the row is missing, getString fails on the
     * unpositioned cursor, the exception is swallowed and usuario keeps its initial value.
     */
    private void usu() {
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();

        String[] parametro = {"1"};
        String[] campos = {"codusuario", "password",
                "fecha", "nomusuario",
                "smarpit", "codigo", "estado"};
        try {
            Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        } catch (Exception e) {

        }

    }

    /**
     * Loads a larger page after reload or reaching the bottom. limite grows by 299 at once, but
     * the request is built 500 ms later and reads limite when it runs, so two calls within that
     * window both send the latest value. Rows are merged by codigoo so entries already shown are
     * not added again.
     */
    private void fetchData(String codigo, String usua) {

        limite += 299;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                String url = "http://media.example/apk/principal/listasinimg2.php?codigo=" + codigo + "&usuu=" + usua + "&limit=" + limite + "";

                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key anywhere throws JSONException and stops the batch:
                            // rows added before the failure stay in the list, but the adapter is
                            // not told and the search box is not unlocked.
                            JSONArray jsonArray = response.getJSONArray("lista");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);

                                String pid = list.getString("codigoo");
                                String nombre = list.getString("nombre");
                                String streamer = list.getString("Linkserverwowza");
                                String xvideo = list.getString("xvideo");
                                String visto = list.getString("visto");
                                String favo = list.getString("favorito");
                                String listr = list.getString("lista");
                                String descarga = list.getString("descarga");
                                String ruta = list.getString("rutavod");
                                // Every entry must also carry img here; lacking it stops the batch
                                // like any other missing key.
                                String img = list.getString("img");
                                boolean existe = false;

                                // Linear scan for the same code; a page of n rows against m held
                                // items costs about n times m comparisons.
                                for (int ix = 0; ix < mImgItemArrayList.size(); ix++) {
                                    PeliculaItem p = mImgItemArrayList.get(ix);
                                    if (p.getCodigoCsP().equals(pid)) {
                                        existe = true;
                                        break;
                                    }
                                }
                                if (!existe) {
                                    mImgItemArrayList.add(new PeliculaItem(nombre, pid, streamer, xvideo, visto, favo, listr, descarga, ruta, img));
                                }


                            }

                            // The search box is unlocked only after a successful parse.
                            enableEditText();
                            carga.setVisibility(View.GONE);
                            // The full list is passed, not a filtered one, so every item is shown
                            // until the search text changes again.
                            mPeliculaAdapter.filterList(mImgItemArrayList);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            carga.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        carga.setVisibility(View.GONE);
                    }
                });
                mRequestQueue.add(request);

            }
        }, 500);
    }

    /**
     * First load, called once from onCreate: sets limite to 299, appends every returned row
     * without checking codes, then rebuilds the adapter and the grid manager. It relies on the
     * list being empty, which holds because it runs right after the list is created.
     */
    public void consulta(String codigo, String usua) {
        limite = 299;


        String url = "http://media.example/apk/principal/listasinimg2.php?codigo=" + codigo + "&usuu=" + usua + "&limit=" + limite + "";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("lista");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject list = jsonArray.getJSONObject(i);

                        String pid = list.getString("codigoo");
                        String nombre = list.getString("nombre");
                        String streamer = list.getString("Linkserverwowza");
                        String xvideo = list.getString("xvideo");
                        String visto = list.getString("visto");
                        String favo = list.getString("favorito");
                        String listr = list.getString("lista");
                        String descarga = list.getString("descarga");
                        String ruta = list.getString("rutavod");
                        String img = list.getString("img");

                        mImgItemArrayList.add(new PeliculaItem(nombre, pid, streamer, xvideo, visto, favo, listr, descarga, ruta, img));


                    }
                    enableEditText();
                    carga.setVisibility(View.GONE);
                    mPeliculaAdapter = new PeliculaAdapter(Pelicula.this, mImgItemArrayList);
                    // The span count is computed again here, so the column count matches the
                    // window at the time the first response arrives.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(Pelicula.this.getApplicationContext(), getSpanCount()));
                    mRecyclerView.setAdapter(mPeliculaAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    carga.setVisibility(View.GONE);
                    // Unlike fetchData, the first load shows parse and network errors to the user.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                carga.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(request);


    }

    /**
     * Divides the screen width in pixels by 100dp converted to pixels and truncates the result.
     * Example: a 1080 px wide screen at density 2.625 gives 100dp = 262.5 px, and 1080 / 262.5 =
     * 4.11, so 4 columns.
     */
    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float anchuraPantalla = displayMetrics.widthPixels;
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        int spanCount = (int) (anchuraPantalla / anchuraMinimaElements);
        return spanCount;
    }

    /**
     * Builds a new list of items whose name contains the text, lowering both sides so case is
     * ignored, and hands it to the adapter. mImgItemArrayList is never shortened, so clearing the
     * text brings every item back.
     */
    private void filter(String text) {
        ArrayList<PeliculaItem> filImgItemArrayList = new ArrayList<>();
        for (PeliculaItem item : mImgItemArrayList) {
            if (item.getNombreCsP().toLowerCase().contains(text.toLowerCase())) {
                filImgItemArrayList.add(item);
            }
        }
        mPeliculaAdapter.filterList(filImgItemArrayList);
    }

    /**
     * No active network, or one that is not connected, counts as offline; then the offline screen
     * opens and this activity finishes with a slide to the right.
     */
    private void internet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnect = networkInfo != null && networkInfo.isConnected();

        if (!isConnect) {
            Intent intent = new Intent(Pelicula.this, SinConexion.class);
            startActivity(intent);
            Pelicula.this.finish();
            Pelicula.this.overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);

        }

    }

    @Override
    public void onBackPressed() {
        // Back closes with the same left slide as the back button instead of the default
        // transition.
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }

    /**
     * Undoes disableEditText; all three flags are restored so the field can again take touch focus
     * and typing.
     */
    private void enableEditText() {
        buscador.setFocusableInTouchMode(true);
        buscador.setFocusable(true);
        buscador.setEnabled(true);
    }

    /**
     * Called before the first request so the grid cannot be searched while still empty; only
     * enableEditText after a successful load reverses it.
     */
    private void disableEditText() {
        buscador.setEnabled(false);
        buscador.setFocusable(false);
        buscador.setFocusableInTouchMode(false);
    }


}
